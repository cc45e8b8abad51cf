/*
 * Tests the Bluetooth MIDI device scan screen on a shadowed adapter. Each test starts with
 * location granted and Bluetooth on. open builds the screen and idles the looper so the scan has
 * begun, and the tests then feed results straight into the scan callback. tap clicks a device row,
 * checks that the screen finishes, and returns the service intent it started, whose action tells
 * whether to connect or close. Other tests cover the 30 s scan limit, its restart when the screen
 * returns, and a refused location prompt.
 */
package com.hello.music.ui.practice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.hello.music.R;
import com.hello.music.ui.practice.MidiService;
import com.hello.music.ui.practice.adapter.ScanDeviceAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScanMidiDeviceActivityTest {
    private BluetoothAdapter bluetooth;
    private ActivityController<ScanMidiDeviceActivity> controller;
    private ScanMidiDeviceActivity activity;
    private RecyclerView list;

    @Before
    public void grantLocationAndSwitchBluetoothOn() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted up front so the scan can start without a prompt;
        // the refusal test denies them again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        bluetooth = app.getSystemService(BluetoothManager.class).getAdapter();
        // setEnabled on the shadow turns the adapter on without any system prompt.
        shadowOf(bluetooth).setEnabled(true);
    }

    private void open() {
        controller = Robolectric.buildActivity(ScanMidiDeviceActivity.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.midi_device_rv);
        // 200 ms of looper time let the scan start, so its callback exists when a test looks it
        // up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private BluetoothDevice device(String address, String name) {
        BluetoothDevice device = bluetooth.getRemoteDevice(address);
        // The name is set only on the shadow; a device left with null has no name, which the first
        // test relies on.
        shadowOf(device).setName(name);
        return device;
    }

    private Intent tap(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Device i sits at adapter position i + 1, so the first item of the data is row 1 of the
        // list.
        list.findViewHolderForAdapterPosition(position + 1).itemView.performClick();
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedService();
    }

    @Test
    public void namedDevicesAreListedOnceAndATapConnectsOne() {
        open();
        BluetoothDevice piano = device("00:11:22:33:44:55", "Piano");
        // The one active scan is the one that open started.
        BluetoothAdapter.LeScanCallback scan = shadowOf(bluetooth).getSingleLeScanCallback();
        scan.onLeScan(piano, -40, new byte[0]);
        scan.onLeScan(device("00:11:22:33:44:66", null), -40, new byte[0]);
        scan.onLeScan(piano, -40, new byte[0]);
        // Three results give a single row: the second copy of the piano and the nameless device
        // are both dropped.
        assertEquals(1, ((ScanDeviceAdapter) list.getAdapter()).getData().size());

        Intent intent = tap(0);
        assertEquals("connect_midi_device", intent.getAction());
        // The tapped device travels in the bluetoothDevice extra.
        assertEquals(piano, intent.getParcelableExtra("bluetoothDevice"));
    }

    @Test
    public void connectedDeviceComesFirstAndATapClosesIt() {
        BluetoothDevice piano = device("00:11:22:33:44:55", "Piano");
        // The service gets a connect command for the piano before the screen opens, so the screen
        // finds the piano already connected.
        Robolectric.buildService(MidiService.class, new Intent(MidiService.ACTION_CONNECT_MIDI_DEVICE)
                .putExtra("bluetoothDevice", piano)).create().startCommand(0, 1);
        open();
        shadowOf(bluetooth).getSingleLeScanCallback().onLeScan(device("00:11:22:33:44:77", "Other"), -40, new byte[0]);
        ScanDeviceAdapter adapter = (ScanDeviceAdapter) list.getAdapter();
        // The connected piano leads the list, and the scanned device follows it.
        assertTrue(adapter.getItem(0).isConnected);
        assertFalse(adapter.getItem(1).isConnected);

        // Tapping the connected device asks to close it instead of connecting it.
        assertEquals("close_midi_device", tap(0).getAction());
    }

    @Test
    public void scanFindingNothingShowsTheFooter() {
        open();
        // After 30 s the scan has ended: no callback is left, and the footer shows that nothing
        // was found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(((ScanDeviceAdapter) list.getAdapter()).hasFooterLayout());
        assertTrue(shadowOf(bluetooth).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void aScanStartedOnReturnRunsItsFull30Seconds() {
        open();
        // Ten seconds in, the screen leaves and returns, which starts a new scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        controller.pause().stop().start().resume();
        // At 29 s after the return, 39 s in total, scanning still goes on, so the timer restarted;
        // a timer kept from open would have stopped it 20 s after the return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(shadowOf(bluetooth).getLeScanCallbacks().isEmpty());
        // Two more seconds, 31 s after the return, and the scan has stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(bluetooth).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void locationRefusedIsNotAskedAgainOnResume() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Overrides the grant made in the @Before method.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        open();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // The screen asks for location with request code 1000.
        assertEquals(1000, asked.requestCode);
        // The prompt pauses the screen, and the answer comes before it resumes.
        controller.pause();
        activity.onRequestPermissionsResult(1000, location, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // assertSame shows that no new request was made on resume: the last request is still the
        // object that open produced.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    }
}
