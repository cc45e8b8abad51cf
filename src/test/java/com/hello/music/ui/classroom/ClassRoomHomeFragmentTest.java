package com.hello.music.ui.classroom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.music.R;
import com.hello.music.ServerRule;
import com.hello.music.ui.classroom.activity.ClassRoomDetailActivity;
import com.hello.music.ui.main.entity.ChooseInstrument;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassRoomHomeFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void listsTheChosenInstrumentsCoursesAndOpensOneWithItsChapters() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ClassRoomHomeFragment fragment = new ClassRoomHomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Waiting on the adapter's size, not a fixed delay, lets the server's answer arrive while
        // await runs the main looper.
        ServerRule.await(() -> fragment.curriculumAdapter.getData().size() == 3);

        // The choice handler is called directly with id 2, so no selection UI is involved.
        fragment.onChooseInstrument(new ChooseInstrument(2));
        ServerRule.await(() -> fragment.curriculumAdapter.getData().size() == 2);
        RecyclerView list = fragment.getView().findViewById(R.id.data);
        // Laying the list out by hand binds its first rows, so a view holder exists at position 0
        // to click.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The click only records the intent. The detail screen is then built from that intent, so
        // it receives exactly the extras the fragment sent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClassRoomDetailActivity.class.getName(), intent.getComponent().getClassName());
        ClassRoomDetailActivity detail = Robolectric.buildActivity(ClassRoomDetailActivity.class, intent).setup().get();
        RecyclerView chapters = detail.findViewById(R.id.chapterRly);
        ServerRule.await(() -> chapters.getAdapter().getItemCount() == 2);
        assertEquals("Drum Kit Basics", ((TextView) detail.findViewById(R.id.name)).getText().toString());
    }
}
