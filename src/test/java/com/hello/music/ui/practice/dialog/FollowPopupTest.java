/*
 * Checks, under Robolectric, that FollowPopup reports its two choices through separate callbacks:
 * the follow toggle, whose starting state comes from the number passed to show, and the score
 * entry.
 */
package com.hello.music.ui.practice.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
public class FollowPopupTest {

    @Test
    public void reportsFollowAndScoreChoices() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        List<String> picks = new ArrayList<>();
        FollowPopup popup = new FollowPopup(activity);
        popup.setOnClickListener(new FollowPopup.OnClickListener() {
            @Override
            public void onScoreClick() {
                picks.add("score");
            }

            @Override
            public void onFollowClick(boolean isFollow) {
                picks.add("follow " + isFollow);
            }
        });

        // Shown with 1, the follow toggle starts checked, so a pressed click turns it off, reports
        // follow false and closes the popup.
        popup.show(anchor, 1);
        CheckBox follow = popup.getContentView().findViewById(R.id.follow_cb);
        assertTrue(follow.isChecked());
        follow.setPressed(true);
        follow.performClick();
        assertFalse(popup.isShowing());

        // The same popup is shown again after it closed, now with 0. The picks list must hold
        // exactly the two calls in this order, so any extra callback fails the test.
        popup.show(anchor, 0);
        popup.getContentView().findViewById(R.id.score_text).performClick();
        assertEquals(List.of("follow false", "score"), picks);
    }
}
