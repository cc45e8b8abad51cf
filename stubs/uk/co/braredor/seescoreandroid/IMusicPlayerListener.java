/*
 * Stand-in for the SeeScore module's IMusicPlayerListener: what MusicPlayerView reports while it
 * plays.
 */
package uk.co.braredor.seescoreandroid;

import java.util.List;

import uk.co.braredor.sscore.playdata.Note;

public interface IMusicPlayerListener {
    void onCompleted();

    void startNotes(List<Note> notes);

    void onPlayStateChanged(Player.State state);

    void onMetronomeChanged(boolean enabled);

    void onError(String message);

    void showBeat(int beat);

    void onTempChanged(float tempo);
}
