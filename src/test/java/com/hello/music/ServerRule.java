package com.hello.music;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hello.music.app.UserBean;
import com.hello.music.app.UserHelper;
import com.hello.music.net.NetworkManager;
import com.hello.music.net.interfaces.OnRequestCallBack;
import com.hello.music.server.ApiServer;
import com.hello.music.utils.GsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;

import java.util.function.BooleanSupplier;

/** A fresh stand-in API server on a free loopback port for each test, with the app pointed at it. */
public class ServerRule extends ExternalResource {
    public ApiServer server;

    @Override
    protected void before() throws Throwable {
        resetBus();
        server = ApiServer.start(0);
        System.setProperty(NetworkManager.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        System.clearProperty(NetworkManager.SERVER_PROPERTY);
        server.stop();
        resetBus();
    }

    /**
     * Screens and stand-ins that a test leaves behind stay subscribed to, or post sticky events on,
     * the process-wide bus; each test starts and ends with a new one, as a new process would.
     */
    private static void resetBus() {
        try {
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs the phone's user in through the server, as the login screen does, and keeps them. */
    public static void signIn(String mobile, String password) {
        String[] data = {null};
        NetworkManager.INSTANCE.post("http://api.example//api/client/base/login", Map.of("mobile", mobile, "password", password), new OnRequestCallBack() {
            @Override
            public void onOk(String answer) {
                data[0] = answer;
            }

            @Override
            public void onError(int code, String msg) {
                throw new AssertionError(msg);
            }
        });
        await(() -> data[0] != null);
        UserBean user = GsonUtils.jsonToBean(GsonUtils.getStringFromJSON(data[0], "user"), UserBean.class);
        user.setToken(GsonUtils.getStringFromJSON(data[0], "token"));
        UserHelper.login(user);
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given real time, so answers on other threads come in meanwhile. */
    public static void runFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() > end);
    }
}
