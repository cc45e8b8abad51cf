/*
 * Stand-in for the SeeScore module's score loader: reads a MusicXML file into an SScore. The
 * stand-in takes no licence key.
 */
package uk.co.braredor.seescoreandroid;

import android.util.Log;

import java.io.File;

import uk.co.braredor.sscore.SScore;
import uk.co.braredor.sscore.ex.ScoreException;

public final class MusicScoreUtils {
    private MusicScoreUtils() {
    }

    /** The score, or null for a file that can't be read as MusicXML. */
    public static SScore loadFile(File file) {
        try {
            return SScore.load(file);
        } catch (ScoreException e) {
            Log.w("MusicScoreUtils", e.getMessage());
            return null;
        }
    }
}
