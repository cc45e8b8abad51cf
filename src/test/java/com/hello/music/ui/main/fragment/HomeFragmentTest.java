/*
 * Hosts HomeFragment, either in a bare FragmentActivity or inside MainActivity, and drives it
 * through the test server. Checks cover the tab types added after the fixed five, a second page of
 * pieces loaded once the server is restarted, and a switch to the drum kit. They also cover a type
 * answer that arrives while the screen is stopped, and the messages red dot. settle moves the main
 * looper clock in 50 ms steps until a condition holds. firstPage waits for the first page of the
 * chosen instrument to have pieces. Instrument choices go through onChooseInstrument or
 * ChooseInstrumentActivity.
 */
package com.hello.music.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.net.NetworkManager;
import com.hello.music.server.ApiServer;
import com.hello.music.ui.login.LoginActivity;
import com.hello.music.ui.main.activity.ChooseInstrumentActivity;
import com.hello.music.ui.main.activity.MainActivity;
import com.hello.music.ui.main.entity.ChooseInstrument;
import com.hello.music.ui.mine.activity.MessageNotificationListActivity;
import com.hello.music.ui.mine.entity.MessageEntity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** Runs the main looper, its clock moving so that animations end, until the condition holds. */
    private static void settle(BooleanSupplier condition) {
        ServerRule.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /**
     * commitNow adds the fragment synchronously, so its view exists when this returns.
     */
    private static HomeFragment open(ActivityController<FragmentActivity> host) {
        HomeFragment home = new HomeFragment();
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        return home;
    }

    /** The home's first page, once it has loaded pieces for the instrument. */
    private static NormalFragment firstPage(HomeFragment home, int instrument) {
        settle(() -> {
            // More than five pages means the server's types have been added after the fixed five.
            if (home.fragmentArrayList.size() <= 5) return false;
            NormalFragment page = (NormalFragment) home.fragmentArrayList.get(0);
            return page.getArguments().getInt("musical_instrument") == instrument
                    && page.musicAdapter != null && !page.musicAdapter.getData().isEmpty();
        });
        return (NormalFragment) home.fragmentArrayList.get(0);
    }

    @Test
    public void showsTheServersTypesAfterTheFixedFiveAndLoadsPageTwo() throws Exception {
        HomeFragment home = open(Robolectric.buildActivity(FragmentActivity.class));
        NormalFragment page = firstPage(home, 1);
        // Seven types: the fixed five plus the two the server answered, at indexes 5 and 6.
        assertEquals(7, home.typeList.size());
        assertEquals("Classical", home.typeList.get(5).getName());
        assertEquals("Pop", home.typeList.get(6).getName());
        assertEquals(10, page.musicAdapter.getData().size());

        // autoLoadMore is refused until the refresh has closed, so it is retried until it starts.
        // The first try fails (the server is down) and the next one, on a server back up, asks again.
        SmartRefreshLayout refresh = (SmartRefreshLayout) page.getView();
        // With the server down, the first load-more attempt fails.
        rule.server.stop();
        settle(refresh::autoLoadMore);
        // Waits for the refresh layout to return to its idle state after the failure.
        settle(() -> refresh.getState() == RefreshState.None);
        // A new server on port 0 takes any free port, and NetworkManager is pointed at its url
        // through the system property.
        rule.server = ApiServer.start(0);
        System.setProperty(NetworkManager.SERVER_PROPERTY, rule.server.url());
        settle(refresh::autoLoadMore);
        // The second page adds two pieces to the first ten; the first new one, at index 10, has id
        // 14.
        settle(() -> page.musicAdapter.getData().size() == 12);
        assertEquals(14, page.musicAdapter.getItem(10).getId());
    }

    @Test
    public void choosingTheDrumKitReloadsHomeWithDrumPieces() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFragment home = null;
        // MainActivity adds the HomeFragment itself, so it is found by scanning the fragments.
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) home = (HomeFragment) fragment;
        }
        firstPage(home, 1);
        main.get().findViewById(R.id.changeType).performClick();
        Intent choose = shadowOf(main.get()).getNextStartedActivity();
        // The main screen is paused and stopped while the chooser is in front of it.
        main.pause().stop();
        ChooseInstrumentActivity chooser = Robolectric.buildActivity(ChooseInstrumentActivity.class, choose).setup().get();
        chooser.findViewById(R.id.drum_kit).performClick();
        // Choosing an instrument finishes the chooser.
        assertTrue(chooser.isFinishing());

        // Coming back to the front reloads home for the drum kit, instrument 2.
        main.restart().start().resume();
        NormalFragment page = firstPage(home, 2);
        assertEquals("First Beat", page.musicAdapter.getItem(0).getName());
        assertEquals("Rock", home.typeList.get(5).getName());
        // The changeType label switches to home_string_9.
        assertEquals(main.get().getString(R.string.home_string_9), ((TextView) main.get().findViewById(R.id.changeType)).getText().toString());
    }

    @Test
    public void typesThatAnswerWhileTheScreenIsStoppedLeaveTheNextPagesInPlace() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        HomeFragment home = open(host);
        firstPage(home, 1);
        synchronized (rule.server) { // every answer waits on the server's lock, so the types answer once stopped
            home.onChooseInstrument(new ChooseInstrument(2));
            host.pause().stop();
        }
        // The new first page arrives even though the host is stopped.
        settle(() -> home.fragmentArrayList.get(0).getArguments().getInt("musical_instrument") == 2);
        host.restart().start().resume();
        // Switching back after resume must reload the first page for instrument 1.
        home.onChooseInstrument(new ChooseInstrument(1));
        firstPage(home, 1);
    }

    @Test
    public void readingTheMessagesClearsTheRedDot() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
        open(host);
        FragmentActivity activity = host.get();
        activity.findViewById(R.id.message).performClick();
        // Signed out, the message button sends the user to login.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ServerRule.signIn("13800000001", "vip123456");
        View dot = activity.findViewById(R.id.redPoint);
        // Pausing and resuming makes home ask again for unread messages now that a user is signed
        // in.
        host.pause().resume();
        settle(() -> dot.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.message).performClick();
        Intent messages = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageNotificationListActivity.class.getName(), messages.getComponent().getClassName());
        // The host is paused while the message list is on top.
        host.pause();
        MessageNotificationListActivity list = Robolectric.buildActivity(MessageNotificationListActivity.class, messages).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.list_rly)).getAdapter();
        settle(() -> adapter.getData().size() == 2);
        assertEquals("New pieces", ((MessageEntity) adapter.getItem(0)).getTitle());
        TabLayout tabs = list.findViewById(R.id.tab_layout);
        // Visits each remaining tab so that every kind of message is loaded once.
        for (int i = 1; i < tabs.getTabCount(); i++) {
            List<?> shown = adapter.getData();
            tabs.getTabAt(i).select();
            // Compared by reference: a changed data list object marks that the tab's answer
            // arrived.
            settle(() -> adapter.getData() != shown);
        }

        // Each kind is marked read after its list arrives; every return to home asks again.
        settle(() -> {
            // Each check repeats the return to home, which asks again for unread state.
            host.pause().resume();
            return dot.getVisibility() == View.GONE;
        });
    }
}
