/*
 * Runs DownloadUtil against the server that ServerRule provides. Each download uses a fresh
 * Listener whose latch is released by either success or failure, so download() blocks until one of
 * them arrives. The test first fetches a score into the cache directory and compares it byte for
 * byte with the served copy. It then asks for a name the server lacks, which must fail and leave
 * no file behind.
 */
package com.hello.music.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hello.music.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The fields are volatile so that values written by the download callbacks are visible to the
     * test thread once the latch opens.
     */
    static class Listener implements DownloadUtil.OnDownloadListener {
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * -1 means no progress has been reported yet; a full download is expected to end at 100.
         */
        volatile int progress = -1;
        volatile File file;
        volatile Exception failure;

        @Override
        public void onDownloadSuccess(File file) {
            this.file = file;
            done.countDown();
        }

        @Override
        public void onDownloading(int progress) {
            // Progress reports leave the latch alone; only success or failure ends the wait in
            // download().
            this.progress = progress;
        }

        @Override
        public void onDownloadFailed(Exception e) {
            failure = e;
            done.countDown();
        }
    }

    private static Listener download(Context context, String name) throws InterruptedException {
        Listener listener = new Listener();
        DownloadUtil.get().download("http://file.example/files/" + name, FileUtil.getCacheDir(context), name, listener);
        // If neither callback arrives within 10 seconds, the test fails here rather than reading
        // empty fields.
        assertTrue(listener.done.await(10, TimeUnit.SECONDS));
        return listener;
    }

    @Test
    public void downloadsScoreIntoCacheAndReportsMissingFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Listener ok = download(context, "morning_steps.xml");
        assertEquals(100, ok.progress);
        assertTrue(FileUtil.checkFile(context, "morning_steps.xml"));
        assertEquals(FileUtil.getFilePath(context, "morning_steps.xml"), ok.file.getAbsolutePath());
        // The downloaded bytes must equal the copy under stubs/server/files, not just exist.
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/files/morning_steps.xml")), Files.readAllBytes(ok.file.toPath()));

        Listener missing = download(context, "none.xml");
        assertNotNull(missing.failure);
        // A failed download must leave nothing in the cache under the requested name.
        assertFalse(FileUtil.checkFile(context, "none.xml"));
    }
}
