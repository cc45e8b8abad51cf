/*
 * Stand-in for SeeScore's Header: the title and composer that a MusicXML file names.
 */
package uk.co.braredor.sscore;

public class Header {
    public final String work_title;
    public final String composer;

    Header(String work_title, String composer) {
        this.work_title = work_title;
        this.composer = composer;
    }
}
