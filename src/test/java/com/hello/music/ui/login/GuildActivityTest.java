/*
 * Covers the first screen's flow under ServerRule, with the isAgree and isFirst flags kept through
 * SPUtils. On a first start a policy dialog shows. Confirming stores isAgree and loads a
 * three-page guide from the server with the splash hidden, and if the guide fails to load, login
 * opens instead. Cancelling finishes the activity without storing consent. Once consent is given
 * and isFirst is false, the splash shows and, for a signed-out user, login starts after a second.
 */
package com.hello.music.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.goldze.mvvmhabit.utils.SPUtils;

@RunWith(RobolectricTestRunner.class)
public class GuildActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void firstStartAsksForConsentThenShowsTheServersGuide() {
        GuildActivity guide = Robolectric.setupActivity(GuildActivity.class);
        // The dialog is shown during setup, so it is the latest one Robolectric recorded.
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy.isShowing());
        policy.findViewById(R.id.confirm).performClick();

        assertFalse(policy.isShowing());
        Banner banner = guide.findViewById(R.id.banner);
        ServerRule.await(() -> banner.getRealCount() == 3);
        assertEquals(View.GONE, guide.findViewById(R.id.startPage).getVisibility());
        assertTrue(SPUtils.getInstance().getBoolean("isAgree", false));
    }

    @Test
    public void aGuideThatFailsToLoadGoesOnToLogin() {
        GuildActivity guide = Robolectric.setupActivity(GuildActivity.class);
        // Stopping the server before confirming makes the guide request fail, which is the case
        // this test expects to lead to login.
        server.server.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The activity finishes only after the failed request's answer comes in, so the main
        // looper runs until then.
        ServerRule.await(guide::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingThePolicyClosesTheApp() {
        GuildActivity guide = Robolectric.setupActivity(GuildActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(guide.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("isAgree", false));
    }

    @Test
    public void laterStartsShowTheSplashThenLoginWhenSignedOut() {
        // Robolectric gives each test fresh preferences, so these flags do not reach the other
        // tests.
        SPUtils.getInstance().put("isAgree", true);
        SPUtils.getInstance().put("isFirst", false);
        GuildActivity guide = Robolectric.setupActivity(GuildActivity.class);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.startPage).getVisibility());
        // idleFor moves the looper's clock forward without real waiting, and one second is enough
        // for the splash's delayed step to run.
        shadowOf(guide.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
