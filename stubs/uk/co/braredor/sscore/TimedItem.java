/*
 * Stand-in for SeeScore's TimedItem: an item on a staff (0 the top one) that lasts duration ms at
 * the score's written tempo (80 quarter notes a minute where it gives none).
 */
package uk.co.braredor.sscore;

public class TimedItem extends Item {
    public final int staff;
    public int duration;

    TimedItem(int item_h, int staff) {
        super(item_h);
        this.staff = staff;
    }

    /** Sets the item as the written one transposed by semitones. */
    void transpose(int semitones) {
    }
}
