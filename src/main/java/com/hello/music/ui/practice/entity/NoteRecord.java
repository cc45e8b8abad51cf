/*
 * Holds one note event: pitch, duration and a start timestamp, optionally wrapping a score Note.
 * Records compare equal by item_h alone, and inRange tests whether a time falls inside the note's
 * span.
 */
package com.hello.music.ui.practice.entity;

import uk.co.braredor.sscore.playdata.Note;

public class NoteRecord {
    public int midiPitch;

    public int duration;

    public long timestamp;

    public Note note;

    private int item_h;

    /**
     * The timestamp is the creation time in milliseconds.
     */
    public NoteRecord(int midiPitch, int duration, int item_h) {
        this.midiPitch = midiPitch;
        this.duration = duration;
        this.timestamp = System.currentTimeMillis();
        this.item_h = item_h;
    }

    /**
     * item_h stays 0 and note stays null with this constructor.
     */
    public NoteRecord(int midiPitch, int duration, long timestamp) {
        this.midiPitch = midiPitch;
        this.duration = duration;
        this.timestamp = timestamp;
    }

    /**
     * Copies pitch, duration and item_h from the Note and stamps the current time.
     */
    public NoteRecord(Note note) {
        this.note = note;
        this.midiPitch = note.midiPitch;
        this.duration = note.duration;
        this.timestamp = System.currentTimeMillis();
        this.item_h = note.item_h;
    }

    public static NoteRecord convert2NoteRecord(Note note){
        return new NoteRecord(note);
    }

    /**
     * Inclusive at both ends: timestamp 1000 with duration 500 matches 1000 to 1500, while with
     * duration 0 only exactly 1000 matches.
     */
    public boolean inRange(long inputTimestamp) {
        if (duration == 0) {
            return inputTimestamp == timestamp;
        }
        return inputTimestamp >= timestamp && inputTimestamp <= timestamp + duration;
    }

    @Override
    public boolean equals(Object obj) {
        // Only item_h is compared; pitch, duration and timestamp are ignored.
        if (obj instanceof NoteRecord) {
            return item_h == ((NoteRecord) obj).item_h;
        }
        return false;
    }
}
