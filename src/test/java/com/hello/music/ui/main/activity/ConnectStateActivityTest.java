/*
 * Opens the connection page with type 1 and checks its state label and connect button. The label
 * shows disconnected at first and changes to connected once MidiService exists and MidiHelper
 * reports a plugged-in device. Clicking the button starts ScanMidiDeviceActivity for a result.
 */
package com.hello.music.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.hello.music.R;
import com.hello.music.ui.practice.MidiService;
import com.hello.music.ui.practice.activity.ScanMidiDeviceActivity;
import com.mobileer.miditools.midi.MidiHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectStateActivityTest {

    @Test
    public void pianoPageShowsTheStateAndOpensTheScan() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConnectStateActivity.class).putExtra("type", 1);
        ConnectStateActivity activity = Robolectric.buildActivity(ConnectStateActivity.class, intent).setup().get();
        TextView state = activity.findViewById(R.id.state_tv);
        assertEquals(activity.getString(R.string.device_state_disconnected), state.getText().toString());

        // The service is created before plugIn; the next assertion runs with no looper idle, so
        // the label must update during the plugIn call itself.
        Robolectric.buildService(MidiService.class).create();
        MidiHelper.getInstance(activity).plugIn();
        assertEquals(activity.getString(R.string.device_state_connected), state.getText().toString());

        activity.findViewById(R.id.connect_btn).performClick();
        assertEquals(ScanMidiDeviceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
