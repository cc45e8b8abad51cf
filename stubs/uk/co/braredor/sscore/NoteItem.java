/*
 * Stand-in for SeeScore's NoteItem: a sounding note, its MIDI pitch as transposed, and where it
 * lies in its bar in quarter notes.
 */
package uk.co.braredor.sscore;

public class NoteItem extends TimedItem {
    public int midipitch;
    /** Quarter notes from the start of the bar, and the note's length in quarter notes. */
    public final double start, length;
    final int written;

    NoteItem(int item_h, int staff, double start, double length, int written) {
        super(item_h, staff);
        this.start = start;
        this.length = length;
        this.written = written;
        midipitch = written;
    }

    boolean fits(int semitones) {
        return written + semitones >= 0 && written + semitones <= 127;
    }

    @Override
    void transpose(int semitones) {
        midipitch = written + semitones;
    }
}
