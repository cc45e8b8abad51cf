/*
 * Relays Bluetooth adapter state changes onto the default EventBus, where subscribers receive them
 * as BluetoothEvent.
 */
package com.hello.music.ui.practice.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hello.music.ui.practice.event.BluetoothEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Passes each BluetoothAdapter.ACTION_STATE_CHANGED broadcast on as a BluetoothEvent.
 */
public class BluetoothReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            // A broadcast that lacks the state extra is posted with BluetoothAdapter.ERROR as its
            // state.
            EventBus.getDefault().post(new BluetoothEvent(
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)));
        }
    }
}
