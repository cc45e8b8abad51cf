/*
 * Stand-in for SeeScore's playdata Bar: a bar's index, its duration in ms at the playing tempo and
 * its notes per part.
 */
package uk.co.braredor.sscore.playdata;

import java.util.List;

public class Bar {
    public final int index;
    public final int duration;
    private final List<Part> parts;

    Bar(int index, int duration, List<Part> parts) {
        this.index = index;
        this.duration = duration;
        this.parts = parts;
    }

    public Part part(int partIndex) {
        return parts.get(partIndex);
    }
}
