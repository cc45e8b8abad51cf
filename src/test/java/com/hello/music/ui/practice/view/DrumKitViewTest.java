/*
 * Checks that a tap on a DrumKitView pad reports that pad's key code and sound index: snare 38
 * with sound 90, then ride cymbal 51 with sound 97.
 */
package com.hello.music.ui.practice.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.hello.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrumKitViewTest {

    @Test
    public void padTapReportsKeyCodeAndSoundIndex() {
        DrumKitView kit = new DrumKitView(Robolectric.setupActivity(Activity.class));
        List<String> hits = new ArrayList<>();
        kit.setOnClickListener((keyCode, sound) -> hits.add(keyCode + "/" + sound));

        // 38 and 51 are the General MIDI percussion notes for snare and ride cymbal.
        kit.findViewById(R.id.snare_drum).performClick();
        kit.findViewById(R.id.ride_cymbal).performClick();
        assertEquals(List.of("38/90", "51/97"), hits);
    }
}
