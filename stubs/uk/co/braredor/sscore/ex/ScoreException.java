/*
 * Stand-in for SeeScore's ScoreException (SeeScore, a commercial notation library, is served by no
 * registry): what SScore throws when a score can't be read or asked.
 */
package uk.co.braredor.sscore.ex;

public class ScoreException extends Exception {
    public ScoreException(String message) {
        super(message);
    }
}
