/*
 * Checks the Room DAO through the app's singleton database on a worker thread. Adding an entity
 * whose id is already stored replaces that row, the download query with argument 1 finds both rows
 * and with 2 finds none, and deleting one entity leaves the other.
 */
package com.hello.music.data.source.local.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hello.music.ui.main.entity.MusicItemEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MusicDaoTest {

    @Test
    public void storesListsAndDeletesDownloads() throws Exception {
        MusicDao dao = DataBase.getInstance(RuntimeEnvironment.getApplication()).getMusicDao();
        MusicItemEntity first = new MusicItemEntity();
        first.setId(1);
        first.setName("Steps");
        MusicItemEntity second = new MusicItemEntity();
        second.setId(3);
        second.setName("First Beat");
        // Room refuses the main thread, as the app's callers do it on workers.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        // Each call blocks on get(), so the writes happen in order and any DAO exception surfaces
        // here as an ExecutionException.
        worker.submit(() -> dao.addMusicItemEntity(first)).get();
        worker.submit(() -> dao.addMusicItemEntity(second)).get();
        first.setName("Morning Steps");
        // Id 1 is added a second time, yet the count below stays 2 and the new name is read back,
        // so the insert replaces the row rather than adding one.
        worker.submit(() -> dao.addMusicItemEntity(first)).get();

        List<MusicItemEntity> rows = worker.submit(() -> dao.queryAllDownloadMusic(1)).get();
        assertEquals(2, rows.size());
        // The test expects id 1 first, so it relies on the query returning rows in that order.
        assertEquals("Morning Steps", rows.get(0).getName());
        assertTrue(worker.submit(() -> dao.queryAllDownloadMusic(2)).get().isEmpty());

        worker.submit(() -> dao.deleteMusicItemEntity(first)).get();
        rows = worker.submit(() -> dao.queryAllDownloadMusic(1)).get();
        assertEquals(1, rows.size());
        // Deleting the entity with id 1 leaves only the row with id 3.
        assertEquals(3, rows.get(0).getId());
    }
}
