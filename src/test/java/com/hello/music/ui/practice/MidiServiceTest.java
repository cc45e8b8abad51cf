/*
 * Tests MidiService through the MidiHelper test piano. Plugging the piano in must post exactly one
 * device state event with status 1, and a reset-LED command must send a fixed series of messages.
 * The test registers itself on the default EventBus only around the plug-in call, so states holds
 * just the events that call produces. The sent messages are then checked by count and by their
 * first and last bytes.
 */
package com.hello.music.ui.practice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.hello.music.ui.practice.event.MidiDeviceStateEvent;
import com.mobileer.miditools.midi.MidiHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MidiServiceTest {
    /**
     * Status values received through onState, in the order they arrive.
     */
    private final List<Integer> states = new ArrayList<>();

    @Subscribe
    public void onState(MidiDeviceStateEvent event) {
        states.add(event.status);
    }

    @Test
    public void pluggedPianoConnectsAndResetTurnsEveryLightOff() {
        ServiceController<MidiService> service = Robolectric.buildService(MidiService.class).create();
        MidiHelper piano = MidiHelper.getInstance(service.get());
        // Registered after the service is created, so only events caused by plugIn are collected.
        EventBus.getDefault().register(this);
        try {
            piano.plugIn();
        } finally {
            // Unregistered in finally so the shared default bus does not keep this instance after
            // a failure.
            EventBus.getDefault().unregister(this);
        }
        assertEquals(List.of(1), states);

        // Delivers the reset action through onStartCommand with flags 0 and start id 1.
        service.withIntent(new Intent(MidiService.ACTION_RESET_LED)).startCommand(0, 1);
        List<byte[]> sent = piano.getSentMessages();
        // 176 is 2 × 88, and 88 is the count of keys from 21 to 108. The first message carries 21
        // and 0, and the last carries 108 and 16. Each message is framed by 0xF0 and 0xF7, the
        // bytes that open and close a MIDI system exclusive message.
        assertEquals(176, sent.size());
        assertArrayEquals(new byte[]{(byte) 0xF0, 'M', 'L', 'L', 'E', 21, 0, (byte) 0xF7}, sent.get(0));
        assertArrayEquals(new byte[]{(byte) 0xF0, 'M', 'L', 'L', 'E', 108, 16, (byte) 0xF7}, sent.get(175));
    }
}
