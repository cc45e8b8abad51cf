/*
 * Stand-in for SeeScore's playdata BarIterator: the bars of a PlayData in order.
 */
package uk.co.braredor.sscore.playdata;

import java.util.Iterator;

public class BarIterator {
    private final Iterator<Bar> bars;

    BarIterator(Iterator<Bar> bars) {
        this.bars = bars;
    }

    public boolean hasNext() {
        return bars.hasNext();
    }

    public Bar next() {
        return bars.next();
    }
}
