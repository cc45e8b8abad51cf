package com.hello.music.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * The platform Bluetooth adapter as the scan screen uses it: state, switching on, devices by
 * address and low-energy scans.
 */
@SuppressWarnings({"deprecation", "MissingPermission"})
public class BluetoothHelper {
    private final BluetoothAdapter adapter;

    private BluetoothHelper(Context context) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** The helper keeps no state of its own, so each call wraps the adapter afresh. */
    public static BluetoothHelper getInstance(Context context) {
        return new BluetoothHelper(context);
    }

    public boolean isEnable() {
        return adapter.isEnabled();
    }

    public void enable() {
        adapter.enable();
    }

    public BluetoothDevice getRemoteDevice(String address) {
        return adapter.getRemoteDevice(address);
    }

    public void startScan(BluetoothAdapter.LeScanCallback callback) {
        adapter.startLeScan(callback);
    }

    public void stopScan(BluetoothAdapter.LeScanCallback callback) {
        adapter.stopLeScan(callback);
    }
}
