/*
 * Shows a KeyboardDialog over a plain activity once MidiService exists and checks the state of its
 * device cards. The first card goes from 0 to 1 when MidiHelper reports a plugged-in device, while
 * the second stays at 0. Selecting card 1 and clicking add starts ConnectStateActivity with type
 * 2.
 */
package com.hello.music.ui.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.music.R;
import com.hello.music.ui.main.activity.ConnectStateActivity;
import com.hello.music.ui.main.adapter.SupportDeviceStateAdapter;
import com.hello.music.ui.practice.MidiService;
import com.mobileer.miditools.midi.MidiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardDialogTest {

    @Test
    public void showsThePianoConnectedAndAddsTheSelectedKind() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Robolectric.buildService(MidiService.class).create();
        KeyboardDialog dialog = new KeyboardDialog(activity);
        dialog.show();
        RecyclerView cards = dialog.findViewById(R.id.device_rv);
        SupportDeviceStateAdapter adapter = (SupportDeviceStateAdapter) cards.getAdapter();
        // Before plugIn the first card's state is 0.
        assertEquals(0, adapter.getItem(0).state);

        MidiHelper.getInstance(activity).plugIn();
        // plugIn updates the card at once; no looper run comes between it and this check.
        assertEquals(1, adapter.getItem(0).state);
        assertEquals(0, adapter.getItem(1).state);

        // Selecting index 1 leads here to an intent extra type of 2.
        adapter.setSelect(1);
        dialog.findViewById(R.id.add_view).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConnectStateActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("type", 0));
    }
}
