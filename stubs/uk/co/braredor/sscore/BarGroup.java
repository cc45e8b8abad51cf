/*
 * Stand-in for SeeScore's BarGroup: the items of one bar of one part, in file order.
 */
package uk.co.braredor.sscore;

public class BarGroup {
    public final Item[] items;

    BarGroup(Item[] items) {
        this.items = items;
    }
}
