/*
 * Tests the VIP screen: the tier list, a payment attempt that fails, a load-more against a stopped
 * server, and a user answer that arrives after the screen is gone. In the payment test the order
 * is opened through the action button and the sheet's payAli option, and afterwards the user must
 * still be non-VIP both on the server and in UserHelper. The last test holds the server's lock
 * while the screen runs its whole life, so answers can only come after destroy; it then lets the
 * clock run and passes if nothing throws.
 */
package com.hello.music.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.app.UserHelper;
import com.hello.music.ui.mine.MineFragmentTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VIPActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsThreeTiersAndAnUnpaidOrderLeavesTheUserPlain() {
        ServerRule.signIn("13800000002", "plain123456");
        VIPActivity activity = Robolectric.setupActivity(VIPActivity.class);
        RecyclerView tiers = activity.findViewById(R.id.vipData);
        // The tiers load asynchronously, so the test polls until exactly 3 items are listed.
        ServerRule.await(() -> tiers.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.action).performClick();
        // The latest dialog is the payment sheet that the action button just opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.payAli).performClick();
        // Waits for the toast text rather than a fixed delay, because the payment result comes
        // back asynchronously.
        ServerRule.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(sheet.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Checks both the server's record of user 2 and the cached user, so neither side was
        // marked VIP by the failed order.
        assertEquals(0, rule.server.findUser(2).get("is_vip").getAsInt());
        assertEquals(0, (int) UserHelper.getUser().getIs_vip());
    }

    @Test
    public void aFailedLoadMoreEndsAndKeepsThePage() {
        // No sign-in here; the test only needs the list's paging.
        VIPActivity activity = Robolectric.setupActivity(VIPActivity.class);
        rule.server.stop();
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        assertTrue(layout.autoLoadMore());
        MineFragmentTest.settle(layout);
        // The page counter stays at 1 after the failed load-more.
        assertEquals(1, activity.page);
    }

    @Test
    public void aUserAnsweredAfterTheScreenClosedIsIgnored() {
        ServerRule.signIn("13800000002", "plain123456");
        synchronized (rule.server) { // every answer waits on the server's lock: the user comes after the close
            // While the lock is held the server cannot answer, so the screen is set up and
            // destroyed before any response is produced.
            Robolectric.buildActivity(VIPActivity.class).setup().pause().stop().destroy();
        }
        // Runs the clock so that the delayed answers land on a destroyed screen.
        ServerRule.runFor(1500); // the answer reaches the main looper within it
    }
}
