package com.hello.music.ui.practice.event;

import android.media.midi.MidiDeviceInfo;

/**
 * A MIDI device appeared (state 1) or went away (state 2); posted by MidiService.
 */
public class MidiDeviceEvent {
    public final int state;
    public final MidiDeviceInfo device;

    public MidiDeviceEvent(int state, MidiDeviceInfo device) {
        this.state = state;
        this.device = device;
    }
}
