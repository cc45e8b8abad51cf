/*
 * Stand-in for the miditools library's MidiHelper (not served by any registry here) and for the
 * MIDI piano it talks to, a device that can't be had here: it acts as one MIDI piano with key
 * lights. openDevice, openBluetoothDevice and autoConnect connect it and report through the
 * listener (a fail while it is unplugged); closeDevice disconnects it. The connected piano keeps
 * every message sent to it (key commands, light frames, voice changes) in getSentMessages. A run
 * plugs it in over USB and unplugs it with plugIn and unplug, which the registered device callbacks
 * hear of, and presses its keys with pressKey, which posts the note-on as a sticky MidiEvent.
 */
package com.mobileer.miditools.midi;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiManager;
import android.media.midi.MidiOutputPort;
import android.os.Bundle;
import android.os.Handler;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MidiHelper {
    /** The product name the piano reports. */
    public static final String PRODUCT = "MIDI Piano";
    private static final Map<Context, MidiHelper> INSTANCES = new WeakHashMap<>();

    private final Map<MidiManager.DeviceCallback, Handler> callbacks = new LinkedHashMap<>();
    /** Synchronized: a screen sends from more than one thread. */
    private final List<byte[]> sent = Collections.synchronizedList(new ArrayList<>());
    private final MidiDeviceInfo usbInfo;
    private boolean present = true;
    private boolean connected;
    private BluetoothDevice bluetoothDevice;

    public interface IMidiStatusListener {
        void onConnectSuccess(MidiInputPort inputPort, MidiOutputPort outputPort);

        void onConnectFail();

        void onSend(byte[] buffer, int offset, int count, long timestamp);
    }

    private MidiHelper() {
        Bundle properties = new Bundle();
        properties.putString(MidiDeviceInfo.PROPERTY_PRODUCT, PRODUCT);
        usbInfo = new MidiDeviceInfo(MidiDeviceInfo.TYPE_USB, 1, 1, 1, new String[]{"in"}, new String[]{"out"},
                properties, false, MidiDeviceInfo.PROTOCOL_UNKNOWN);
    }

    /** One piano per running Application. */
    public static synchronized MidiHelper getInstance(Context context) {
        return INSTANCES.computeIfAbsent(context.getApplicationContext(), app -> new MidiHelper());
    }

    /** A null handler calls the callback on the caller's thread. */
    public void registerDeviceCallback(MidiManager.DeviceCallback callback, Handler handler) {
        callbacks.put(callback, handler);
    }

    public void unregisterDeviceCallback(MidiManager.DeviceCallback callback) {
        callbacks.remove(callback);
    }

    public void openDevice(MidiDeviceInfo info, IMidiStatusListener listener) {
        connect(listener);
    }

    public void openBluetoothDevice(BluetoothDevice device, IMidiStatusListener listener) {
        bluetoothDevice = device;
        connect(listener);
    }

    /** Connects the piano last used, or the one at hand. */
    public void autoConnect(IMidiStatusListener listener) {
        connect(listener);
    }

    private void connect(IMidiStatusListener listener) {
        connected = present;
        if (connected) {
            listener.onConnectSuccess(null, null);
        } else {
            listener.onConnectFail();
        }
    }

    public void closeDevice(MidiDeviceInfo info) {
        connected = false;
    }

    public void closeDevice(BluetoothDevice device) {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** The connected device's product name, null while none is connected. */
    public String getConnectedDeviceProduct() {
        return connected ? PRODUCT : null;
    }

    /** The Bluetooth device opened last, kept after it disconnects. */
    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    /** The piano takes the message only while it is connected. */
    public void send(byte[] msg) {
        if (connected) {
            sent.add(msg.clone());
        }
    }

    public List<byte[]> getSentMessages() {
        return sent;
    }

    public void plugIn() {
        present = true;
        for (Map.Entry<MidiManager.DeviceCallback, Handler> e : new ArrayList<>(callbacks.entrySet())) {
            run(e.getValue(), () -> e.getKey().onDeviceAdded(usbInfo));
        }
    }

    public void unplug() {
        present = false;
        connected = false;
        for (Map.Entry<MidiManager.DeviceCallback, Handler> e : new ArrayList<>(callbacks.entrySet())) {
            run(e.getValue(), () -> e.getKey().onDeviceRemoved(usbInfo));
        }
    }

    private static void run(Handler handler, Runnable r) {
        if (handler == null) {
            r.run();
        } else {
            handler.post(r);
        }
    }

    /** A key pressed on the connected piano: note-on on channel 16 at offset 1, as the piano sends it. */
    public void pressKey(int pitch) {
        if (connected) {
            byte[] msg = {(byte) 0xF0, (byte) 0x9F, (byte) pitch, 0x3B};
            EventBus.getDefault().postSticky(new MidiEvent(msg, 1, 3, System.nanoTime()));
        }
    }
}
