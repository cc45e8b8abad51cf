/*
 * Clicks the tabs of MainActivity's EasyNavigationBar, found by tags 0 to 4, and checks which
 * pager page is current. A signed-out click on tab 4 starts LoginActivity with type 1 instead of
 * switching. Tab 3, and a swipe to page 3, show a KeyboardDialog and leave the pager on the
 * previous page. The second test signs in and flips tabs, both freely and while the server's lock
 * holds every answer back. In each case it checks that the Music tab ends up showing a laid-out
 * list of pieces.
 */
package com.hello.music.ui.main.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.ui.login.LoginActivity;
import com.hello.music.ui.main.dialog.KeyboardDialog;
import com.hello.music.ui.widget.EasyNavigationBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void mineAsksASignedOutUserToSignInAndTheKeyboardTabShowsTheDeviceSheet() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        EasyNavigationBar bar = main.findViewById(R.id.navigationBar);
        bar.findViewWithTag(4).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The signed-out click starts the login screen and leaves the pager on page 0.
        assertEquals(1, login.getIntExtra("type", 0));
        assertEquals(0, bar.getViewPager().getCurrentItem());

        bar.findViewWithTag(3).performClick();
        // Tab 3 opens a sheet instead of switching pages, so the pager stays where it was.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof KeyboardDialog && sheet.isShowing());
        assertEquals(0, bar.getViewPager().getCurrentItem());

        sheet.dismiss();
        bar.findViewWithTag(2).performClick();
        bar.getViewPager().setCurrentItem(3); // a swipe to the keyboard page
        assertTrue(sheet.isShowing());
        // After the swipe the pager is put back on the page that was current, 2.
        assertEquals(2, bar.getViewPager().getCurrentItem());
    }

    @Test
    public void theMusicTabShowsItsPiecesAgainAfterClassroomAndCommunity() {
        ServerRule.signIn("13800000002", "plain123456");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        EasyNavigationBar bar = main.findViewById(R.id.navigationBar);
        // A mixed order of visits, ending on tab 0, has pages made, left and revisited before the
        // list is checked.
        for (int tab : new int[]{1, 2, 0, 4, 2, 1, 0, 4, 0}) {
            tap(bar, tab);
        }
        assertEquals(0, bar.getViewPager().getCurrentItem());
        showsPieces(main);

        // A slow network: the Music page is made again, and left for Community, before its tab list
        // answers (every answer waits on the server's lock).
        ViewPager2 pages;
        synchronized (server.server) {
            tap(bar, 1);
            tap(bar, 2);
            tap(bar, 1);
            // The pager that exists at this moment is kept, so the wait below watches this
            // instance get its adapter once answers flow again.
            pages = main.findViewById(R.id.viewPage);
            tap(bar, 2);
        }
        // Runs after the lock is released, when the held answers can arrive.
        ServerRule.await(() -> pages.getAdapter() != null);
        tap(bar, 1);
        tap(bar, 0);
        showsPieces(main);
    }

    /**
     * After each click, 100 ms of main looper time pass so posted work and page changes complete.
     */
    private static void tap(EasyNavigationBar bar, int tab) {
        bar.findViewWithTag(tab).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Holds only when hotRly exists, is shown and has at least one laid-out child.
     */
    private static void showsPieces(MainActivity main) {
        ServerRule.await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // frames lay the list out
            RecyclerView pieces = main.findViewById(R.id.hotRly);
            return pieces != null && pieces.isShown() && pieces.getChildCount() > 0;
        });
    }
}
