/*
 * Runs as a started, non-bindable service that keeps MIDI keyboard connections open and reports
 * them to the rest of the app through EventBus. The helper is created in onCreate and used by
 * everything else. After that, the device callback opens USB devices on its own as they appear and
 * closes any device that goes away. Bluetooth devices are opened or closed only when an intent
 * carries the matching action. Connection results from both paths go through one status listener,
 * which posts MidiDeviceStateEvent 1 for success and 2 for failure.
 */
package com.hello.music.ui.practice;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiDeviceStatus;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiManager;
import android.media.midi.MidiOutputPort;
import android.os.IBinder;

import com.hello.music.ui.practice.event.MidiDeviceEvent;
import com.hello.music.ui.practice.event.MidiDeviceStateEvent;
import com.mobileer.miditools.midi.MidiHelper;

import org.greenrobot.eventbus.EventBus;

public class MidiService extends Service {
    private MidiHelper midiHelper;
    /**
     * All three actions are read in onStartCommand; the connect and close actions also need a
     * BluetoothDevice extra under the key "bluetoothDevice", or they do nothing.
     */
    public static final String ACTION_CONNECT_MIDI_DEVICE = "connect_midi_device";//连接蓝牙
    public static final String ACTION_CLOSE_MIDI_DEVICE = "close_midi_device";//关闭蓝牙连接
    public static final String ACTION_RESET_LED = "reset_led";
    private static final String TAG = "MidiService";


    /**
     * Passes device arrivals and removals to the service methods below; status changes go only to
     * the superclass.
     */
    private MidiManager.DeviceCallback deviceCallback = new MidiManager.DeviceCallback() {
        @Override
        public void onDeviceAdded(MidiDeviceInfo device) {
            super.onDeviceAdded(device);
            onMidiDeviceAdd(device);
        }

        @Override
        public void onDeviceRemoved(MidiDeviceInfo device) {
            super.onDeviceRemoved(device);
            onMidiDeviceRemoved(device);
        }

        @Override
        public void onDeviceStatusChanged(MidiDeviceStatus status) {
            super.onDeviceStatusChanged(status);
        }
    };


    /**
     * Shared by the USB and Bluetooth open paths, so subscribers cannot tell which transport
     * produced a state event; outgoing data reported through onSend is ignored.
     */
    private MidiHelper.IMidiStatusListener statusListener = new MidiHelper.IMidiStatusListener() {
        @Override
        public void onConnectSuccess(MidiInputPort inputPort, MidiOutputPort outputPort) {
            MidiDeviceStateEvent stateEvent = new MidiDeviceStateEvent(1);
            EventBus.getDefault().post(stateEvent);
        }

        @Override
        public void onConnectFail() {
            MidiDeviceStateEvent stateEvent = new MidiDeviceStateEvent(2);
            EventBus.getDefault().post(stateEvent);
        }

        @Override
        public void onSend(byte[] buffer, int offset, int count, long timestamp) {

        }
    };


    private void onMidiDeviceAdd(MidiDeviceInfo deviceInfo) {
        // The added event is posted before any open attempt, so subscribers hear of every device,
        // including Bluetooth ones, even when no connection follows.
        EventBus.getDefault().post(new MidiDeviceEvent(1, deviceInfo));
        int type = deviceInfo.getType();
        if (type == MidiDeviceInfo.TYPE_USB) {//USB连接
            midiHelper.openDevice(deviceInfo, statusListener);
        }
    }

    private void onMidiDeviceRemoved(MidiDeviceInfo deviceInfo) {
        // The device is closed before the removal event goes out, so a subscriber reacting to
        // event 2 finds the helper already released from it.
        midiHelper.closeDevice(deviceInfo);
        EventBus.getDefault().post(new MidiDeviceEvent(2, deviceInfo));
    }

    public MidiService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before registering the callback, because the callback's handlers call
        // midiHelper right away.
        midiHelper = MidiHelper.getInstance(this);
        midiHelper.registerDeviceCallback(deviceCallback, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent arrives when the system restarts this sticky service; it is ignored and
        // the service stays sticky.
        if (intent != null) {
            if (intent.getAction() == null) {
                return Service.START_STICKY;
            }
            String action = intent.getAction();
            if (ACTION_CONNECT_MIDI_DEVICE.equals(action)) {
                /*
                 * 连接midi设备
                 */
                BluetoothDevice device = intent.getParcelableExtra("bluetoothDevice");
                if (device != null) {
                    midiHelper.openBluetoothDevice(device, statusListener);
                }
            } else if (ACTION_CLOSE_MIDI_DEVICE.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra("bluetoothDevice");
                if (device != null) {
                    midiHelper.closeDevice(device);
                }
            }

            else if(ACTION_RESET_LED.equals(action)){
                resetPianoLED();
            }
        }

        return Service.START_STICKY;
    }

    private void resetPianoLED() {
        // With no open connection there is no port to write to, so the reset is skipped.
        if (!midiHelper.isConnected()){
            return;
        }
        // Covers the 88 note numbers from 21 through 108; each gets color 0 and then color 16, the
        // same values PracticeActivity names RED_LED_CLOSE and BLUE_LED_CLOSE.
        for (int i = 21; i <= 108; i++) {
            sendLEDCommand(i, 0);
            sendLEDCommand(i, 16);
        }
    }

    /**
     * Builds an eight-byte message: a fixed lead byte, four ASCII letters, the note and the color
     * cast to one byte each, and a fixed trailing byte.
     */
    private void sendLEDCommand(int note, int color) {
        byte[] command = {
                (byte) (0xFF - 0x0F),
                'M', 'L', 'L', 'E',
                (byte) note,
                (byte) color,
                (byte) (0xFF - 0x08)
        };
        midiHelper.send(command);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops device callbacks from reaching a destroyed service.
        midiHelper.unregisterDeviceCallback(deviceCallback);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; they can only start the service with intents.
        return null;
    }

}
