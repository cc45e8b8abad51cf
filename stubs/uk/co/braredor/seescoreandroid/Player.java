/*
 * Stand-in for SeeScore's Player (a commercial library with a native MIDI player): it plays the
 * score's PlayData as a timeline on the main looper, with no sound, calling the bar start, beat,
 * note and end handlers at their times plus their delays. A loop plays bars loopStart to loopEnd
 * numRepeats times. Handlers with a negative delay (called early) make the timeline begin that
 * much later, so the first bar's calls keep their spacing.
 */
package uk.co.braredor.seescoreandroid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import uk.co.braredor.sscore.SScore;
import uk.co.braredor.sscore.playdata.Bar;
import uk.co.braredor.sscore.playdata.BarIterator;
import uk.co.braredor.sscore.playdata.Note;
import uk.co.braredor.sscore.playdata.PlayData;
import uk.co.braredor.sscore.playdata.UserTempo;

public class Player {
    public enum State { NotStarted, Started, Paused, Stopped, Completed }

    public static class PlayerException extends Exception {
        public PlayerException(String message) {
            super(message);
        }
    }

    /** A call on the timeline at time ms (its handler's delay included). */
    private static final class Cue {
        final int time;
        final Runnable run;

        Cue(int time, Runnable run) {
            this.time = time;
            this.run = run;
        }
    }

    private final SScore score;
    private final UserTempo userTempo;
    private final PlayData.PlayControls controls;
    private final int loopStart, loopEnd, numRepeats;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dispatcher.EventHandler barStartHandler, beatHandler, endHandler;
    private Dispatcher.NoteEventHandler noteHandler;
    private int barStartDelay, beatDelay, noteDelay, endDelay;
    private PlayData playData;
    private volatile State state = State.NotStarted;
    /** The bars in play order as {bar index, start on the timeline in ms}. */
    private final List<int[]> timeline = new ArrayList<>();
    private final List<Cue> cues = new ArrayList<>();
    private int startBar, length;
    private boolean countIn;
    /** Uptime of timeline 0 while Started; the timeline ms reached while not. */
    private long origin;
    private int position;

    /** The context and the media player choice are for sound, which the stand-in does not make. */
    public Player(SScore score, UserTempo userTempo, Context context, boolean playUsingMediaPlayer, PlayData.PlayControls controls,
                  int loopStart, int loopEnd, int numRepeats) throws PlayerException {
        if (score == null || score.numBars() == 0) {
            throw new PlayerException("no bars to play");
        }
        this.score = score;
        this.userTempo = userTempo;
        this.controls = controls;
        this.loopStart = loopStart;
        this.loopEnd = loopEnd;
        this.numRepeats = numRepeats;
        playData = new PlayData(score, userTempo);
    }

    public void setBarStartHandler(Dispatcher.EventHandler handler, int delayMs) {
        barStartHandler = handler;
        barStartDelay = delayMs;
    }

    public void setBeatHandler(Dispatcher.EventHandler handler, int delayMs) {
        beatHandler = handler;
        beatDelay = delayMs;
    }

    public void setNoteHandler(Dispatcher.NoteEventHandler handler, int delayMs) {
        noteHandler = handler;
        noteDelay = delayMs;
    }

    public void setEndHandler(Dispatcher.EventHandler handler, int delayMs) {
        endHandler = handler;
        endDelay = delayMs;
    }

    public State state() {
        return state;
    }

    public PlayData getPlayData() {
        return playData;
    }

    /** The placeholder cursor keeps up with any tempo. */
    public boolean needsFastCursor() {
        return false;
    }

    /** The controls are read whenever the timeline is built, on each start and restart. */
    public void updateMedia() {
    }

    public synchronized void startAt(int barIndex, boolean countIn) {
        startBar = barIndex;
        this.countIn = countIn;
        position = 0;
        build();
        play(Integer.MIN_VALUE);
    }

    public synchronized void pause() {
        if (state == State.Started) {
            position = elapsed();
            handler.removeCallbacksAndMessages(this);
            state = State.Paused;
        }
    }

    public synchronized void resume() {
        if (state == State.Paused) {
            play(position);
        }
    }

    public synchronized void stop() {
        if (state == State.Started || state == State.Paused) {
            position = elapsed();
            handler.removeCallbacksAndMessages(this);
            state = State.Stopped;
        }
    }

    /** Starts again from the bar reached. */
    public synchronized void restart(boolean countIn) {
        startAt(currentBar(), countIn);
    }

    public synchronized void reset() {
        handler.removeCallbacksAndMessages(this);
        state = State.NotStarted;
        startBar = position = 0;
        timeline.clear();
        cues.clear();
    }

    /** Re-times the score at the user's tempo now, keeping the place reached. */
    public synchronized void updateTempo() throws PlayerException {
        int at = elapsed(), old = length;
        playData = new PlayData(score, userTempo);
        if (timeline.isEmpty()) return;
        build();
        position = old == 0 ? 0 : (int) ((long) at * length / old);
        if (state == State.Started) play(position);
    }

    public synchronized int currentBar() {
        int at = elapsed(), bar = startBar;
        for (int[] b : timeline) {
            if (b[1] <= at) bar = b[0];
        }
        return bar;
    }

    /** The score's length in ms at the playing tempo. */
    public int getDuration() {
        return barStart(Integer.MAX_VALUE);
    }

    /** ms into the score of the place reached. */
    public synchronized int getCurrentPosition() {
        int at = elapsed();
        int[] cur = null;
        for (int[] b : timeline) {
            if (b[1] <= at) cur = b;
        }
        return cur == null ? barStart(startBar) : Math.min(barStart(cur[0]) + at - cur[1], getDuration());
    }

    private int barStart(int index) {
        int ms = 0;
        for (BarIterator it = playData.iterator(); it.hasNext(); ) {
            Bar bar = it.next();
            if (bar.index >= index) break;
            ms += bar.duration;
        }
        return ms;
    }

    private int elapsed() {
        return state == State.Started ? (int) (SystemClock.uptimeMillis() - origin) : position;
    }

    /**
     * Posts the cues from timeline ms from on, the timeline going on from position; Started is
     * reported once they are all posted.
     */
    private void play(int from) {
        handler.removeCallbacksAndMessages(this);
        origin = SystemClock.uptimeMillis() - position;
        for (Cue cue : cues) {
            if (cue.time >= from) handler.postAtTime(cue.run, this, origin + cue.time);
        }
        state = State.Started;
    }

    private void build() {
        timeline.clear();
        cues.clear();
        List<Bar> bars = new ArrayList<>();
        for (BarIterator it = playData.iterator(); it.hasNext(); ) bars.add(it.next());
        boolean loop = loopStart >= 0 && loopStart <= loopEnd && loopEnd < bars.size() && startBar <= loopEnd;
        List<Integer> order = new ArrayList<>();
        for (int i = startBar; i <= (loop ? loopEnd : bars.size() - 1); i++) order.add(i);
        int firstPass = order.size();
        for (int r = 1; loop && r < numRepeats; r++) {
            for (int i = loopStart; i <= loopEnd; i++) order.add(i);
        }
        int t = Math.max(0, -Math.min(Math.min(barStartDelay, beatDelay), Math.min(noteDelay, endDelay)));
        if (countIn && !order.isEmpty()) t += beats(bars.get(order.get(0)), t, true);
        for (int k = 0; k < order.size(); k++) {
            Bar bar = bars.get(order.get(k));
            boolean repeat = k >= firstPass;
            timeline.add(new int[]{bar.index, t});
            if (barStartHandler != null) cue(t + barStartDelay, () -> barStartHandler.event(bar.index, repeat));
            beats(bar, t, false);
            notes(bar, t);
            t += bar.duration;
        }
        int end = length = t, last = order.isEmpty() ? startBar : order.get(order.size() - 1);
        cue(end + (endHandler == null ? 0 : endDelay), () -> {
            synchronized (this) {
                state = State.Completed;
                position = end;
            }
            if (endHandler != null) endHandler.event(last, false);
        });
    }

    /** The bar's beats from t, spread over its duration; returns the duration. */
    private int beats(Bar bar, int t, boolean countIn) {
        int n = Math.max(1, score.timeSigForBar(bar.index).numBeats);
        for (int i = 0; beatHandler != null && i < n; i++) {
            int beat = i;
            cue(t + beatDelay + i * bar.duration / n, () -> beatHandler.event(beat, countIn));
        }
        return bar.duration;
    }

    /**
     * The bar's notes from t, those that start together in one call. Every staff of an enabled
     * part is dispatched: the staff flags choose what a player sounds, and this one makes no sound,
     * while the views draw and colour the staves that the user is left to play.
     */
    private void notes(Bar bar, int t) {
        TreeMap<Integer, List<Note>> chords = new TreeMap<>();
        for (int p = 0; p < playData.numParts(); p++) {
            if (!controls.getPartEnabled(p)) continue;
            for (Note note : bar.part(p)) chords.computeIfAbsent(note.start, k -> new ArrayList<>()).add(note);
        }
        for (Map.Entry<Integer, List<Note>> chord : chords.entrySet()) {
            if (noteHandler != null) cue(t + noteDelay + chord.getKey(), () -> noteHandler.startNotes(new ArrayList<>(chord.getValue())));
        }
    }

    private void cue(int time, Runnable run) {
        cues.add(new Cue(time, run));
    }
}
