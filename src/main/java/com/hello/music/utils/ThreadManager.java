package com.hello.music.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's worker threads for short jobs off the main thread (database writes, scoring) and the
 * practice screens' pollers. A job that has not started yet can be cancelled.
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final ThreadPoolExecutor executor;

    private ThreadManager() {
        executor = new ThreadPoolExecutor(6, 6, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        executor.allowCoreThreadTimeOut(true);
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /** Drops the job if it is still waiting; a running one goes on. */
    public void cancel(Runnable runnable) {
        if (runnable != null) executor.remove(runnable);
    }
}
