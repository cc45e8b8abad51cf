/*
 * Tests the signed-in user's own post list. The first test deletes the top post through its row
 * and checks both the adapter and the server's total, then checks that the server refuses to
 * delete another user's post. The second grows the user's posts on the server to a full page of
 * ten through reflection, which makes load-more possible, and then checks the failed loads. The
 * third feeds a post with no author straight to the adapter and checks that the name shows empty.
 */
package com.hello.music.ui.mine.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.server.ApiServer;
import com.hello.music.ui.community.entity.CommunityEntity;
import com.hello.music.ui.mine.MineFragmentTest;
import com.hello.music.utils.GsonUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCommunityFragmentTest {
    /**
     * The list endpoint, read through MineFragmentTest.call so the test can see the server's own
     * total.
     */
    private static final String MY_POSTS = "http://music-api.example//api/client/user/my_post/list";

    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void deletesOwnPostOnTheServerAndFromTheList() {
        ServerRule.signIn("13800000002", "plain123456");
        RecyclerView list = MineFragmentTest.host(MyCommunityFragment.newInstance(0)).findViewById(R.id.musicRly);
        ServerRule.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // User 2 starts with three posts on the server, and the top one is identified by its
        // title.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleTv);
        assertEquals("Half-time groove at 90 bpm", title.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteTv).performClick();
        // Two separate polls: first for the row leaving the adapter, then for the server's total
        // dropping from 3 to 2, since each change lands asynchronously.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        ServerRule.await(() -> MineFragmentTest.call(false, MY_POSTS).contains("\"total\":2"));
        // Someone else's post stays.
        assertNull(MineFragmentTest.call(true, "http://music-api.example//api/client/community/post/delete", "id", "103"));
    }

    @Test
    public void aFullPageAfterAShortOneLoadsMoreAndFailedLoadsEnd() throws Exception {
        ServerRule.signIn("13800000002", "plain123456");
        MyCommunityFragment fragment = MyCommunityFragment.newInstance(0);
        SmartRefreshLayout layout = MineFragmentTest.host(fragment).findViewById(R.id.refreshLayout);
        ServerRule.await(() -> fragment.communityAdapter.getItemCount() == 3);
        // After a short first page of 3 posts, the layout refuses to start a load-more.
        assertFalse(layout.autoLoadMore());
        // Seven more posts of the user's make a full page of ten.
        Field field = ApiServer.class.getDeclaredField("posts");
        field.setAccessible(true);
        JsonArray posts = (JsonArray) field.get(rule.server);
        for (int id = 201; id <= 207; id++) {
            // Each new post is a deep copy of the first one, so it keeps that post's author and
            // counts as the user's own; only the id changes, from 201 to 207.
            JsonObject post = posts.get(0).getAsJsonObject().deepCopy();
            post.addProperty("id", id);
            posts.add(post);
        }
        // A refresh reloads page one, and 3 + 7 = 10 posts fill it.
        assertTrue(layout.autoRefresh());
        MineFragmentTest.settle(layout);
        assertEquals(10, fragment.communityAdapter.getItemCount());

        // With a full page on screen, load-more is allowed again, so failedLoadsEnd can exercise
        // both failure paths.
        MineFragmentTest.failedLoadsEnd(rule, layout, () -> fragment.page);
    }

    @Test
    public void aPostWithoutItsAuthorShowsNoName() {
        MyCommunityFragment fragment = MyCommunityFragment.newInstance(0);
        RecyclerView list = MineFragmentTest.host(fragment).findViewById(R.id.musicRly);
        // The JSON has no author object, which is the case under test.
        List<CommunityEntity> posts = GsonUtils.jsonToBeanList("[{\"id\":1,\"content\":\"Solo\",\"like_num\":0,\"comment_num\":0,\"is_like\":0}]",
                new TypeToken<List<CommunityEntity>>() {
                }.getType());
        // setNewInstance fills the adapter directly and skips the network, so no sign-in is
        // needed.
        fragment.communityAdapter.setNewInstance(posts);
        ServerRule.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTv);
        // The name view shows an empty string instead of failing on the missing author.
        assertEquals("", name.getText().toString());
    }
}
