/*
 * Stand-in for SeeScore's PlayData: the score's bars and notes timed in ms, at the written tempo
 * times the user's scaling, or at the user's BPM (quarter notes) where the score gives no tempo.
 */
package uk.co.braredor.sscore.playdata;

import java.util.ArrayList;
import java.util.List;

import uk.co.braredor.sscore.Item;
import uk.co.braredor.sscore.NoteItem;
import uk.co.braredor.sscore.SScore;

public class PlayData {
    /** What a player plays: parts, staves, instruments, volumes and the metronome. */
    public interface PlayControls {
        boolean getPartEnabled(int partIndex);

        boolean getPartStaffEnabled(int partIndex, int staffIndex);

        int getPartMIDIInstrument(int partIndex);

        float getPartVolume(int partIndex);

        boolean getMetronomeEnabled();

        float getMetronomeVolume();

        int getMidiKeyForMetronome();
    }

    private final List<Bar> bars = new ArrayList<>();
    private final int numParts;

    public PlayData(SScore score, UserTempo userTempo) {
        numParts = score.numParts();
        for (int b = 0; b < score.numBars(); b++) {
            double quarterMs = 60000 / (score.hasDefinedTempo() ? score.quarterBpm(b, 0) * userTempo.getUserTempoScaling() : userTempo.getUserTempo());
            List<Part> parts = new ArrayList<>();
            for (int p = 0; p < numParts; p++) {
                List<Note> notes = new ArrayList<>();
                for (Item item : score.getBarContents(p, b).items) {
                    if (!(item instanceof NoteItem)) continue;
                    NoteItem n = (NoteItem) item;
                    notes.add(new Note(n.midipitch, (int) Math.round(n.start * quarterMs), (int) Math.round(n.length * quarterMs), n.item_h, n.staff, p, b));
                }
                parts.add(new Part(notes));
            }
            bars.add(new Bar(b, (int) Math.round(score.barQuarters(b) * quarterMs), parts));
        }
    }

    public BarIterator iterator() {
        return new BarIterator(bars.iterator());
    }

    public int numParts() {
        return numParts;
    }
}
