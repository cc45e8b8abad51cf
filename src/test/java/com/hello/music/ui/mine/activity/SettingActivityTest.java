/*
 * Tests logging out from the settings screen and what the main screen does afterwards. After a
 * sign-in, the logout click must clear the login state, finish the screen and start LoginActivity.
 * A freshly built MainActivity then has its mine tab clicked by title, and that click must start
 * LoginActivity with a type extra of 1. clickTab finds the tab by walking the view tree.
 */
package com.hello.music.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.app.UserHelper;
import com.hello.music.ui.login.LoginActivity;
import com.hello.music.ui.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void loggingOutOpensLoginAndTheMineTabAsksForLoginAgain() {
        ServerRule.signIn("13800000001", "vip123456");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.logout).performClick();
        assertFalse(UserHelper.isLogin());
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertTrue(clickTab(main.getWindow().getDecorView(), main.getString(R.string.tab_string_5)));
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default of 0 passed to getIntExtra means a missing extra fails here as well as a
        // wrong value.
        assertEquals(1, login.getIntExtra("type", 0));
    }

    /** Clicks the clickable view that holds the tab's title. */
    private static boolean clickTab(View view, String title) {
        // On a TextView whose text equals the title, the walk climbs from that view through its
        // parents and clicks the first one that has a click listener, since the text view itself
        // may carry none.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) {
            for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
                if (((View) v).hasOnClickListeners()) return ((View) v).performClick();
            }
        }
        // Depth first over the children; a matched TextView with no clickable ancestor falls
        // through to here and, having no children, returns false, so the search goes on in other
        // branches.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickTab(((ViewGroup) view).getChildAt(i), title)) return true;
        }
        return false;
    }
}
