/*
 * Stand-in for SeeScore's playdata Note: a note as played, with its start in its bar and its
 * duration in ms at the playing tempo.
 */
package uk.co.braredor.sscore.playdata;

public class Note {
    public final int midiPitch;
    /** ms from the start of its bar. */
    public final int start;
    public final int duration;
    public final int item_h;
    public final int staffindex;
    public final int partIndex;
    public final int startBarIndex;

    Note(int midiPitch, int start, int duration, int item_h, int staffindex, int partIndex, int startBarIndex) {
        this.midiPitch = midiPitch;
        this.start = start;
        this.duration = duration;
        this.item_h = item_h;
        this.staffindex = staffindex;
        this.partIndex = partIndex;
        this.startBarIndex = startBarIndex;
    }
}
