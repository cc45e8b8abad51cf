package com.hello.music.ui.practice.event;

/**
 * The result of a connection attempt: 1 connected, 2 failed; posted by MidiService.
 */
public class MidiDeviceStateEvent {
    public final int status;

    public MidiDeviceStateEvent(int status) {
        this.status = status;
    }
}
