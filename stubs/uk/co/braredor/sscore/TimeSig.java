/*
 * Stand-in for SeeScore's TimeSig: the time signature of a bar.
 */
package uk.co.braredor.sscore;

public class TimeSig {
    public final int numBeats;
    public final int beatType;

    TimeSig(int numBeats, int beatType) {
        this.numBeats = numBeats;
        this.beatType = beatType;
    }
}
