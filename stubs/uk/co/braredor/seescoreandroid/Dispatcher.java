/*
 * Stand-in for SeeScore's Dispatcher handler types: what a Player calls at bar starts, beats, the
 * end, and with the notes that start together.
 */
package uk.co.braredor.seescoreandroid;

import java.util.List;

import uk.co.braredor.sscore.playdata.Note;

public interface Dispatcher {
    interface EventHandler {
        /** index: the bar (bar start, end) or the beat in its bar; flag: a repeat or a count-in. */
        void event(int index, boolean flag);
    }

    interface NoteEventHandler {
        void startNotes(List<Note> notes);
    }
}
