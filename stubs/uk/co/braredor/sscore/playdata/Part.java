/*
 * Stand-in for SeeScore's playdata Part: the notes of one part in one bar.
 */
package uk.co.braredor.sscore.playdata;

import java.util.Iterator;
import java.util.List;

public class Part implements Iterable<Note> {
    private final List<Note> notes;

    Part(List<Note> notes) {
        this.notes = notes;
    }

    @Override
    public Iterator<Note> iterator() {
        return notes.iterator();
    }
}
