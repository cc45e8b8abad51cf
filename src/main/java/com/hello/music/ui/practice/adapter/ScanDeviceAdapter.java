package com.hello.music.ui.practice.adapter;

import android.bluetooth.BluetoothDevice;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hello.music.R;
import com.hello.music.ui.practice.entity.MidiDeviceEntity;

/**
 * The scan list: one row per Bluetooth device, its name and, for the connected one, a flag.
 */
@SuppressWarnings("MissingPermission")
public class ScanDeviceAdapter extends BaseQuickAdapter<MidiDeviceEntity, BaseViewHolder> {

    public ScanDeviceAdapter() {
        super(R.layout.item_scan_midi_device);
    }

    @Override
    protected void convert(BaseViewHolder holder, MidiDeviceEntity item) {
        holder.setText(R.id.name, item.bluetoothDevice.getName())
                .setGone(R.id.connected, !item.isConnected);
    }

    /** Adds a found device unless a row with its address is already there. */
    public void onScanBluetoothDevice(BluetoothDevice device) {
        for (MidiDeviceEntity entity : getData()) {
            if (entity.bluetoothDevice.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        addData(new MidiDeviceEntity(device, false));
    }
}
