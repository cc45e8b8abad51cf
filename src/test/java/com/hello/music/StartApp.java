package com.hello.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import com.hello.music.net.NetworkManager;
import com.hello.music.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The start (see the README), not a test: the stand-in server on the loopback port that the
 * music.server setting names, then, under Robolectric, the app's Application and launcher activity
 * from the manifest, as a user's tap on the icon starts them. After two seconds the screen, with
 * every window on it (such as a dialog), is saved to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String setting = System.getProperty(NetworkManager.SERVER_PROPERTY, "http://127.0.0.1:8080/");
        ApiServer server = ApiServer.start(URI.create(setting).getPort());
        System.setProperty(NetworkManager.SERVER_PROPERTY, server.url());
        System.out.println("Server at " + server.url() + "; starting " + RuntimeEnvironment.getApplication().getClass().getName());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            for (int i = 0; i < 20; i++) { // two seconds of the app's time, with its requests answered
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            File png = new File("target/start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                screen(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of " + activity.getClass().getName() + " saved to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Every window, drawn where its gravity puts it, the activity's first (windows are kept in the
     * order they were added, and a dialog shown in onCreate comes before its activity), with the
     * dim behind a dialog.
     */
    private static Bitmap screen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect screen = new Rect(0, 0, decor.getWidth(), decor.getHeight());
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : windows.getViewRootNames()) {
            roots.add(windows.getRootView(name));
        }
        roots.sort(Comparator.comparingInt(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type));
        for (View root : roots) {
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0) continue;
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor((int) (params.dimAmount * 255) << 24);
            }
            Rect at = new Rect();
            Gravity.apply(params.gravity == 0 ? Gravity.FILL : params.gravity, root.getWidth(), root.getHeight(), screen, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
