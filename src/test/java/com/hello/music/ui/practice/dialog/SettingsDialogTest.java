/*
 * Checks SettingsDialog's confirm path and its type-dependent rows. show takes the LED,
 * piano-silent and app-silent states plus a type, a switch click flips one state, and the sure
 * button reports all three through onSure before the dialog closes.
 */
package com.hello.music.ui.practice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.hello.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsDialogTest {

    @Test
    public void confirmReportsTheThreeSwitches() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> calls = new ArrayList<>();
        SettingsDialog dialog = new SettingsDialog(activity);
        dialog.setOnViewClickListener(new SettingsDialog.OnViewClickListener() {
            @Override
            public void onSure(boolean led, boolean pianoSilent, boolean appSilent) {
                calls.add(led + " " + pianoSilent + " " + appSilent);
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onConnect() {
                calls.add("connect");
            }
        });

        // Type 1 is the piano. Starting with LED on and both silences off, one click on the piano
        // switch turns piano-silent on, so confirm reports true true false, and no cancel or
        // connect call may appear.
        dialog.show(true, false, false, 1);
        dialog.findViewById(R.id.piano_switch).performClick();
        dialog.findViewById(R.id.sure_view).performClick();
        assertEquals(List.of("true true false"), calls);
        assertFalse(dialog.isShowing());

        dialog.show(false, false, true, 2); // drum kit: no piano switch, no connect row
        // Only visibility is checked for type 2. Sure is not clicked, so the states passed to this
        // show are never reported.
        assertEquals(View.GONE, dialog.findViewById(R.id.piano_switch).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.connect_view).getVisibility());
    }
}
