/*
 * Fills a collection card: its cover loaded rounded by GlideHelper, its name, and its piece count
 * formatted into the collection_num string.
 */
package com.hello.music.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hello.music.R;
import com.hello.music.ui.main.entity.CollectionItemEntity;
import com.hello.music.utils.GlideHelper;

/** A collection card (item_collection_layout): its cover, name and number of pieces. */
public class CollectionAdapter extends BaseQuickAdapter<CollectionItemEntity, BaseViewHolder> {

    public CollectionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CollectionItemEntity item) {
        // Loads the cover into the card's image with a corner radius of 8.
        GlideHelper.INSTANCE.loadRoundImage(holder.getView(R.id.cover), item.getCover_path_url(), 8);
        holder.setText(R.id.name, item.getName());
        // The piece count is the argument of the collection_num format string.
        holder.setText(R.id.num, getContext().getString(R.string.collection_num, item.getMusic_num()));
    }
}
