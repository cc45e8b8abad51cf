/*
 * Stand-in for the SeeScore module's ITransposeListener: told when a transposition (or another
 * change that MusicPlayerView makes on request) is done.
 */
package uk.co.braredor.seescoreandroid;

public interface ITransposeListener {
    void onCompleted();
}
