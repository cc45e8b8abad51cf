/*
 * Checks StaffTrackPopup's two track sides. Each side's switch and colour buttons report through
 * onLeftChanged or onRightChanged with the switch state and the chosen button's id, and reset
 * reports both sides at their default colours.
 */
package com.hello.music.ui.practice.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.hello.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StaffTrackPopupTest {

    @Test
    public void reportsSideStateAndReset() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        List<String> heard = new ArrayList<>();
        StaffTrackPopup popup = new StaffTrackPopup(activity);
        popup.setOnTrackChangedListener(new StaffTrackPopup.OnTrackChangedListener() {
            @Override
            public void onLeftChanged(boolean isChecked, int i) {
                heard.add("L " + isChecked + " " + activity.getResources().getResourceEntryName(i));
            }

            @Override
            public void onRightChanged(boolean isChecked, int i) {
                heard.add("R " + isChecked + " " + activity.getResources().getResourceEntryName(i));
            }
        });
        // Shown with both sides on, left green and right blue. The list is cleared afterwards so
        // that any reports made while the popup is shown do not count.
        popup.show(anchor, true, true, R.id.left_green_rb, R.id.right_blue_rb);
        View root = popup.getContentView();
        heard.clear();

        ((CompoundButton) root.findViewById(R.id.left_switch)).setChecked(false);
        // Picking the right side's disable button still reports the switch as true. The button id
        // arrives as the second argument, which the listener turns back into its resource name.
        root.findViewById(R.id.right_disable_rb).performClick();
        assertEquals(List.of("L false left_green_rb", "R true right_disable_rb"), heard);
        heard.clear();
        // Reset may report more than one change per side, so only the last two reports are
        // checked: left on with blue, then right on with red, in that order.
        root.findViewById(R.id.reset_view).performClick();
        assertEquals("L true left_blue_rb", heard.get(heard.size() - 2));
        assertEquals("R true right_red_rb", heard.get(heard.size() - 1));
    }
}
