/*
 * Tests the practice screen for piece 1 against the test server and the MidiHelper test piano.
 * open starts the screen through its own starter so the intent carries what the screen expects,
 * and close tears it down after each test. The first test follows the storage permission, the
 * score download, the Room record and playback, including a trip to the background. playWithPiano
 * drives a whole practice run by answering each key light the screen turns on and collecting the
 * badges shown until the score dialog appears; the scoring tests then read that dialog through
 * result. The last test points the piece at a missing file and expects the failure toast.
 */
package com.hello.music.ui.practice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.data.source.local.room.DataBase;
import com.hello.music.ui.main.entity.MusicItemEntity;
import com.hello.music.ui.practice.dialog.KalaScoreDialog;
import com.hello.music.ui.practice.view.KalaView;
import com.hello.music.utils.FileUtil;
import com.mobileer.miditools.midi.MidiEvent;
import com.mobileer.miditools.midi.MidiHelper;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

import uk.co.braredor.seescoreandroid.Player;

@RunWith(RobolectricTestRunner.class)
public class KalaPracticeActivityTest {
    /**
     * Both storage permissions are granted together before a download can start.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Rule
    public ServerRule rule = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by open and used by close, so it stays null in a test that never opens the screen.
     */
    private ActivityController<KalaPracticeActivity> controller;
    private KalaPracticeActivity activity;

    /** Opens piece 1 as the app does, through the screen's starter. */
    private void open() {
        Activity from = Robolectric.setupActivity(Activity.class);
        KalaPracticeActivity.startActivity(from, 1);
        // The screen is built from the intent its starter launched from the plain activity, so the
        // piece id travels exactly as the app sends it.
        controller = Robolectric.buildActivity(KalaPracticeActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        // The null check keeps a test that failed before open from failing again in teardown.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void opensDownloadsRecordsAndPlaysThePiece() throws InterruptedException {
        open();
        TextView name = activity.findViewById(R.id.name_text);
        ServerRule.await(() -> "Morning Steps".equals(name.getText().toString()));
        // The server's hit count for piece 1 reads 13 once the screen has loaded the piece.
        assertEquals(13, rule.server.findMusic(1).get("hit_num").getAsInt());
        // Storage permission first: granted, the download goes on.
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(FileUtil.checkFile(activity, "morning_steps.xml"));
        shadowOf(app).grantPermissions(STORAGE);
        // new int[2] holds two zeros, and 0 is PERMISSION_GRANTED, so both permissions answer as
        // granted.
        activity.onRequestPermissionsResult(1, STORAGE, new int[2]);
        ServerRule.await(() -> activity.getString(R.string.download_music_score_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FileUtil.checkFile(activity, "morning_steps.xml"));
        // Room refuses the main thread.
        Supplier<List<MusicItemEntity>> downloads = () -> CompletableFuture.supplyAsync(() ->
                DataBase.getInstance(app).getMusicDao().queryAllDownloadMusic(1)).join();
        ServerRule.await(() -> downloads.get().size() == 1);
        assertEquals("Morning Steps", downloads.get().get(0).getName());

        KalaView kala = activity.findViewById(R.id.surface_view);
        activity.findViewById(R.id.state_iv).performClick();
        // Three seconds on the main looper give playback time to start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Player.State.Started, kala.getState());

        // Back from another app, once the poller has seen the stop, and going on, the progress
        // bar moves again.
        ProgressBar progress = activity.findViewById(R.id.progress_bar);
        // The progress before the trip to the background; the final poll needs the bar to move
        // past this value.
        int before = progress.getProgress();
        controller.pause().stop();
        // Waits in real time, which idling the main looper would not give to a thread outside it.
        Thread.sleep(300);
        controller.start().resume();
        // Tapping play again resumes playback after the return.
        activity.findViewById(R.id.state_iv).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ServerRule.await(() -> progress.getProgress() > before);
    }

    /**
     * Plays piece 1 with the piano pressing each lit key, or the given key instead, sending the
     * status byte first in its message or after a leading byte; gives the badges shown.
     */
    private Set<String> playWithPiano(int key, boolean statusFirst) {
        // Granted before open, so the download goes on without a prompt.
        shadowOf(app).grantPermissions(STORAGE);
        open();
        // A non-null header means the score has loaded and playback can begin.
        ServerRule.await(() -> ((KalaView) activity.findViewById(R.id.surface_view)).getHeader() != null);
        MidiHelper piano = MidiHelper.getInstance(app);
        List<byte[]> sent = piano.getSentMessages();
        ImageView badge = activity.findViewById(R.id.note_state_iv);
        Set<String> badges = new TreeSet<>();
        // Frames come with the clock, so a running animation does not carry time past the notes.
        ShadowChoreographer.setPaused(true);
        activity.findViewById(R.id.state_iv).performClick();
        // Index of the next sent message to check, kept across loop turns so that each message is
        // answered only once.
        int seen = 0;
        // Runs until the score dialog appears at the end of the piece; each turn moves the clock
        // on by 20 ms, answers any new lights and samples the badge.
        while (!(ShadowDialog.getLatestDialog() instanceof KalaScoreDialog)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (; seen < sent.size(); seen++) {
                byte[] msg = sent.get(seen);
                // A key light turned on (red 1 or blue 17) marks a key to press.
                if (msg.length == 8 && msg[4] == 0x45 && (msg[6] == 1 || msg[6] == 17)) {
                    // Key 0 presses the lit pitch, taken from byte 5 of the light message; any
                    // other key is pressed in its place, as aWrongKeyIsAMiss does with 21.
                    byte pitch = key == 0 ? msg[5] : (byte) key;
                    // Posts the three-byte message as a sticky event, so a subscriber that
                    // registers later still receives it; the other branch goes through the test
                    // piano's pressKey.
                    if (statusFirst) EventBus.getDefault().postSticky(new MidiEvent(new byte[]{(byte) 0x9F, pitch, 0x3B}, 0, 3, 0));
                    else piano.pressKey(pitch);
                }
            }
            if (badge.getVisibility() == View.VISIBLE) {
                int res = shadowOf(badge.getDrawable()).getCreatedFromResId();
                // The set keeps each kind once, so a clean run gives just "perfect", and any other
                // drawable shows as "?".
                badges.add(res == R.mipmap.ic_carla_perfect ? "perfect" : res == R.mipmap.ic_carla_miss ? "miss" : "?");
            }
        }
        return badges;
    }

    private String result(int id) {
        // Reads a view in the score dialog, which is the latest dialog once playWithPiano has
        // returned.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void pressingTheExpectedKeysScores100AndIsReported() {
        ServerRule.signIn("13800000002", "plain123456");
        // The count of reports stored before the run, so the new report is found at that index.
        int reports = rule.server.practices.size();

        assertEquals(Set.of("perfect"), playWithPiano(0, false));
        assertEquals(activity.getString(R.string.kala_score_right_rate, "100"), result(R.id.right_rate_text));
        // Piece 1 has 23 notes, and every one of them was hit.
        assertEquals(activity.getString(R.string.kala_score_note_count, 23), result(R.id.note_count_text));
        assertEquals(activity.getString(R.string.kala_score_accuracy, "100"), result(R.id.accuracy_text));
        ServerRule.await(() -> rule.server.practices.size() == reports + 1);
        // The new report names piece 1.
        assertEquals(1, rule.server.practices.get(reports).getAsJsonObject().get("music_id").getAsInt());
    }

    @Test
    public void aWrongKeyIsAMiss() {
        // Pressing 21 for every light gives only misses and a right rate of 0.
        assertEquals(Set.of("miss"), playWithPiano(21, false));
        assertEquals(activity.getString(R.string.kala_score_right_rate, "0"), result(R.id.right_rate_text));
    }

    @Test
    public void aPianoSendingTheStatusByteFirstScoresToo() {
        assertEquals(Set.of("perfect"), playWithPiano(0, true));
        assertEquals(activity.getString(R.string.kala_score_right_rate, "100"), result(R.id.right_rate_text));
    }

    @Test
    public void aFailedDownloadSaysSo() {
        // The piece's file path on the server is changed to one that does not exist, so the
        // download fails.
        rule.server.findMusic(1).addProperty("music_file", "files/none.xml");
        shadowOf(app).grantPermissions(STORAGE);
        open();
        ServerRule.await(() -> activity.getString(R.string.download_music_score_fail).equals(ShadowToast.getTextOfLatestToast()));
        // No file is left behind under the failed name.
        assertFalse(FileUtil.checkFile(activity, "none.xml"));
    }
}
