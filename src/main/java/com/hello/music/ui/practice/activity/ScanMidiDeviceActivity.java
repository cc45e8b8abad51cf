/*
 * Lists Bluetooth devices found by a low-energy scan so the user can pick a MIDI device to
 * connect. initData builds the handler, receiver, helper and list, and seeds the list with the
 * device MidiHelper already holds. onStart registers the state receiver and the EventBus
 * subscriber. onResume, 200 ms later, either starts scanning or turns Bluetooth on, and a STATE_ON
 * BluetoothEvent then starts the scan. Scanning needs location permission and ends after 30
 * seconds or in onStop. Picking a row hands the device to MidiService and closes the screen.
 */
package com.hello.music.ui.practice.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hello.music.R;
import com.hello.music.databinding.ActivityScanMidiDeviceBinding;
import com.hello.music.ui.practice.MidiService;
import com.hello.music.ui.practice.adapter.ScanDeviceAdapter;
import com.hello.music.ui.practice.entity.MidiDeviceEntity;
import com.hello.music.ui.practice.event.BluetoothEvent;
import com.hello.music.ui.practice.receiver.BluetoothReceiver;
import com.hello.music.utils.BluetoothHelper;
import com.mobileer.miditools.midi.MidiHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.base.BaseViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class ScanMidiDeviceActivity extends BaseActivity<ActivityScanMidiDeviceBinding, BaseViewModel> implements EasyPermissions.PermissionCallbacks {

    private final String TAG = ScanMidiDeviceActivity.class.getSimpleName();

    /**
     * Main-thread handler that runs the delayed first scan and the 30-second scan timeout; its
     * queue is cleared in onStop and onDestroy.
     */
    private WeakHandler handler;

    private ScanDeviceAdapter midiDeviceAdapter;

    private BluetoothReceiver receiver;

    private BluetoothHelper bluetoothHelper;

    /**
     * Keeps startScan from registering the callback or posting a timeout a second time while a
     * scan runs; stopScan resets it.
     */
    private boolean isScanning = false;

    /**
     * Set when the user refuses location, so returning from the prompt does not ask again.
     */
    private boolean locationDenied = false;

    /**
     * A single callback instance, so stopScan passes BluetoothHelper the same object that
     * startScan registered.
     */
    private final WeakLeScanCallback leScanCallback = new WeakLeScanCallback(this);

    /**
     * Holds the activity weakly, so a scan result that arrives after the activity is collected is
     * dropped and does not keep it alive.
     */
    private static class WeakLeScanCallback implements BluetoothAdapter.LeScanCallback {

        private final WeakReference<ScanMidiDeviceActivity> weakReference;

        public WeakLeScanCallback(ScanMidiDeviceActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            ScanMidiDeviceActivity activity = weakReference.get();
            if (activity != null) {
                activity.onScanDevice(device);
            }
        }
    }

    /**
     * Drops plain messages once the activity is gone. Runnables posted to it are run without
     * passing through handleMessage, which is why onDestroy removes them explicitly.
     */
    private static final class WeakHandler extends Handler {
        private WeakReference<ScanMidiDeviceActivity> weakReference;

        public WeakHandler(ScanMidiDeviceActivity activity, Looper looper) {
            super(looper);
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (weakReference.get() != null) {
                super.handleMessage(msg);
            }
        }
    }

    /**
     * The caller gets request code 1 back in onActivityResult when this screen closes.
     */
    public static void startActivityForResult(Activity context) {
        context.startActivityForResult(new Intent(context, ScanMidiDeviceActivity.class), 1);
    }

    @Override
    public void initData() {
        super.initData();
        handler = new WeakHandler(this, Looper.getMainLooper());

        receiver = new BluetoothReceiver();

        initBlue();
        midiDeviceAdapter = new ScanDeviceAdapter();
        // The chosen device goes to MidiService as the bluetoothDevice extra, under action
        // connect_midi_device, or close_midi_device when it is the connected one; then the screen
        // finishes.
        midiDeviceAdapter.setOnItemClickListener((adapter, view, position) -> {
            MidiDeviceEntity deviceEntity = midiDeviceAdapter.getItem(position);
            if (!deviceEntity.isConnected) {

                startService(new Intent(this, MidiService.class)
                        .setAction(MidiService.ACTION_CONNECT_MIDI_DEVICE)
                        .putExtra("bluetoothDevice", deviceEntity.bluetoothDevice));
            }
            else {

                startService(new Intent(this, MidiService.class)
                        .setAction(MidiService.ACTION_CLOSE_MIDI_DEVICE)
                        .putExtra("bluetoothDevice", deviceEntity.bluetoothDevice));
            }
            finish();
        });
        binding.midiDeviceRv.setLayoutManager(new LinearLayoutManager(this));
        binding.midiDeviceRv.setAdapter(midiDeviceAdapter);

        // Inflated with the list as parent for layout params but not attached, so the adapter can
        // own it as a header.
        View headerView = getLayoutInflater().inflate(R.layout.header_scan_blue_device, binding.midiDeviceRv, false);
        midiDeviceAdapter.addHeaderView(headerView);

        binding.ivBack.setOnClickListener(v -> onBackPressed());

        // Runs last because it adds a row to the adapter created above.
        addConnectedDevice();
    }

    /**
     * Shows the device MidiHelper already holds before any scan result arrives. The address is
     * resolved again through BluetoothHelper, and the row is skipped when that device has no name,
     * matching the name filter in onScanDevice.
     */
    private void addConnectedDevice() {
        MidiHelper midiHelper = MidiHelper.getInstance(this);
        BluetoothDevice bluetoothDevice = midiHelper.getBluetoothDevice();
        if (bluetoothDevice == null) {
            return;
        }
        BluetoothDevice remoteDevice = bluetoothHelper.getRemoteDevice(bluetoothDevice.getAddress());
        if (TextUtils.isEmpty(remoteDevice.getName())) {
            return;
        }
        midiDeviceAdapter.addData(new MidiDeviceEntity(remoteDevice, midiHelper.isConnected()));
    }

    private void initBlue() {
        bluetoothHelper = BluetoothHelper.getInstance(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and released in onStop, so the receiver and subscriber are active only
        // while the screen is visible.
        registerReceiver();
        EventBus.getDefault().register(this);
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver() {
        unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the adapter state after 200 ms. When Bluetooth is off it is only switched on
        // here; the scan then starts from onBluetoothEvent once STATE_ON arrives.
        handler.postDelayed(() -> {
            if (bluetoothHelper.isEnable()) {
                scanBlueDevice();
            }
            else {
                bluetoothHelper.enable();
            }
        }, 200);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pending check and timeout go too; onResume posts a new check that starts a new scan.
        handler.removeCallbacksAndMessages(null);
        stopScan();
        unregisterReceiver();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so scanBlueDevice may touch views and the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothEvent(BluetoothEvent event) {
        if (event.state == BluetoothAdapter.STATE_ON) {
            scanBlueDevice();
        }
    }

    /**
     * Fine and coarse location are requested together with request code 1000, unless the user has
     * refused them here. If both are already held, the scan starts at once; otherwise
     * onPermissionsGranted starts it after the user agrees.
     */
    private void scanBlueDevice() {
        String[] perms = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        if (!EasyPermissions.hasPermissions(this, perms)) {
            if (locationDenied) {
                return;
            }
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, 1000, perms)
                            .setRationale(R.string.rationale_access_fine_location)
                            .setPositiveButtonText(R.string.rationale_ask_ok)
                            .setNegativeButtonText(R.string.rationale_ask_cancel)
                            .build());
        }
        else {
            startScan();
        }
    }

    /**
     * The early return matters because onResume, the state event and the permission callback can
     * all arrive close together.
     */
    private void startScan() {
        if (isScanning) {
            return;
        }
        // Stop scanning after 30 seconds and show a hint if nothing was found
        handler.postDelayed(() -> {
            stopScan();
            // When the list holds no device after the timeout, a hint layout is added as a
            // footer.
            if (midiDeviceAdapter.getData().isEmpty()) {
                View footerView = getLayoutInflater().inflate(R.layout.footer_scan_blue_device, binding.midiDeviceRv, false);
                midiDeviceAdapter.addFooterView(footerView);
            }
        }, 30 * 1000);
        bluetoothHelper.startScan(leScanCallback);
        isScanning = true;
        Log.i("ScanMidi", "start scan");
    }

    /**
     * Calls into BluetoothHelper only while a scan runs, so both onStop and the timeout can call
     * it without stopping twice.
     */
    private void stopScan() {
        if (isScanning) {
            bluetoothHelper.stopScan(leScanCallback);
            isScanning = false;
            Log.i("ScanMidi", "stop scan");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        startScan();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        locationDenied = true;
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_scan_midi_device;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    /**
     * Runs from the scan callback. Devices that report no name are ignored; the rest are passed to
     * the adapter.
     */
    private void onScanDevice(BluetoothDevice device) {
        if (device.getName() == null) {
            return;
        }
        Log.i("ScanMidi", "found device that it's address is " + device.getAddress());
        midiDeviceAdapter.onScanBluetoothDevice(device);
    }

}
