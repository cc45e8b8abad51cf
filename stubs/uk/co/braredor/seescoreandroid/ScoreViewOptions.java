/*
 * Stand-in for SeeScore's ScoreViewOptions: what a SeeScoreView asks its owner for.
 */
package uk.co.braredor.seescoreandroid;

import uk.co.braredor.sscore.LayoutOptions;

public interface ScoreViewOptions {
    LayoutOptions getLayoutOptions();
}
