/*
 * Stand-in for the miditools library's MidiEvent (not served by any registry here): bytes received
 * from the MIDI device, posted sticky on EventBus; the message starts at msg[offset].
 */
package com.mobileer.miditools.midi;

public class MidiEvent {
    public final byte[] msg;
    public final int offset;
    public final int count;
    public final long timestamp;

    public MidiEvent(byte[] msg, int offset, int count, long timestamp) {
        this.msg = msg;
        this.offset = offset;
        this.count = count;
        this.timestamp = timestamp;
    }
}
