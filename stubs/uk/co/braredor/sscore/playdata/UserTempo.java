/*
 * Stand-in for SeeScore's UserTempo: the tempo the user picked, as BPM for a score that gives no
 * tempo and as a scaling of the written tempo for one that does.
 */
package uk.co.braredor.sscore.playdata;

public interface UserTempo {
    int getUserTempo();

    float getUserTempoScaling();
}
