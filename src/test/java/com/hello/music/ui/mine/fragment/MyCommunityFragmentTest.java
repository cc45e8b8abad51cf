package com.hello.music.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.ui.mine.MineFragmentTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyCommunityFragmentTest {
    private static final String MY_POSTS = "http://music-api.example//api/client/user/my_post/list";

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void deletesOwnPostOnTheServerAndFromTheList() {
        ServerRule.signIn("13800000002", "plain123456");
        RecyclerView list = MineFragmentTest.host(MyCommunityFragment.newInstance(0)).findViewById(R.id.musicRly);
        ServerRule.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleTv);
        assertEquals("Half-time groove at 90 bpm", title.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteTv).performClick();
        assertEquals(2, list.getAdapter().getItemCount());
        ServerRule.await(() -> MineFragmentTest.call(false, MY_POSTS).contains("\"total\":2"));
        // Someone else's post stays.
        assertNull(MineFragmentTest.call(true, "http://music-api.example//api/client/community/post/delete", "id", "103"));
    }
}
