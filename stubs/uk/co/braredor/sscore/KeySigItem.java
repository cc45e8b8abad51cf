/*
 * Stand-in for SeeScore's KeySigItem: a key signature as fifths (sharps above 0, flats below), as
 * transposed.
 */
package uk.co.braredor.sscore;

public class KeySigItem extends TimedItem {
    public int fifths;
    final int written;

    KeySigItem(int item_h, int staff, int written) {
        super(item_h, staff);
        this.written = written;
        fifths = written;
    }

    /** 7 fifths a semitone, kept within 5 flats and 6 sharps; 0 gives the written key back. */
    @Override
    void transpose(int semitones) {
        fifths = semitones == 0 ? written : Math.floorMod(written + 7 * semitones + 5, 12) - 5;
    }
}
