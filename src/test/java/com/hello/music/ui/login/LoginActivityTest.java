/*
 * Drives the login, register and forgot-password screens under Robolectric against the server that
 * ServerRule provides. Text is set straight on views found by id, and buttons are clicked after
 * the main looper drains. Each flow then waits for a toast, for a started MainActivity or for the
 * page to finish. The helper login keeps its page's controller in the page field so that close()
 * can destroy it after the test. signIn and typeSentCode build on it, and the signed-in user in
 * UserHelper carries over between steps of one test.
 */
package com.hello.music.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.app.UserHelper;
import com.hello.music.server.LoginRoutes;
import com.hello.music.ui.main.activity.MainActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Controller of the page last opened by login; a test that destroys the page itself sets this
     * to null so close() does not destroy it twice.
     */
    private ActivityController<LoginActivity> page;

    /**
     * Sets the text directly, with no keyboard involved, so it works for any TextView including
     * EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle(); // lets the pending bindings run
        activity.findViewById(id).performClick();
    }

    /**
     * Robolectric removes the intent it returns from its queue, so each call yields a later start,
     * or null when nothing more was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void awaitMain() {
        // The lambda cannot assign a local, and a polled intent is gone from the queue, so the one
        // found is kept in this one-slot array for the check below.
        Intent[] next = new Intent[1];
        ServerRule.await(() -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    private static void awaitToast(String text) {
        // Only the latest toast is compared, so the expected text must differ from the toast
        // already showing, or the wait passes at once.
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The login page's countdown runs on a timer thread until the page is destroyed. */
    @After
    public void close() {
        // Pauses, stops and destroys in lifecycle order; skipped when no page was built through
        // login or the test already destroyed it.
        if (page != null) page.pause().stop().destroy();
    }

    /** Opens the login page with the agreement ticked and the phone typed. */
    private LoginActivity login(String phone) {
        // setup() runs the page through create, start and resume, so its views exist before they
        // are tapped.
        page = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = page.get();
        tap(login, R.id.agreement);
        type(login, R.id.etPhone, phone);
        return login;
    }

    private void signIn(String phone, String password) {
        LoginActivity login = login(phone);
        type(login, R.id.etPassword, password);
        tap(login, R.id.login);
        awaitMain();
    }

    /** Asks for a code on the page and, once its countdown shows, types the one the server texted. */
    private static void typeSentCode(Activity activity, String phone) {
        tap(activity, R.id.tvGetCode);
        TextView button = activity.findViewById(R.id.tvGetCode);
        // The button's text changes away from the login_string_14 resource only once the request
        // has been accepted, so the code read below has already been recorded by the server.
        ServerRule.await(() -> !button.getText().toString().equals(activity.getString(R.string.login_string_14)));
        type(activity, R.id.etCode, LoginRoutes.lastSms(phone));
    }

    @Test
    public void passwordSignInReachesMainOnlyWithTheRightPasswordAndTheAgreement() {
        // Built without login() because the agreement must start unticked; this activity is not
        // stored in page.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.etPhone, "13800000002");
        type(login, R.id.etPassword, "plain123456");
        tap(login, R.id.login);
        // With the agreement unticked, the first attempt stops at the agreement toast and never
        // reaches the server.
        awaitToast(login.getString(R.string.read_and_agree_agreement));

        // A second tap on the agreement box ticks it, so the attempts that follow reach the
        // server.
        tap(login, R.id.agreement);
        type(login, R.id.etPassword, "wrong");
        tap(login, R.id.login);
        awaitToast("wrong phone number or password");
        // A rejected password leaves no signed-in user and starts no screen.
        assertFalse(UserHelper.isLogin());
        assertNull(nextStarted());

        type(login, R.id.etPassword, "plain123456");
        tap(login, R.id.login);
        awaitMain();
        assertEquals("Chen Mo", UserHelper.getUser().getNick_name());
    }

    @Test
    public void aNewWeChatAccountBindsAPhoneThenWeChatSignsIn() {
        // No phone is typed because the WeChat path does not read it.
        LoginActivity login = login("");
        tap(login, R.id.weChat);
        Intent[] next = new Intent[1];
        ServerRule.await(() -> (next[0] = nextStarted()) != null);
        assertEquals(RegisterActivity.class.getName(), next[0].getComponent().getClassName());
        // An openid the server does not know yet sends the user to RegisterActivity, carrying that
        // openid as an extra.
        assertEquals("Wechat-openid-1", next[0].getStringExtra("wechat_openid"));

        // The captured intent is handed to the register page so it sees the openid.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next[0]).setup().get();
        type(register, R.id.etPhone, "13900000008");
        typeSentCode(register, "13900000008");
        type(register, R.id.etPassword, "social888");
        tap(register, R.id.submit);
        awaitMain();
        // Signing out forces the second WeChat tap to sign in through the phone now bound to the
        // openid.
        UserHelper.logout();

        tap(login, R.id.weChat);
        awaitMain();
        // The signed-in user's name is the phone bound during registration.
        assertEquals("13900000008", UserHelper.getUser().getUser_name());
    }

    @Test
    public void smsCodeSignInTakesTheCodeTheServerSent() {
        LoginActivity login = login("13800000001");
        // loginWay switches the page to code sign-in before the code is requested.
        tap(login, R.id.loginWay);
        typeSentCode(login, "13800000001");
        assertEquals("59s", ((TextView) login.findViewById(R.id.tvGetCode)).getText().toString());
        tap(login, R.id.login);
        awaitMain();
        // The account signed in here is reported as a VIP (is_vip equals 1).
        assertEquals(Integer.valueOf(1), UserHelper.getUser().getIs_vip());
    }

    @Test
    public void aCodeAnsweredAfterThePageClosedIsIgnored() {
        LoginActivity login = login("13900000015");
        tap(login, R.id.loginWay);
        tap(login, R.id.tvGetCode);
        // The page is destroyed while the code request is still pending; the test passes if the
        // late answer causes no failure.
        page.pause().stop().destroy();
        page = null;
        // Waits until the server has handled the request, so an answer really is on its way to the
        // destroyed page.
        ServerRule.await(() -> LoginRoutes.lastSms("13900000015") != null);
        ServerRule.runFor(1000); // the answer reaches the main looper within it
    }

    @Test
    public void registerWithAnOpenidThenSignIn() {
        // The register page is opened directly with type 1 and an openid, without going through
        // the login page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("type", 1).putExtra("wechat_openid", "wx-openid-7");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(register, R.id.etPhone, "13900000007");
        typeSentCode(register, "13900000007");
        type(register, R.id.etPassword, "fresh777");
        tap(register, R.id.submit);
        awaitMain();
        // The token from registration is kept to compare with the one a later password sign-in
        // returns.
        String token = UserHelper.getUser().getToken();
        assertEquals("13900000007", UserHelper.getUser().getUser_name());

        // signIn opens a new login page; a fresh sign-in must hand out a different token.
        signIn("13900000007", "fresh777");
        assertNotEquals(token, UserHelper.getUser().getToken());
    }

    @Test
    public void forgotPasswordChangesThePassword() {
        ForgotPasswordActivity forgot = Robolectric.setupActivity(ForgotPasswordActivity.class);
        type(forgot, R.id.etPhone, "13800000002");
        typeSentCode(forgot, "13800000002");
        type(forgot, R.id.etPassword, "renewed222");
        tap(forgot, R.id.submit);
        // The page finishing is the only sign of success that is checked here.
        ServerRule.await(forgot::isFinishing);

        // Reaching MainActivity with the new password shows the change was stored.
        signIn("13800000002", "renewed222");
    }
}
