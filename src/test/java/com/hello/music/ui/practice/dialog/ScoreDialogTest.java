/*
 * Checks that ScoreDialog, shown with a grade, lights that many of its star images, and that its
 * again button calls the listener once and closes the dialog.
 */
package com.hello.music.ui.practice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hello.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreDialogTest {

    @Test
    public void lightsGradeStarsAndAgainCallsListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A one-slot array lets the lambda count calls, because the locals a lambda captures must
        // be effectively final.
        int[] again = {0};
        ScoreDialog dialog = new ScoreDialog(activity);
        dialog.setOnClickListener(() -> again[0]++);
        dialog.show(3);

        LinearLayout stars = dialog.findViewById(R.id.star_layout);
        StringBuilder lit = new StringBuilder();
        // Each star is read back by the mipmap its drawable was created from: the selected star
        // adds '*' and any other image adds '-'. A grade of 3 over five images gives ***--.
        for (int i = 0; i < stars.getChildCount(); i++) {
            int res = shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId();
            lit.append(res == R.mipmap.ic_staff_start_sel ? '*' : '-');
        }
        assertEquals("***--", lit.toString());

        dialog.findViewById(R.id.again_btn).performClick();
        assertEquals(1, again[0]);
        assertFalse(dialog.isShowing());
    }
}
