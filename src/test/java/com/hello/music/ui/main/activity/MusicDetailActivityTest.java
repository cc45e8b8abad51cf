/*
 * Opens MusicDetailActivity for a piece id against the test server and checks what the screen
 * shows and does. It covers like counts, comments sent with Enter, downloads into the Room DAO and
 * the cache, the share toast, the VIP gate and the signed-out redirect to login. open() waits for
 * the name from the first answer and then lets the other start-up requests finish, so later clicks
 * do not race them. Tests that need a user sign in through ServerRule before opening. The last
 * test checks that an answer arriving after destroy causes no failure.
 */
package com.hello.music.ui.main.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.data.source.local.room.MusicDao;
import com.hello.music.data.source.local.room.DataBase;
import com.hello.music.ui.login.LoginActivity;
import com.hello.music.ui.main.entity.MusicItemEntity;
import com.hello.music.ui.practice.activity.StaffPracticeActivity;
import com.hello.music.utils.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class MusicDetailActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The detail of a piece, once its first answer is shown and the other start-up requests are done. */
    private static MusicDetailActivity open(int id) {
        MusicDetailActivity activity = Robolectric.buildActivity(MusicDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        // music_name stays empty until the detail answer is applied, so non-empty text marks the
        // first answer.
        ServerRule.await(() -> text(activity, R.id.music_name).length() > 0);
        // Gives the remaining start-up requests 500 ms to answer before the test goes on.
        ServerRule.runFor(500);
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheServersPieceAndALikeRaisesTheCount() {
        ServerRule.signIn("13800000002", "plain123456");
        MusicDetailActivity activity = open(1);
        assertEquals("Morning Steps", text(activity, R.id.music_name));
        assertEquals("Lin Yu", text(activity, R.id.name));
        assertEquals("Chen Mo", text(activity, R.id.user_name));
        assertEquals("3", text(activity, R.id.like_num_tv));

        activity.findViewById(R.id.like).performClick();
        // Likes toggle: the first click takes the count from 3 to 4 and selects the icon, and the
        // second brings it back to 3.
        ServerRule.await(() -> "4".equals(text(activity, R.id.like_num_tv)));
        // getCreatedFromResId reports which resource the background drawable was inflated from.
        assertEquals(R.mipmap.ic_detail_like_sel, shadowOf(activity.findViewById(R.id.like).getBackground()).getCreatedFromResId());
        activity.findViewById(R.id.like).performClick();
        ServerRule.await(() -> "3".equals(text(activity, R.id.like_num_tv)));
    }

    @Test
    public void aPublishedCommentAppearsInTheList() {
        ServerRule.signIn("13800000002", "plain123456");
        MusicDetailActivity activity = open(1);
        EditText input = activity.findViewById(R.id.input_edit_view);
        input.setText("Lovely left hand");
        // An Enter key-down on the input sends the comment; no button is involved.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        LinearLayout comments = activity.findViewById(R.id.comment_lly);
        // The comment list starts empty, so exactly one child means the new comment was added.
        ServerRule.await(() -> comments.getChildCount() == 1);
        assertEquals("Lovely left hand", ((TextView) comments.getChildAt(0).findViewById(R.id.data)).getText().toString());
        assertEquals("Chen Mo", ((TextView) comments.getChildAt(0).findViewById(R.id.user)).getText().toString());
        assertEquals("1", text(activity, R.id.comment_num_tv));
    }

    @Test
    public void aDownloadLandsInTheCacheAndTheDatabaseOnce() {
        ServerRule.signIn("13800000002", "plain123456");
        MusicDetailActivity activity = open(1);
        // Both storage permissions are granted so the download does not stop at a permission
        // request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MusicDao dao = DataBase.getInstance(activity).getMusicDao();
        activity.findViewById(R.id.download_tv).performClick();

        // Room rejects queries on the main thread by default, so each query runs on a pool thread
        // and is joined.
        ServerRule.await(() -> CompletableFuture.supplyAsync(() -> dao.queryAllDownloadMusic(1)).join().size() == 1);
        List<MusicItemEntity> rows = CompletableFuture.supplyAsync(() -> dao.queryAllDownloadMusic(1)).join();
        assertEquals("Morning Steps", rows.get(0).getName());
        assertTrue(FileUtil.checkFile(activity, "morning_steps.xml"));
        // The success toast is posted, so the looper is drained before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.download_music_score_success), ShadowToast.getTextOfLatestToast());

        // A second download of the same piece shows the class_string_13 toast instead of the
        // success toast.
        activity.findViewById(R.id.download_tv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.class_string_13), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharingAPieceSaysItWasShared() {
        // No sign-in here: sharing is available to a signed-out user.
        MusicDetailActivity activity = open(1);
        activity.findViewById(R.id.share).performClick();
        // share_wechat is clicked in the dialog that the share button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignedOutLikeGoesToLogin() {
        MusicDetailActivity activity = open(1);
        activity.findViewById(R.id.like).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("type", 0));
    }

    @Test
    public void aVipPieceShowsTheVipDialogToANonVipUser() {
        ServerRule.signIn("13800000002", "plain123456");
        // Piece 2 is gated for this non-VIP user: no screen starts and a dialog shows.
        MusicDetailActivity vipPiece = open(2);
        vipPiece.findViewById(R.id.score_practice_view).performClick();
        assertNull(shadowOf(vipPiece).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Piece 1 opens practice directly with the same user.
        MusicDetailActivity freePiece = open(1);
        freePiece.findViewById(R.id.score_practice_view).performClick();
        assertEquals(StaffPracticeActivity.class.getName(), shadowOf(freePiece).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDetailAnsweredAfterTheScreenClosedIsIgnored() {
        // Built without setup() so the whole lifecycle can run while the lock is held.
        ActivityController<MusicDetailActivity> controller = Robolectric.buildActivity(MusicDetailActivity.class, new Intent().putExtra("id", 1));
        synchronized (rule.server) { // every answer waits on the server's lock: the detail comes after the close
            controller.setup().pause().stop().destroy();
        }
        ServerRule.runFor(1500); // the answer reaches the main looper within it
    }
}
