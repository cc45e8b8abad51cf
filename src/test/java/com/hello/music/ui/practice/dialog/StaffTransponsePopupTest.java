/*
 * Checks that StaffTransponsePopup reports a signed semitone offset from the score's key to a
 * tapped key. The rising toggle picks the sign, and flipping it resends the current distance with
 * the other sign. The helper shows a fresh popup over a new activity for each test.
 */
package com.hello.music.ui.practice.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hello.music.R;
import com.hello.music.ui.practice.view.ToneKeyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StaffTransponsePopupTest {

    /** The popup shown over a new activity, as the staff screen shows it. */
    private static StaffTransponsePopup shown(int originalTone, int tone) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View anchor = new View(activity);
        activity.setContentView(anchor);
        StaffTransponsePopup popup = new StaffTransponsePopup(activity);
        popup.show(anchor, originalTone, tone);
        return popup;
    }

    @Test
    public void reportsSignedOffset() {
        List<Integer> offsets = new ArrayList<>();
        StaffTransponsePopup popup = shown(ToneKeyView.TONE_C, 0);
        popup.setOnTransposeChangedListener(offsets::add);
        View root = popup.getContentView();

        // With rising off, the offset is the upward distance negated: C up to A is nine semitones,
        // so -9 is reported. Reset then reports 0.
        root.findViewById(R.id.key_tone_a).performClick();
        root.findViewById(R.id.reset_view).performClick();
        // The listener is detached while rising is switched on, so any report the toggle makes is
        // not recorded. Tapping E then gives +4, the distance from C up to E.
        popup.setOnTransposeChangedListener(null);
        ((CompoundButton) root.findViewById(R.id.rising_view)).setChecked(true);
        popup.setOnTransposeChangedListener(offsets::add);
        root.findViewById(R.id.key_tone_e).performClick();
        assertEquals(List.of(-9, 0, 4), offsets);
    }

    @Test
    public void opensOnTheScoresKeyAndTheToggleResendsTheDistanceWithEachSign() {
        List<Integer> offsets = new ArrayList<>();
        StaffTransponsePopup popup = shown(ToneKeyView.TONE_D, ToneKeyView.TONE_D);
        View root = popup.getContentView();
        View marker = root.findViewById(R.id.chose_tone_view);
        // The marker is pinned under the key it marks by its right-to-right constraint, so this
        // checks that the popup opens on D, the score's key.
        assertEquals(R.id.key_tone_d, ((ConstraintLayout.LayoutParams) marker.getLayoutParams()).rightToRight);

        popup.setOnTransposeChangedListener(offsets::add);
        root.findViewById(R.id.key_tone_e).performClick();
        CompoundButton rising = root.findViewById(R.id.rising_view);
        // Each flip of rising resends the distance from D to E, two semitones, with the new sign:
        // +2 when on, -2 when off.
        rising.setChecked(true);
        rising.setChecked(false);
        assertEquals(List.of(-2, 2, -2), offsets);
    }
}
