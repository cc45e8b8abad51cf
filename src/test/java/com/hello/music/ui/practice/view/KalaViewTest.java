package com.hello.music.ui.practice.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.hello.music.databinding.ActivityKalaPracticeBinding;
import com.hello.music.ui.practice.entity.NoteRecord;
import com.hello.music.ui.practice.entity.SliderGameObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import uk.co.braredor.seescoreandroid.Player;
import uk.co.braredor.sscore.playdata.Note;

@RunWith(RobolectricTestRunner.class)
public class KalaViewTest {

    @Test
    public void judgesKeysAgainstTheSlidersOfThePlayedNotes() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ActivityKalaPracticeBinding binding = ActivityKalaPracticeBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        KalaView kala = binding.surfaceView;
        kala.setMusicScore(new File(getClass().getResource("/score/little_study.musicxml").toURI()));
        assertEquals("Little Study", kala.getHeader().work_title);

        // Each note played is expected, as the practice screen does; a key of its pitch is then
        // pressed after the note has ended, and in time.
        List<String> judged = new ArrayList<>();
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
        assertEquals(List.of("67 hit", "55 hit", "74 hit", "71 hit", "74 hit", "50 hit", "66 hit", "50 hit", "69 hit", "complete"), judged);
        assertEquals(Player.State.Completed, kala.getState());
    }
}
