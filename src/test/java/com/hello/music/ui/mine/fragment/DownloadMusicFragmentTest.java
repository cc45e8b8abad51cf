/*
 * Tests the downloads list and the liked list shown by DownloadMusicFragment. The first test puts
 * a download record into Room and a matching empty file on disk, hosts the fragment with argument
 * 1, and checks that the row is shown and that its delete control removes the row, the file and
 * the record. The second hosts the fragment with argument 0 and reuses failedLoadsEnd for the
 * paging failure path.
 */
package com.hello.music.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.data.source.local.room.DataBase;
import com.hello.music.data.source.local.room.MusicDao;
import com.hello.music.ui.main.entity.MusicItemEntity;
import com.hello.music.ui.mine.MineFragmentTest;
import com.hello.music.utils.FileUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class DownloadMusicFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private static List<MusicItemEntity> downloads(MusicDao dao) {
        try {
            // Room refuses queries on the main thread by default, so this runs the query on a
            // fresh single thread and waits for it; any failure, including an interrupt, is
            // rethrown as an AssertionError so the test fails at this point.
            return Executors.newSingleThreadExecutor().submit(() -> dao.queryAllDownloadMusic(1)).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void listsADownloadAndDeletingItRemovesFileAndRecord() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MusicDao dao = DataBase.getInstance(context).getMusicDao();
        MusicItemEntity piece = new MusicItemEntity();
        piece.setId(1);
        piece.setName("Morning Steps");
        piece.setMusic_file_url("http://files.example/files/morning_steps.xml");
        // The insert also runs off the main thread; get() waits for it to finish and rethrows any
        // failure.
        Executors.newSingleThreadExecutor().submit(() -> dao.addMusicItemEntity(piece)).get();
        // The file name is the last path segment of the record's URL, which is the file the delete
        // control must remove.
        File file = new File(FileUtil.getFilePath(context, "morning_steps.xml"));
        // createNewFile returns false if the file already exists, so this also checks that nothing
        // is left over from an earlier run.
        assertTrue(file.createNewFile());

        RecyclerView list = MineFragmentTest.host(DownloadMusicFragment.newInstance(1)).findViewById(R.id.musicRly);
        ServerRule.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name);
        assertEquals("Morning Steps", name.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_view).performClick();
        // The row and the file are checked straight after the click, while the record is polled
        // because its removal may complete off the main thread.
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(file.exists());
        ServerRule.await(() -> downloads(dao).isEmpty());
    }

    @Test
    public void aFailedLoadMoreOrRefreshOfTheLikedListEnds() {
        DownloadMusicFragment fragment = DownloadMusicFragment.newInstance(0);
        SmartRefreshLayout layout = MineFragmentTest.host(fragment).findViewById(R.id.refreshLayout);
        // The supplier reads the fragment's page field each time it is called, so failedLoadsEnd
        // sees the value as it stands after the failed load.
        MineFragmentTest.failedLoadsEnd(rule, layout, () -> fragment.page);
    }
}
