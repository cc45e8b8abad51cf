package com.hello.music.ui.practice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.pdf.PdfDocument;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.ui.practice.dialog.ScoreDialog;
import com.hello.music.ui.practice.dialog.VipDialog;
import com.hello.music.utils.CacheServerHelper;
import com.mobileer.miditools.midi.MidiHelper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.function.ToIntFunction;

import uk.co.braredor.seescoreandroid.MusicPlayerView;
import uk.co.braredor.seescoreandroid.Player;

@RunWith(RobolectricTestRunner.class)
public class StaffPracticeActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final MidiHelper piano = MidiHelper.getInstance(app);
    private final List<byte[]> sent = piano.getSentMessages();
    private ActivityController<StaffPracticeActivity> controller;
    private StaffPracticeActivity activity;
    private MusicPlayerView player;

    /** PdfDocument's natives, which Robolectric lacks: a document, a page to draw on, and a file head. */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        @Implementation
        protected long nativeCreateDocument() {
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long doc, int w, int h, int l, int t, int r, int b) {
            return 1;
        }

        @Implementation
        protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws IOException {
            out.write("%PDF-1.4\n".getBytes());
        }
    }

    /** Opens piece 1 on the piano screen, storage granted, once its score has loaded. */
    private void open() {
        open(1, 1);
    }

    /** Opens the piece on the screen of the type (1 piano, 2 drum kit), as open() does. */
    private void open(int musicId, int type) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity from = Robolectric.setupActivity(Activity.class);
        StaffPracticeActivity.startActivity(from, musicId, type);
        controller = Robolectric.buildActivity(StaffPracticeActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        activity = controller.get();
        player = activity.findViewById(R.id.music_player_view);
        ServerRule.await(() -> player.getName() != null);
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean isLight(byte[] msg) {
        return msg.length == 8 && msg[4] == 0x45;
    }

    /** The keys whose lights are on (state 0x01 red or 0x11 blue). */
    private Set<Integer> litKeys() {
        Set<Integer> lit = new TreeSet<>();
        for (byte[] msg : new ArrayList<>(sent)) {
            if (isLight(msg) && (msg[6] & 1) == 1) lit.add((int) msg[5]);
            else if (isLight(msg)) lit.remove((int) msg[5]);
        }
        return lit;
    }

    /**
     * Runs the clock in 20 ms steps until done (60 s of it at most, and 30 s of real time for the
     * work the screen hands to other threads, such as building the player), the piano pressing
     * key(frame) for each key light turned on.
     */
    private void play(ToIntFunction<byte[]> key, BooleanSupplier done) {
        int seen = sent.size();
        long end = System.currentTimeMillis() + 30_000;
        for (int t = 0; !done.getAsBoolean() && System.currentTimeMillis() < end; t += 20) {
            if (t < 60_000) idle(20);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            for (; seen < sent.size(); seen++) {
                byte[] msg = sent.get(seen);
                if (isLight(msg) && (msg[6] & 1) == 1) piano.pressKey(key.applyAsInt(msg));
            }
        }
    }

    /** Taps the follow button and picks follow (or score) in its popup. */
    private void choose(int id) {
        activity.findViewById(R.id.follow_view).performClick();
        View choice = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(id);
        choice.setPressed(true);
        choice.performClick();
    }

    @Test
    public void aPianoRunMirrorsTheFirstChordAsLightFrames() {
        open();
        sent.clear();
        activity.findViewById(R.id.play_view).performClick();
        ServerRule.await(() -> !sent.isEmpty());
        // The first chord: G4 (67) on the upper staff lit blue, G3 (55) on the lower lit red.
        assertEquals(Set.of(55, 67), litKeys());
        assertEquals(Player.State.Started, player.getState());
    }

    @Test
    public void aDrumRunLightsTheScorePadsInOrderAndMusicPlaysThroughTheCache() {
        open(3, 2);
        sent.clear();
        activity.findViewById(R.id.play_view).performClick();
        List<Integer> lit = new ArrayList<>();
        play(msg -> msg[5], () -> {
            lit.clear();
            for (byte[] msg : new ArrayList<>(sent)) if (isLight(msg) && (msg[6] & 1) == 1) lit.add((int) msg[5]);
            return lit.size() >= 6;
        });
        // First Beat: kick and hi-hat, snare and hi-hat, kick and hi-hat.
        assertEquals(List.of(36, 46, 38, 46, 36, 46), lit.subList(0, 6));

        // The Music button plays the piece's beat through the caching proxy, which caches it whole.
        String bgm = rule.server.url() + "files/drum_beat.wav";
        File[] cached = {null};
        CacheServerHelper.getInstance(app).getProxy().registerCacheListener((file, url, percent) -> {
            if (percent == 100) cached[0] = file;
        }, bgm);
        activity.findViewById(R.id.follow_view).performClick();
        ServerRule.await(() -> cached[0] != null);
        assertEquals(new File("stubs/server/files/drum_beat.wav").length(), cached[0].length());
    }

    @Test
    public void followModeWaitsUntilThePianoPressesTheChord() {
        open();
        choose(R.id.follow_cb);
        ServerRule.await(() -> player.getState() == Player.State.Started);
        // The first chord's shortest note (a quarter, 750 ms) plays out before it waits.
        idle(500);
        assertEquals(Player.State.Started, player.getState());
        idle(2500);
        assertEquals(Player.State.Paused, player.getState());
        piano.pressKey(21);
        idle(1000);
        assertEquals(Player.State.Paused, player.getState());
        for (int key : litKeys()) piano.pressKey(key);
        assertEquals(Player.State.Started, player.getState());
        // Each chord played as it lights up takes the piece to its end.
        play(msg -> msg[5], () -> player.getState() == Player.State.Completed);
        assertEquals(Player.State.Completed, player.getState());
    }

    @Test
    public void scoreModeGivesStarsFromRightAndWrongPresses() {
        open();
        // Frames come with the clock, so the count-in's animation does not carry time on.
        ShadowChoreographer.setPaused(true);
        choose(R.id.score_text);
        // The upper staff's keys (lit blue) are pressed right and the lower's a key too high:
        // 15 of 23 notes, 65 %, three stars.
        play(msg -> msg[6] == 0x11 ? msg[5] : msg[5] + 1, () -> ShadowDialog.getLatestDialog() instanceof ScoreDialog);
        Dialog score = ShadowDialog.getLatestDialog();
        ViewGroup stars = score.findViewById(R.id.star_layout);
        int lit = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            if (shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_staff_start_sel) lit++;
        }
        assertEquals(3, lit);
        // The judgements go to the notes: no key below the score's lowest (G2, 43) was lit.
        assertTrue(new ArrayList<>(sent).stream().noneMatch(msg -> isLight(msg) && (msg[6] & 1) == 1 && msg[5] < 43));
        // Play again starts score mode over, with its count-in.
        score.findViewById(R.id.again_btn).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.anim_view).getVisibility());
    }

    @Test
    public void leavingScoreModeDuringItsCountInStartsNoPlayback() {
        open();
        choose(R.id.score_text);
        idle(1000);
        activity.findViewById(R.id.exit_score_view).performClick();
        // Three seconds of real time for a replay left pending to build and start its player.
        long end = System.currentTimeMillis() + 3000;
        play(msg -> msg[5], () -> System.currentTimeMillis() > end);
        assertEquals(Player.State.NotStarted, player.getState());
    }

    @Test
    @Config(shadows = ShadowPdfDocument.class)
    public void exportGivesOthersTheVipDialogAndAVipAPdf() {
        ServerRule.signIn("13800000002", "plain123456");
        open();
        activity.findViewById(R.id.iv_download).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof VipDialog);

        ServerRule.signIn("13800000001", "vip123456");
        activity.findViewById(R.id.iv_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        File pdf = new File(activity.getExternalFilesDir(null), "Morning Steps.pdf");
        String tip = activity.getString(R.string.staff_export_pdf_path, pdf.getAbsolutePath());
        ServerRule.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.content_text) != null);
        assertEquals(tip, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString());
        assertTrue(pdf.length() > 0);
    }
}
