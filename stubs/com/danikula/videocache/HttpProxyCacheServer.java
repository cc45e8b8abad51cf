/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache, not served by any
 * registry here): a small HTTP proxy on the loopback. getProxyUrl names a remote file through it. A
 * player reading that URL gets the file from the cache directory when it is there; else the proxy
 * fetches it and passes the bytes on as they come while it writes them to the cache, telling the
 * listeners registered for the URL how much is cached, and of the whole file at 100.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final Map<String, List<CacheListener>> listeners = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ServerSocket server;

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /** The loopback URL that plays url; the proxy starts listening on first use. */
    public synchronized String getProxyUrl(String url) {
        if (server == null) {
            try {
                server = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                return url;
            }
            start(this::accept);
        }
        return "http://127.0.0.1:" + server.getLocalPort() + "/" + Uri.encode(url);
    }

    public void registerCacheListener(CacheListener listener, String url) {
        listeners.computeIfAbsent(url, k -> new CopyOnWriteArrayList<>()).add(listener);
    }

    public void unregisterCacheListener(CacheListener listener) {
        for (List<CacheListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    private static void start(Runnable run) {
        Thread thread = new Thread(run, "video-cache");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = server.accept();
                start(() -> serve(socket));
            }
        } catch (IOException ignored) {
        }
    }

    /** Answers one GET with the whole file, whatever range is asked for. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
            String url = Uri.decode(in.readLine().split(" ")[1].substring(1));
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) ;
            File file = new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + Uri.parse(url).getLastPathSegment());
            OutputStream out = s.getOutputStream();
            if (file.exists()) {
                head(out, 200, file.length());
                try (InputStream src = new FileInputStream(file)) {
                    pipe(src, out, null, 0, url, file);
                }
            } else {
                HttpURLConnection source = (HttpURLConnection) new URL(url).openConnection();
                if (source.getResponseCode() != 200) {
                    head(out, source.getResponseCode(), 0);
                    return;
                }
                long length = source.getContentLength();
                head(out, 200, length);
                cacheDir.mkdirs();
                File part = new File(file.getPath() + ".download");
                try (InputStream src = source.getInputStream(); OutputStream cache = new FileOutputStream(part)) {
                    pipe(src, out, cache, length, url, file);
                }
                if (!part.renameTo(file)) return;
            }
            report(file, url, 100);
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static void head(OutputStream out, int code, long length) throws IOException {
        out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: application/octet-stream\r\n"
                + (length >= 0 ? "Content-Length: " + length + "\r\n" : "") + "Connection: close\r\n\r\n").getBytes("ISO-8859-1"));
    }

    /** Copies src to the player (while it listens) and to the cache, reporting each new percent below 100. */
    private void pipe(InputStream src, OutputStream player, OutputStream cache, long length, String url, File file) throws IOException {
        byte[] buffer = new byte[8192];
        long done = 0;
        int percent = 0;
        for (int n = src.read(buffer); n > 0; n = src.read(buffer)) {
            if (cache != null) cache.write(buffer, 0, n);
            try {
                if (player != null) player.write(buffer, 0, n);
            } catch (IOException gone) {
                if (cache == null) return;
                player = null;
            }
            done += n;
            if (cache != null && length > 0 && done * 100 / length > percent && done < length) {
                percent = (int) (done * 100 / length);
                report(file, url, percent);
            }
        }
    }

    private void report(File file, String url, int percent) {
        main.post(() -> {
            for (CacheListener listener : listeners.containsKey(url) ? listeners.get(url) : Collections.<CacheListener>emptyList()) {
                listener.onCacheAvailable(file, url, percent);
            }
        });
    }
}
