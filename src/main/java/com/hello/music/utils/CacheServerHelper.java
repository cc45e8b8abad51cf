package com.hello.music.utils;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

/**
 * Holds the app's one caching proxy, through which streamed media (a piece's background music) is
 * played and kept in the cache.
 */
public class CacheServerHelper {
    private static CacheServerHelper instance;
    private final HttpProxyCacheServer proxy;

    private CacheServerHelper(Context context) {
        proxy = new HttpProxyCacheServer(context.getApplicationContext());
    }

    public static synchronized CacheServerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CacheServerHelper(context);
        }
        return instance;
    }

    public HttpProxyCacheServer getProxy() {
        return proxy;
    }
}
