/*
 * Stand-in for SeeScore's Component: a drawn part of an item, reported by a tap on the score.
 */
package uk.co.braredor.sscore;

public class Component {
    public final int item_h;

    public Component(int item_h) {
        this.item_h = item_h;
    }
}
