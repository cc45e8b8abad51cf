package com.hello.music.ui.practice.entity;

import android.bluetooth.BluetoothDevice;

/**
 * A row of the scan list: a Bluetooth device and whether it is the connected MIDI device.
 */
public class MidiDeviceEntity {
    public final BluetoothDevice bluetoothDevice;
    public final boolean isConnected;

    public MidiDeviceEntity(BluetoothDevice bluetoothDevice, boolean isConnected) {
        this.bluetoothDevice = bluetoothDevice;
        this.isConnected = isConnected;
    }
}
