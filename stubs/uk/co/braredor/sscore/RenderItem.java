/*
 * Stand-in for SeeScore's RenderItem: a colour for one item of the score, which the placeholder
 * SeeScoreView draws as a mark (the render flags pick no parts of a mark).
 */
package uk.co.braredor.sscore;

public class RenderItem {
    public static final int ColourRenderFlags_notehead = 1;
    public static final int ColourRenderFlags_stem = 2;
    public static final int ColourRenderFlags_beam = 4;

    public final int partIndex, barIndex, item_h;
    public final Colour colour;

    public RenderItem(int partIndex, int barIndex, int item_h, Colour colour, int[] renderFlags) {
        this.partIndex = partIndex;
        this.barIndex = barIndex;
        this.item_h = item_h;
        this.colour = colour;
    }

    /** Components from 0 to 1. */
    public static class Colour {
        public final float r, g, b, a;

        public Colour(float r, float g, float b, float a) {
            this.r = r;
            this.g = g;
            this.b = b;
            this.a = a;
        }
    }
}
