package com.hello.music.ui.practice.event;

/**
 * The Bluetooth adapter's new state (BluetoothAdapter.STATE_*); posted by BluetoothReceiver.
 */
public class BluetoothEvent {
    public final int state;

    public BluetoothEvent(int state) {
        this.state = state;
    }
}
