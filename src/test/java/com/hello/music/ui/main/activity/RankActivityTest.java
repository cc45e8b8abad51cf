/*
 * Opens RankActivity for a piece and reads the rank board page of type 1 from among its
 * MusicRankItemFragments. On that board the test checks the three podium names and the rows that
 * follow in the server's order. The second test recreates the screen while answers are held back.
 * It then expects the new instance to fill its board once they arrive.
 */
package com.hello.music.ui.main.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.ui.main.fragment.MusicRankItemFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RankActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The first board's page (type 1) once it is laid out, after a frame. */
    private static View board(RankActivity activity) {
        // The fragment view is laid out only after a frame, so callers poll this until it stops
        // returning null.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // requireArguments throws when a fragment has no arguments, so every rank page here
            // must carry them.
            if (page instanceof MusicRankItemFragment && page.requireArguments().getInt("type") == 1) return page.getView();
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Joins rank, name and practice texts with single spaces, as in "04 <name> 2".
     */
    private static String row(RecyclerView rows, int index) {
        View row = rows.getChildAt(index);
        return text(row, R.id.rank) + " " + text(row, R.id.name) + " " + text(row, R.id.practice);
    }

    @Test
    public void showsThePodiumAndTheRowsInTheServersOrder() {
        RankActivity activity = Robolectric.buildActivity(RankActivity.class,
                new Intent().putExtra("music_id", 1).putExtra("music_name", "Morning Steps")).setup().get();
        assertEquals("Morning Steps", ((TextView) activity.findViewById(R.id.music_name)).getText().toString());
        // Two rows come below the three podium places.
        ServerRule.await(() -> board(activity) != null && ((RecyclerView) board(activity).findViewById(R.id.rank_rly)).getChildCount() == 2);

        View board = board(activity);
        assertEquals("Wang Lei", text(board, R.id.rank1_name));
        assertEquals("Zhao Xin", text(board, R.id.rank2_name));
        assertEquals("Lin Yu", text(board, R.id.rank3_name));
        RecyclerView rows = board.findViewById(R.id.rank_rly);
        // Row ranks are zero-padded to two digits and continue from 04, after the three podium
        // places.
        assertEquals("04 Liu Yang 2", row(rows, 0));
        assertEquals("05 Chen Mo 1", row(rows, 1));
    }

    @Test
    public void theBoardsShowAgainWhenTheScreenIsRecreated() {
        ActivityController<RankActivity> controller = Robolectric.buildActivity(RankActivity.class,
                new Intent().putExtra("music_id", 1).putExtra("music_name", "Morning Steps"));
        synchronized (rule.server) { // every answer waits on the server's lock: the first come after the recreate
            controller.setup();
            // The first board exists while every answer is still held, so the recreate happens
            // before any answer arrives.
            ServerRule.await(() -> board(controller.get()) != null);
            controller.recreate();
        }
        // After recreate the controller hands out the new instance; the old reference no longer
        // shows the screen.
        RankActivity activity = controller.get();
        ServerRule.await(() -> board(activity) != null && ((RecyclerView) board(activity).findViewById(R.id.rank_rly)).getChildCount() == 2);
    }
}
