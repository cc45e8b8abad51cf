/*
 * Stand-in for SeeScore's LayoutOptions. The placeholder view lays every score out the same way,
 * so the flags are not kept.
 */
package uk.co.braredor.sscore;

public class LayoutOptions {
    public LayoutOptions(boolean a, boolean b, boolean c, boolean d, boolean e, boolean f) {
    }
}
