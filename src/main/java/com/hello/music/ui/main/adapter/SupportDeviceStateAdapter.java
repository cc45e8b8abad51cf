/*
 * Draws each device card from its SupportDeviceState: name, connected or not from state 1, and a
 * selected or normal background. setSelect keeps a single card selected, and getSelectedDevice
 * finds it.
 */
package com.hello.music.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hello.music.R;
import com.hello.music.ui.main.entity.SupportDeviceState;

import java.util.List;

/**
 * The device sheet's cards: name, connection state and the selection, of which there is one.
 */
public class SupportDeviceStateAdapter extends BaseQuickAdapter<SupportDeviceState, BaseViewHolder> {

    public SupportDeviceStateAdapter(List<SupportDeviceState> data) {
        super(R.layout.item_support_device, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SupportDeviceState item) {
        holder.setText(R.id.name, item.name)
                .setText(R.id.state, item.state == 1 ? R.string.device_state_connected : R.string.device_state_disconnected)
                .setBackgroundResource(R.id.card, item.isSelected ? R.drawable.shape_device_selected : R.drawable.shape_device_normal);
    }

    /**
     * Returns the first selected device, or null when none is selected.
     */
    public SupportDeviceState getSelectedDevice() {
        for (SupportDeviceState state : getData()) {
            if (state.isSelected) {
                return state;
            }
        }
        return null;
    }

    /**
     * Marks only the given position. A position outside the list leaves none selected.
     */
    public void setSelect(int position) {
        for (int i = 0; i < getData().size(); i++) {
            getData().get(i).isSelected = i == position;
        }
        // Redraws all cards, since both the old and the new selection change.
        notifyDataSetChanged();
    }
}
