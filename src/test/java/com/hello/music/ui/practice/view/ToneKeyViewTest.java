/*
 * Checks ToneKeyView inside a Robolectric activity. A listener records each report as "tone
 * offset". With D set as the original tone, tapping key A, then the falling-B key, then resetting
 * must give three reports in that order. Afterwards the chosen tone must be D again.
 */
package com.hello.music.ui.practice.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hello.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ToneKeyViewTest {

    @Test
    public void tapReportsKeyAndOffsetAndResetReportsNoOffset() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ToneKeyView view = new ToneKeyView(activity);
        List<String> heard = new ArrayList<>();
        view.setOnToneChangedListener((tone, offset) -> heard.add(tone + " " + offset));
        view.setOriginalTone(ToneKeyView.TONE_D);

        // Tapping key A must also move the chose_tone_view marker so its right edge is constrained
        // to key A.
        view.findViewById(R.id.key_tone_a).performClick();
        assertEquals(R.id.key_tone_a, ((ConstraintLayout.LayoutParams)
                view.findViewById(R.id.chose_tone_view).getLayoutParams()).rightToRight);
        view.findViewById(R.id.key_tone_falling_b).performClick();
        view.resetTone();
        // A gives "3 7" and falling B gives "-2 8". The reset reports the original tone with
        // offset 0 ("2 0").
        assertEquals(List.of("3 7", "-2 8", "2 0"), heard);
        assertEquals(ToneKeyView.TONE_D, view.getChoseTone());
    }
}
