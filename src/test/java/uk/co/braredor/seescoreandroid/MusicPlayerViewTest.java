/*
 * Drives a MusicPlayerView inflated from the staff-practice layout and loaded with the
 * little_study score resource. The listener turns each startNotes group into "pitches@ms" relative
 * to the first group, and completion into "end". Time moves on Robolectric's main looper through
 * idleFor, so the recorded gaps follow that clock rather than the wall clock. play() and await()
 * bridge to the view's worker thread by polling the state while idling the looper. The tests cover
 * note order and timing, repeated pause and resume, a double play, tempo and transposition, and
 * taps on bars.
 */
package uk.co.braredor.seescoreandroid;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hello.music.databinding.ActivityStaffPracticeBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import uk.co.braredor.sscore.playdata.Note;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerViewTest {
    /** Note groups as "pitches@ms since the first group", then "end". */
    private final List<String> heard = new ArrayList<>();
    /**
     * Uptime of the first group since the last clear of heard, so the first entry is always at 0
     * ms.
     */
    private long first;
    private MusicPlayerView view;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ActivityStaffPracticeBinding binding = ActivityStaffPracticeBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        view = binding.musicPlayerView;
        view.setMusicScore(new File(getClass().getResource("/score/little_study.musicxml").toURI()));
        view.setMusicPlayerListener(new IMusicPlayerListener() {
            @Override
            public void onCompleted() {
                heard.add("end");
            }

            @Override
            public void startNotes(List<Note> notes) {
                if (heard.isEmpty()) first = SystemClock.uptimeMillis();
                heard.add(notes.stream().map(n -> String.valueOf(n.midiPitch)).collect(Collectors.joining(" ")) + "@" + (SystemClock.uptimeMillis() - first));
            }

            @Override
            public void onPlayStateChanged(Player.State state) {
            }

            @Override
            public void onMetronomeChanged(boolean enabled) {
            }

            @Override
            public void onError(String message) {
            }

            @Override
            public void showBeat(int beat) {
            }

            @Override
            public void onTempChanged(float tempo) {
            }
        });
        // Runs what the main looper has queued during setup, including one second of delayed work,
        // before any test starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 400 times with 5 ms sleeps (about 2 s of real time). Each round idles the
        // main looper so work posted from the worker thread can run. The final assert fails the
        // test if the condition never turned true.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts playing (the player is built on the view's worker thread). */
    private void play() throws InterruptedException {
        heard.clear();
        view.play();
        await(() -> view.getState() == Player.State.Started);
    }

    private List<String> playThrough() throws InterruptedException {
        play();
        // Five seconds of looper time covers the whole piece, whose last group starts at 2500 ms
        // at the default tempo.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(Player.State.Completed, view.getState());
        return heard;
    }

    @Test
    public void loadsThePieceAndPlaysItsNotesInOrder() throws Exception {
        assertEquals("Little Study", ((TextView) view.findViewById(R.id.name_view)).getText().toString());
        assertEquals("A. Tester", ((TextView) view.findViewById(R.id.author_view)).getText().toString());
        assertEquals(1, view.getFifths());
        // Six groups 500 ms apart at the default tempo, then completion. The key signature read
        // from the score has 1 fifth.
        assertEquals(List.of("67 55@0", "74@500", "71 74@1000", "50@1500", "66 50@2000", "69@2500", "end"), playThrough());
    }

    @Test
    public void pauseOnlyPausesAndResumeOnlyResumes() throws Exception {
        play();
        // Calling resume while already Started must leave it Started. A second pause or resume
        // must not change the state.
        view.resume();
        assertEquals(Player.State.Started, view.getState());
        view.pause();
        view.pause();
        assertEquals(Player.State.Paused, view.getState());
        view.resume();
        view.resume();
        assertEquals(Player.State.Started, view.getState());
    }

    @Test
    public void aQuickSecondPlayBuildsNoSecondPlayer() throws Exception {
        // This first play is not awaited, so two plays are queued almost at once. The silence
        // checked at the end shows that no second player is still sounding after the transposition
        // stops playback.
        view.play();
        play();
        // Transposing stops the player; the worker has run both plays by the time it completes.
        boolean[] transposed = {false};
        view.setTranspose(0, () -> transposed[0] = true);
        await(() -> transposed[0]);
        heard.clear();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of(), heard);
    }

    @Test
    public void tempoAndTranspositionChangeWhatIsPlayed() throws Exception {
        view.updateTempoBPM(240);
        // At 240 BPM every gap halves, from 500 ms to 250 ms.
        assertEquals(List.of("67 55@0", "74@250", "71 74@500", "50@750", "66 50@1000", "69@1250", "end"), playThrough());

        boolean[] transposed = {false};
        // Transposing by 2 raises each pitch by 2 (67 55 becomes 69 57) and the fifths from 1 to
        // 3.
        view.setTranspose(2, () -> transposed[0] = true);
        await(() -> transposed[0]);
        assertEquals(3, view.getFifths());
        assertEquals("69 57@0", playThrough().get(0));

        // The reset to transpose 0 and fifths 1 is awaited rather than asserted at once, because
        // it does not take effect synchronously.
        view.recoverySettings(false, false);
        await(() -> view.getTranspose() == 0 && view.getFifths() == 1);
    }

    @Test
    public void tapReportsTheNotesOfTheTappedBar() {
        List<String> taps = new ArrayList<>();
        view.setNoteEventListener((pitch, staff, duration) -> taps.add(pitch + "/" + staff + "/" + duration));
        // The drawn score is the first child of scrollView1; taps go straight to it.
        View score = ((ViewGroup) view.findViewById(R.id.scrollView1)).getChildAt(0);
        // Two taps with loop mode on report "66/0/500" and "69/0/500". After looping is turned
        // off, a tap on bar 2 reports "50/1/1000", in pitch/staff/duration form.
        view.setupLoop(true);
        tap(score, 0);
        tap(score, 1);
        view.setupLoop(false);
        tap(score, 2);
        assertEquals(List.of("66/0/500", "69/0/500", "50/1/1000"), taps);
    }

    private static void tap(View score, int bar) {
        // Aims at the middle of one of three equal horizontal bands. For bar 1, y = height × 1.5 /
        // 3, which is half the height.
        float y = score.getHeight() * (bar + 0.5f) / 3;
        // A down followed by an up at the same point, 10 px from the left, makes one tap.
        score.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        score.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
