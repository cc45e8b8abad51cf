/*
 * Fetches a URL, first passed through NetworkManager.resolve, on a cached thread pool that every
 * call on the one instance shares. The bytes go into a name.part file beside the target, and that
 * file is renamed to the real name only after the stream ends. Progress, success and failure all
 * reach the listener on the worker thread, so a listener that touches views must post back to the
 * main thread itself. Any IOException, including a non-200 status or a failed rename, deletes the
 * partial file before onDownloadFailed.
 */
package com.hello.music.utils;

import com.hello.music.net.NetworkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads a file into a folder on a worker thread. The listener is called on that thread: the
 * progress in percent while the length is known, then the saved file or the failure. The file
 * appears under its name only when it is complete.
 */
public class DownloadUtil {
    private static final DownloadUtil INSTANCE = new DownloadUtil();
    /**
     * A cached pool starts a new thread when no idle one is free, so concurrent downloads do not
     * queue behind each other.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public void download(String url, String dir, String fileName, OnDownloadListener listener) {
        executor.execute(() -> {
            File file = new File(dir, fileName);
            // Because of the separate name, a lookup by the final name never finds a half-written
            // file.
            File part = new File(dir, fileName + ".part");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(NetworkManager.resolve(url)).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    throw new IOException("HTTP " + status + " for " + url);
                }
                // This is -1 when the server sends no length; then, as with 0, no progress is
                // reported.
                long length = connection.getContentLength();
                new File(dir).mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // Multiplying before dividing keeps precision: 4096 of 8192 bytes gives
                        // 4096*100/8192 = 50.
                        if (length > 0) listener.onDownloading((int) (done * 100 / length));
                    }
                }
                connection.disconnect();
                // renameTo reports failure by returning false, so it is turned into an IOException
                // to reach the same cleanup and failure callback.
                if (!part.renameTo(file)) throw new IOException("cannot save " + file);
                listener.onDownloadSuccess(file);
            } catch (IOException e) {
                part.delete();
                listener.onDownloadFailed(e);
            }
        });
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }
}
