/*
 * Stand-in for SeeScore's Version.
 */
package uk.co.braredor.sscore;

public class Version {
    @Override
    public String toString() {
        return "SeeScore stand-in 1.0";
    }
}
