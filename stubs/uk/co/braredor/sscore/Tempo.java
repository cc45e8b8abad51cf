/*
 * Stand-in for SeeScore's Tempo: beats per minute, and, when useBeatType is set, the note value of
 * the beat (4 a quarter, 8 an eighth), dotted or not.
 */
package uk.co.braredor.sscore;

public class Tempo {
    public int bpm;
    public int beatType;
    public boolean dot;
    public boolean useBeatType;

    public Tempo(int bpm, int beatType, boolean dot, boolean useBeatType) {
        this.bpm = bpm;
        this.beatType = beatType;
        this.dot = dot;
        this.useBeatType = useBeatType;
    }

    /** The same tempo counted in quarter notes: a dotted quarter at 60 is 90 quarters a minute. */
    double quarterBpm() {
        return bpm * 4.0 / beatType * (dot ? 1.5 : 1);
    }
}
