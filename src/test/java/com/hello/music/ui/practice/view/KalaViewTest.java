/*
 * Drives KalaView with a small MusicXML score from the test resources. One test plays the score
 * through and judges key presses against each note the view reports. The other records the shapes
 * each frame draws to see whether the first slider moves. Time passes only through idleFor on the
 * main looper, so the test sets the pace of play.
 */
package com.hello.music.ui.practice.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.hello.music.databinding.ActivityKalaPracticeBinding;
import com.hello.music.ui.practice.entity.NoteRecord;
import com.hello.music.ui.practice.entity.SliderGameObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import uk.co.braredor.seescoreandroid.Player;
import uk.co.braredor.sscore.playdata.Note;

@RunWith(RobolectricTestRunner.class)
public class KalaViewTest {

    private KalaView load() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ActivityKalaPracticeBinding binding = ActivityKalaPracticeBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        // A second of looper time lets work posted during inflation run before the score is set.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        KalaView kala = binding.surfaceView;
        kala.setMusicScore(new File(getClass().getResource("/score/little_study.musicxml").toURI()));
        return kala;
    }

    @Test
    public void judgesKeysAgainstTheSlidersOfThePlayedNotes() throws Exception {
        KalaView kala = load();
        assertEquals("Little Study", kala.getHeader().work_title);

        // Each note played is expected, as the practice screen does; a key of its pitch is then
        // pressed after the note has ended, and in time.
        List<String> judged = new ArrayList<>();
        // For each note reported, setSliderShouldPress marks it as expected, and the note's record
        // gives its start time. A press at start plus duration plus 1 ms falls after the note ends
        // and must return false, or " late" is added. A press at the start must return true to
        // give " hit". The concatenation runs left to right, so the late press is tried first.
        kala.setOnNoteListener(notes -> {
            for (Note note : notes) {
                kala.setSliderShouldPress(note);
                long now = NoteRecord.convert2NoteRecord(note).timestamp;
                judged.add(note.midiPitch + (kala.setSliderPressed(note.midiPitch, now + note.duration + 1) ? " late" : "")
                        + (kala.setSliderPressed(note.midiPitch, now) ? " hit" : " missed"));
            }
        });
        kala.setOnPlayListener(new KalaView.OnPlayListener() {
            @Override
            public void showBeat(int beat) {
            }

            @Override
            public void onStateChanged(Player.State state) {
            }

            @Override
            public void onComplete() {
                judged.add("complete");
            }

            @Override
            public void onSliderComplete(SliderGameObj sliderGameObj) {
            }
        });

        kala.play_pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five seconds of looper time play the whole score: all nine notes are hit, none late, and
        // onComplete comes last.
        assertEquals(List.of("67 hit", "55 hit", "74 hit", "71 hit", "74 hit", "50 hit", "66 hit", "50 hit", "69 hit", "complete"), judged);
        assertEquals(Player.State.Completed, kala.getState());
    }

    /** Where the first slider is drawn, after the given time has passed. */
    private static float firstSliderTop(KalaView kala, long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
        List<Float> tops = new ArrayList<>();
        // The overriding Canvas keeps each round rect's top instead of painting it. The first one
        // drawn is taken as the first slider, and get throws if none was drawn.
        kala.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                tops.add(rect.top);
            }
        });
        return tops.get(0);
    }

    @Test
    public void slidersMoveOnlyWhileTheMusicPlays() throws Exception {
        // Frames come with the clock, so the scroll does not run ahead of the music.
        ShadowChoreographer.setPaused(true);
        KalaView kala = load();
        kala.play_pause();
        // This first 300 ms only lets play begin; its reading is ignored.
        firstSliderTop(kala, 300);
        kala.pause();
        // While paused, two readings 300 ms apart must match exactly, with a delta of 0.
        float top = firstSliderTop(kala, 300);
        assertEquals(top, firstSliderTop(kala, 300), 0);
        kala.resume();
        // After resume, another 300 ms must move the slider.
        assertNotEquals(top, firstSliderTop(kala, 300), 0);
        // A reset run left behind must not move the sliders of a new one that is paused.
        kala.reset();
        kala.play_pause();
        // Play, then pause again. A 0 ms reading takes the position without passing time, and 300
        // ms later it must not have moved, even though the earlier run was left behind.
        firstSliderTop(kala, 300);
        kala.play_pause();
        top = firstSliderTop(kala, 0);
        assertEquals(top, firstSliderTop(kala, 300), 0);
    }
}
