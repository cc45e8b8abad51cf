/*
 * Stand-in for SeeScore's SScore (SeeScore, a commercial notation library with a native renderer,
 * is served by no registry): a score read from a partwise MusicXML file with the JDK's DOM parser.
 * It keeps per part and bar the notes (pitch, staff, start and length) and key signatures, and per
 * bar the time signature, the length and the tempo; setTranspose shifts the pitches and keys.
 * Unpitched notes (drums) take their MIDI pitch from their <instrument id> through the part's
 * <midi-instrument><midi-unpitched>, which counts from 1 (37 is the kick, MIDI 36).
 */
package uk.co.braredor.sscore;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import uk.co.braredor.sscore.ex.ScoreException;

public class SScore {
    private static final List<String> BEAT_UNITS = List.of("whole", "half", "quarter", "eighth", "16th");
    private static final String STEPS = "C?D?EF?G?A?B";

    private Header header;
    /** items.get(part).get(bar): the notes and key signatures of one bar of one part. */
    private final List<List<List<TimedItem>>> items = new ArrayList<>();
    private final List<TimeSig> timeSigs = new ArrayList<>();
    /** Per bar: the first tempo mark in it (or null), and its length in quarter notes. */
    private final List<Tempo> tempos = new ArrayList<>();
    private final List<Double> lengths = new ArrayList<>();
    private Tempo startTempo;
    private int transpose;

    /** Reads a partwise MusicXML file; external DTDs are not fetched. */
    public static SScore load(File file) throws ScoreException {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
            if (!root.getTagName().equals("score-partwise")) {
                throw new ScoreException("not a partwise MusicXML score: " + file);
            }
            SScore score = new SScore();
            score.read(root);
            return score;
        } catch (ScoreException e) {
            throw e;
        } catch (Exception e) {
            throw new ScoreException("can't read " + file + ": " + e);
        }
    }

    private void read(Element root) {
        String composer = null;
        for (Element creator : elements(root, "creator")) {
            if (creator.getAttribute("type").equals("composer")) composer = creator.getTextContent().trim();
        }
        String title = text(root, "work-title");
        header = new Header(title != null ? title : text(root, "movement-title"), composer);
        int handle = 0;
        for (Element scorePart : elements(root, "score-part")) {
            for (Element part : elements(root, "part")) {
                if (part.getAttribute("id").equals(scorePart.getAttribute("id"))) handle = readPart(part, scorePart, handle);
            }
        }
        for (int b = 0; b < lengths.size(); b++) {
            if (startTempo == null) startTempo = tempos.get(b);
            if (lengths.get(b) == 0) lengths.set(b, timeSigs.get(b).numBeats * 4.0 / timeSigs.get(b).beatType);
        }
        for (List<List<TimedItem>> part : items) {
            for (int b = 0; b < part.size(); b++) {
                for (TimedItem item : part.get(b)) {
                    if (item instanceof NoteItem) item.duration = (int) Math.round(((NoteItem) item).length * 60000 / quarterBpm(b, 80));
                }
            }
        }
    }

    /** Reads one part's measures, numbering its items on from handle; returns the last handle. */
    private int readPart(Element part, Element scorePart, int handle) {
        boolean first = items.isEmpty();
        Map<String, Integer> unpitched = new HashMap<>();
        for (Element midi : elements(scorePart, "midi-instrument")) {
            if (text(midi, "midi-unpitched") != null) unpitched.put(midi.getAttribute("id"), (int) number(midi, "midi-unpitched", 1) - 1);
        }
        List<List<TimedItem>> bars = new ArrayList<>();
        items.add(bars);
        double divisions = 1;
        TimeSig timeSig = new TimeSig(4, 4);
        List<Element> measures = elements(part, "measure");
        for (int b = 0; b < measures.size(); b++) {
            List<TimedItem> bar = new ArrayList<>();
            bars.add(bar);
            double pos = 0, end = 0, lastStart = 0;
            Tempo tempo = null;
            for (Node n = measures.get(b).getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) continue;
                Element e = (Element) n;
                double length = number(e, "duration", 0) / divisions;
                switch (e.getTagName()) {
                    case "attributes":
                        divisions = number(e, "divisions", divisions);
                        for (Element key : elements(e, "key")) {
                            int staff = key.hasAttribute("number") ? Integer.parseInt(key.getAttribute("number")) - 1 : 0;
                            bar.add(new KeySigItem(++handle, staff, (int) number(key, "fifths", 0)));
                        }
                        if (text(e, "beats") != null) timeSig = new TimeSig((int) number(e, "beats", 4), (int) number(e, "beat-type", 4));
                        break;
                    case "direction":
                    case "sound":
                        if (tempo == null) tempo = tempo(e);
                        break;
                    case "backup":
                        pos -= length;
                        break;
                    case "forward":
                        pos += length;
                        break;
                    case "note":
                        if (text(e, "grace") != null) break;
                        boolean chord = text(e, "chord") != null;
                        double start = chord ? lastStart : pos;
                        if (!chord) {
                            lastStart = pos;
                            pos += length;
                        }
                        Integer pitch = null;
                        if (text(e, "pitch") != null) {
                            pitch = 12 * ((int) number(e, "octave", 4) + 1) + STEPS.indexOf(text(e, "step")) + (int) Math.round(number(e, "alter", 0));
                        } else if (text(e, "unpitched") != null && !elements(e, "instrument").isEmpty()) {
                            pitch = unpitched.get(elements(e, "instrument").get(0).getAttribute("id"));
                        }
                        if (pitch != null) bar.add(new NoteItem(++handle, (int) number(e, "staff", 1) - 1, start, length, pitch));
                        break;
                }
                end = Math.max(end, pos);
            }
            if (lengths.size() <= b) {
                lengths.add(0.0);
                tempos.add(null);
                timeSigs.add(timeSig);
            }
            lengths.set(b, Math.max(lengths.get(b), end));
            if (tempos.get(b) == null) tempos.set(b, tempo);
            if (first) timeSigs.set(b, timeSig);
        }
        return handle;
    }

    /** A metronome mark (with its beat unit) or else a sound tempo (in quarter notes), or null. */
    private static Tempo tempo(Element e) {
        for (Element m : elements(e, "metronome")) {
            int unit = BEAT_UNITS.indexOf(text(m, "beat-unit"));
            if (unit >= 0 && text(m, "per-minute") != null) {
                try {
                    return new Tempo((int) Math.round(Double.parseDouble(text(m, "per-minute"))), 1 << unit, text(m, "beat-unit-dot") != null, true);
                } catch (NumberFormatException ignored) {
                    // a text mark such as "c. 100" gives no tempo
                }
            }
        }
        List<Element> sounds = e.getTagName().equals("sound") ? List.of(e) : elements(e, "sound");
        for (Element sound : sounds) {
            if (!sound.getAttribute("tempo").isEmpty()) return new Tempo((int) Math.round(Double.parseDouble(sound.getAttribute("tempo"))), 4, false, false);
        }
        return null;
    }

    private static List<Element> elements(Element parent, String tag) {
        List<Element> list = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) list.add((Element) nodes.item(i));
        return list;
    }

    private static String text(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    private static double number(Element parent, String tag, double otherwise) {
        String text = text(parent, tag);
        return text == null || text.isEmpty() ? otherwise : Double.parseDouble(text);
    }

    public Header getHeader() {
        return header;
    }

    public static Version getVersion() {
        return new Version();
    }

    public int numBars() {
        return lengths.size();
    }

    public int numParts() {
        return items.size();
    }

    public boolean hasDefinedTempo() {
        return startTempo != null;
    }

    /** The first tempo the score gives. */
    public Tempo tempoAtStart() throws ScoreException {
        if (startTempo == null) throw new ScoreException("the score gives no tempo");
        return new Tempo(startTempo.bpm, startTempo.beatType, startTempo.dot, startTempo.useBeatType);
    }

    /** Quarter notes a minute in this bar as written (the bars before the first mark take it). */
    public double quarterBpm(int bar, double otherwise) {
        Tempo tempo = startTempo;
        for (int b = 0; b <= bar; b++) {
            if (tempos.get(b) != null) tempo = tempos.get(b);
        }
        return tempo == null ? otherwise : tempo.quarterBpm();
    }

    /** The bar's length in quarter notes. */
    public double barQuarters(int bar) {
        return lengths.get(bar);
    }

    public TimeSig timeSigForBar(int bar) {
        return timeSigs.get(bar);
    }

    public BarGroup getBarContents(int partIndex, int barIndex) {
        List<TimedItem> bar = items.get(partIndex).size() > barIndex ? items.get(partIndex).get(barIndex) : List.of();
        return new BarGroup(bar.toArray(new Item[0]));
    }

    public TimedItem getItemForHandle(int partIndex, int barIndex, int item_h) throws ScoreException {
        if (partIndex >= 0 && partIndex < items.size() && barIndex >= 0) {
            for (Item item : getBarContents(partIndex, barIndex).items) {
                if (item.item_h == item_h) return (TimedItem) item;
            }
        }
        throw new ScoreException("no item " + item_h + " in part " + partIndex + " bar " + barIndex);
    }

    public int getTranspose() {
        return transpose;
    }

    /**
     * Transposes the written score by semitones (0 undoes it): every pitch, and every key signature
     * by 7 fifths a semitone, kept within 5 flats and 6 sharps.
     */
    public void setTranspose(int semitones) throws ScoreException {
        List<TimedItem> all = new ArrayList<>();
        for (List<List<TimedItem>> part : items) {
            for (List<TimedItem> bar : part) all.addAll(bar);
        }
        for (TimedItem item : all) {
            if (item instanceof NoteItem && !((NoteItem) item).fits(semitones)) {
                throw new ScoreException("transposing by " + semitones + " leaves the MIDI range");
            }
        }
        transpose = semitones;
        for (TimedItem item : all) item.transpose(semitones);
    }
}
