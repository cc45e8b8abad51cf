/*
 * Checks that InstrumentDialog reports the program number of the instrument picked from its two
 * lists, category then item, and that its reset reports 0 and puts the item list back to the first
 * category.
 */
package com.hello.music.ui.practice.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.music.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstrumentDialogTest {

    @Test
    public void reportsPickedInstrumentIndexAndResetReportsZero() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<Integer> picks = new ArrayList<>();
        InstrumentDialog dialog = new InstrumentDialog(activity);
        dialog.setOnSelectedListener(picks::add);
        dialog.show();
        RecyclerView items = dialog.findViewById(R.id.item_rv);

        tap(dialog.findViewById(R.id.category_rv), 4); // Strings
        tap(items, 2); // Cello, GM program 42 in instrument.json
        dialog.findViewById(R.id.reset_view).performClick();

        assertEquals(List.of(42, 0), picks);
        assertEquals(8, items.getAdapter().getItemCount()); // the first category's list again
    }

    /**
     * RecyclerView creates no view holders until it has been measured and laid out, so the list
     * gets a fixed 600 by 2000 size first. Without that pass, findViewHolderForAdapterPosition
     * returns null and the click throws.
     */
    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
