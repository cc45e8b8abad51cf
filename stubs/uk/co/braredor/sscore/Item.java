/*
 * Stand-in for SeeScore's Item: anything in a bar, known by a handle that is unique in the score.
 */
package uk.co.braredor.sscore;

public class Item {
    public final int item_h;

    Item(int item_h) {
        this.item_h = item_h;
    }
}
