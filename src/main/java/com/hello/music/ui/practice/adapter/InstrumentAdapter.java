/*
 * Instrument list of the instrument dialog. The row whose instrument index is the selected one is
 * highlighted; the selection starts at, and reset returns to, index 0.
 */
package com.hello.music.ui.practice.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hello.music.R;
import com.hello.music.ui.practice.entity.Instrument;

public class InstrumentAdapter extends BaseQuickAdapter<Instrument, BaseViewHolder> {

    private int selectedIndex;

    public InstrumentAdapter() {
        super(R.layout.item_instrument);
    }

    @Override
    protected void convert(BaseViewHolder holder, Instrument item) {
        holder.setText(R.id.instrument_name, item.name);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(),
                item.index == selectedIndex ? R.color.instrument_row_sel_bg : R.color.instrument_row_nor_bg));
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void reset() {
        selectedIndex = 0;
    }
}
