/*
 * Checks, under Robolectric, that AccoPopup reports a mode number to its listener each time one of
 * its two toggles is tapped, and that checking one toggle clears the other.
 */
package com.hello.music.ui.practice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.hello.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccoPopupTest {

    @Test
    public void reportsModeFromBothToggles() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        List<Integer> modes = new ArrayList<>();
        AccoPopup popup = new AccoPopup(activity);
        popup.setOnWaySelectedListener(modes::add);
        popup.show(anchor, AccoPopup.ACCO_MODE_DEFAULT);
        CheckBox left = popup.getContentView().findViewById(R.id.acco_left_rb);
        CheckBox right = popup.getContentView().findViewById(R.id.acco_right_rb);

        // From the default mode, tapping left gives 1. Tapping right then checks it, clears left
        // and gives 2. Tapping right again unchecks it, leaving neither checked, which is reported
        // as 0.
        tap(left);
        tap(right);
        assertFalse(left.isChecked());
        tap(right);
        assertEquals(List.of(1, 2, 0), modes);
    }

    /** A user's tap: only the tapped toggle is pressed while it changes. */
    private static void tap(CheckBox toggle) {
        toggle.setPressed(true);
        toggle.performClick();
        // The press is released so that this toggle is not still pressed when the other one is
        // tapped.
        toggle.setPressed(false);
    }
}
