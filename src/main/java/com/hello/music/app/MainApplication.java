package com.hello.music.app;

import android.app.Application;
import android.content.Context;

/**
 * The application (named in the manifest). It keeps itself as the process-wide context that the
 * database, the signed-in user and the other helpers use.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
