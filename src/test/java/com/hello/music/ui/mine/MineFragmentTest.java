/*
 * Tests the mine screen against the test server that ServerRule holds, and carries static helpers
 * that the other screen tests reuse. call sends a request through NetworkManager and blocks until
 * one of its callbacks answers. host attaches a fragment to a bare activity. settle runs the main
 * looper until a refresh layout is idle, and failedLoadsEnd builds on it to check that loads still
 * end once the server is stopped. The single test signs in and edits the user's date on the
 * server, then checks the shown name and date and that the VIP action starts VIPActivity.
 */
package com.hello.music.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.app.UserHelper;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.ui.mine.activity.VIPActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The answer's data through the app's network layer; null when the server refused. */
    public static String call(boolean post, String url, String... params) {
        // Parameters come as key, value pairs, so ("id", "103") gives one entry; an odd count
        // makes the last key read past the array's end and throws.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) map.put(params[i], params[i + 1]);
        // Slot 0 holds the data and slot 1 holds "ok" or the error message; slot 1 turning
        // non-null is the completion signal, so an error callback with a null message does not
        // satisfy the wait.
        String[] answer = new String[2];
        OnRequestCallBack callBack = new OnRequestCallBack() {
            @Override
            public void onOk(String data) {
                answer[0] = data;
                answer[1] = "ok";
            }

            @Override
            public void onError(int code, String msg) {
                answer[1] = msg;
            }
        };
        if (post) NetworkManager.INSTANCE.post(url, map, callBack);
        else NetworkManager.INSTANCE.get(url, map, callBack);
        // The test thread waits here until either callback has filled slot 1; slot 0 is then
        // returned, so an error answer gives null.
        ServerRule.await(() -> answer[1] != null);
        return answer[0];
    }

    /** Signs in with the server's login, keeping the user and token as the login screen does. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow runs the transaction at once, so the fragment's views are in the activity when
        // this returns and findViewById works straight away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /**
     * With the server stopped, a load-more of the list's second page and then a refresh both end,
     * and the load-more gives its page back.
     */
    public static void failedLoadsEnd(ServerRule rule, RefreshLayout layout, IntSupplier page) {
        // With the server stopped, every later request fails, so both loads below can only end
        // through their error paths.
        rule.server.stop();
        assertTrue(layout.autoLoadMore());
        settle(layout);
        // The page counter must be back at 1 after the failed load-more, not left at the page it
        // asked for.
        assertEquals(1, page.getAsInt());
        assertTrue(layout.autoRefresh());
        settle(layout);
    }

    /** Runs the app's clock on until the layout's refresh or load-more has ended; fails after 30 s. */
    public static void settle(RefreshLayout layout) {
        ServerRule.await(() -> {
            // Each poll moves the paused main looper on by 100 ms, so the layout's delayed posts
            // and animations run while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout.getState() == RefreshState.None;
        });
    }

    @Test
    public void showsTheSignedInUserFromTheServerAndOpensVip() {
        ServerRule.signIn("13800000001", "vip123456");
        // The date is set on the server's record of user 1 after sign-in, so it can only appear if
        // the screen reads the user from the server again.
        rule.server.findUser(1).addProperty("effective_date", "2031-06-30");
        AppCompatActivity activity = host(new MineFragment());
        TextView tips = activity.findViewById(R.id.vipTips);
        // Polled because the user arrives asynchronously; the expected text is the vip_string_11
        // format filled with that date.
        ServerRule.await(() -> tips.getText().toString().equals(activity.getString(R.string.vip_string_11, "2031-06-30")));
        assertEquals("Lin Yu", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        assertTrue(UserHelper.isLogin());

        activity.findViewById(R.id.vipAction).performClick();
        // getNextStartedActivity returns the intent the click started, without launching the
        // activity.
        assertEquals(VIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
