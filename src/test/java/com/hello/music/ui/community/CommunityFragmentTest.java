package com.hello.music.ui.community;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.ui.community.activity.VideoActivity;
import com.hello.music.ui.community.entity.CommunityEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsPostsLikesOneAndOpensIt() {
        ServerRule.signIn("13800000002", "plain123456");
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        CommunityFragment fragment = new CommunityFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ServerRule.await(() -> fragment.communityAdapter.getData().size() == 6);

        // The test keeps the adapter's own object and later sees its fields change, so the like
        // handler must update that entity in place.
        CommunityEntity post = fragment.communityAdapter.getData().get(1);
        assertEquals(0, post.getIs_like());
        RecyclerView list = fragment.getView().findViewById(R.id.data);
        // A layout 20000 px tall binds enough rows for position 1 to have a view holder.
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.goodTv).performClick();
        ServerRule.await(() -> post.getIs_like() == 1);
        assertEquals(1, (int) post.getLike_num());

        // Position 1 again, but now the whole row is clicked instead of the like button.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals("Half-time groove, day three", ((TextView) video.findViewById(R.id.contentTv)).getText().toString());
        assertEquals("Chen Mo", ((TextView) video.findViewById(R.id.nameTv)).getText().toString());
    }
}
