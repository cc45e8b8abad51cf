/*
 * Checks the press-and-hold tempo buttons of StaffSpeedPopup. While add or sub is held, the popup
 * keeps reporting the tempo as it steps, clamped to 20 to 280, and ending the press with up or
 * cancel stops it. Real sleeps, not looper idling, let the stepping run, and reports are gathered
 * in a thread-safe list.
 */
package com.hello.music.ui.practice.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.hello.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class StaffSpeedPopupTest {

    @Test
    public void holdingStepsStayWithin20To280() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        List<Integer> tempos = new CopyOnWriteArrayList<>();
        StaffSpeedPopup popup = new StaffSpeedPopup(activity);
        popup.setOnClickListener(tempos::add);

        popup.show(anchor, 279);
        hold(popup.getContentView().findViewById(R.id.add_view), tempos, MotionEvent.ACTION_UP);
        popup.showKala(anchor, 21);
        hold(popup.getContentView().findViewById(R.id.sub_view), tempos, MotionEvent.ACTION_UP);
        // Holding add from 279 reports 279 first, then 280 and 280 again as the cap holds. Holding
        // sub from 21 likewise gives 21, 20, 20.
        assertEquals(List.of(279, 280, 280, 21, 20, 20), tempos);

        // A press that ends cancelled stops stepping too.
        hold(popup.getContentView().findViewById(R.id.add_view), tempos, MotionEvent.ACTION_CANCEL);
        // The 50 ms pause lets a step already under way land. The 450 ms after it, more than two
        // 200 ms periods, must add no report.
        Thread.sleep(50);
        int stopped = tempos.size();
        Thread.sleep(450);
        assertEquals(stopped, tempos.size());
    }

    /** Holds the button for three steps of 200 ms, the first of which comes at once, then ends the press. */
    private static void hold(View button, List<Integer> tempos, int end) throws InterruptedException {
        int seen = tempos.size();
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Polls every 10 ms, for at most a second, until the first report arrives. The 450 ms hold
        // that follows is therefore timed from the first step, leaving room for two more, at 200
        // and 400 ms.
        for (int i = 0; i < 100 && tempos.size() == seen; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(450);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, end, 0, 0, 0));
    }
}
