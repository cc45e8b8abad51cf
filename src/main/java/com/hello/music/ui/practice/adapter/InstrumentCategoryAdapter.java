/*
 * Category list of the instrument dialog. The selected category's row is highlighted; before any
 * is chosen (and after reset) that is the first row, whose instruments the dialog shows first.
 */
package com.hello.music.ui.practice.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hello.music.R;
import com.hello.music.ui.practice.entity.InstrumentCategory;

public class InstrumentCategoryAdapter extends BaseQuickAdapter<InstrumentCategory, BaseViewHolder> {

    private String selectedCategory;

    public InstrumentCategoryAdapter() {
        super(R.layout.item_instrument_category);
    }

    @Override
    protected void convert(BaseViewHolder holder, InstrumentCategory item) {
        boolean selected = selectedCategory == null
                ? getItemPosition(item) == 0 : selectedCategory.equals(item.category);
        holder.setText(R.id.category_name, item.category);
        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(),
                selected ? R.color.instrument_row_sel_bg : R.color.instrument_row_nor_bg));
    }

    public void setSelectedCategory(String selectedCategory) {
        this.selectedCategory = selectedCategory;
    }

    public void reset() {
        selectedCategory = null;
    }
}
