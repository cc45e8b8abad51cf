/*
 * Searches from SearchActivity, opened with music_instrument 1, and reads each result tab's
 * adapter data. An empty query leaves the tab bar invisible. The query "waltz" shows the bar and
 * fills all three tabs with one piece, one course and one post. A screen recreated before
 * searching must still fill its tabs.
 */
package com.hello.music.ui.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.ui.classroom.entity.CurriculumEntity;
import com.hello.music.ui.community.entity.CommunityEntity;
import com.hello.music.ui.main.entity.MusicItemEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void emptyQueryKeepsTabsHiddenAndNameFillsAllThreeTabs() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("music_instrument", 1)).setup().get();
        EditText search = activity.findViewById(R.id.search);
        // With empty text the search action leaves tabLayout invisible.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tabLayout).getVisibility());

        search.setText("waltz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tabLayout).getVisibility());
        ServerRule.await(() -> data(activity, 0).size() == 1 && data(activity, 1).size() == 1 && data(activity, 2).size() == 1);
        assertEquals("Evening Waltz", ((MusicItemEntity) data(activity, 0).get(0)).getName());
        assertEquals("Waltz Time", ((CurriculumEntity) data(activity, 1).get(0)).getName());
        assertEquals("Evening Waltz, left hand only", ((CommunityEntity) data(activity, 2).get(0)).getContent());
    }

    @Test
    public void aRecreatedScreenStillShowsItsResults() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("music_instrument", 1)).setup();
        // The recreated instance is the one used for the search.
        SearchActivity activity = controller.recreate().get();
        EditText search = activity.findViewById(R.id.search);
        search.setText("waltz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerRule.await(() -> data(activity, 0).size() == 1 && data(activity, 2).size() == 1);
    }

    /** What one result tab lists now. */
    private static List<?> data(SearchActivity activity, int tab) {
        // Looks up the tab's fragment by index in fragmentArrayList and reads the data of the
        // BaseQuickAdapter on its data list.
        RecyclerView list = activity.fragmentArrayList.get(tab).getView().findViewById(R.id.data);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }
}
