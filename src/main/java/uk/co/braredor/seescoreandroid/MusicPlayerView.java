/*
 * Shows a loaded score in a scrolling SeeScoreView with a CursorView overlaid on it, and drives a
 * Player to play it. setMusicScore loads the file, fills the title and composer texts, lays out
 * the score and records the key-signature fifths of bar 0. play_pause then builds a Player on
 * demand on a single-thread executor and moves it through start, pause, resume and restart. The
 * Player reads shared fields (tempoValue, the hand flags, volumes, instrument, loop bounds)
 * through PlayControls and UserTempoImpl, so setters follow a change with updateMedia, stop and
 * restart. Player event handlers post back to the UI thread to move the cursor, colour notes and
 * notify IMusicPlayerListener. Loop setup, transposing and reset set player to null, so the next
 * play builds a fresh Player.
 */
package uk.co.braredor.seescoreandroid;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import uk.co.braredor.sscore.Component;
import uk.co.braredor.sscore.Header;
import uk.co.braredor.sscore.Item;
import uk.co.braredor.sscore.KeySigItem;
import uk.co.braredor.sscore.LayoutOptions;
import uk.co.braredor.sscore.NoteItem;
import uk.co.braredor.sscore.RenderItem;
import uk.co.braredor.sscore.SScore;
import uk.co.braredor.sscore.Tempo;
import uk.co.braredor.sscore.TimeSig;
import uk.co.braredor.sscore.TimedItem;
import uk.co.braredor.sscore.ex.ScoreException;
import uk.co.braredor.sscore.playdata.Note;
import uk.co.braredor.sscore.playdata.PlayData;
import uk.co.braredor.sscore.playdata.UserTempo;

/**
 * 播放 SScore
 */

public class MusicPlayerView extends RelativeLayout implements ScoreViewOptions {
    static {
        // The static block runs once, when this class is first loaded, so the native library is in
        // place before any sscore call reaches native code.
        System.loadLibrary("SeeScoreLib"); // load native library
    }

    private static final boolean UseNoteCursorIfPossible = true;
    /**
     * Read only in setupPlayer, so a change made through setPlayUsingMediaPlayer applies only to
     * the next Player that is built.
     */
    private boolean PlayUsingMediaPlayer = true;/*是否使用MediaPlayer播放，如果是false就是用AudioTrack。*/
    /**
     * Inverts the colouring rule in startNotes: when true, the notes of the staves that are not
     * playing get coloured instead of those that are.
     */
    private boolean isAccoMode = false;
    /**
     * When false, startNotes colours nothing, the bar start handler does no repeat clearing, and
     * setNoteResult does nothing.
     */
    private boolean ColourPlayedNotes = false;
    // These colours are used to highlight played notes in screen
    private RenderItem.Colour kOrange = new RenderItem.Colour(1.0f, 0.5f, 0.0f, 255.0f);/*低音颜色*/
    /**
     * Applied to notes on staff index 0 in startNotes; setNoteColor and setRightNoteColor replace
     * it.
     */
    private RenderItem.Colour kBlue = new RenderItem.Colour(0.0f, 0.0f, 255.0f, 255.0f);/*高音颜色*/
    /**
     * setNoteResult uses this for a note reported as right and errorColor for one reported as
     * wrong.
     */
    private final RenderItem.Colour rightColor = new RenderItem.Colour(0.0f, 1.0f, 0.0f, 1f);
    private final RenderItem.Colour errorColor = new RenderItem.Colour(1.0f, 0, 0, 1f);
    /**
     * Used when the score has no defined tempo, both for the slider position and inside
     * nominalTempo.
     */
    private static final int kDefaultTempoBPM = 80;
    /**
     * kMinTempoBPM and kMaxTempoBPM map the 0–100 slider percent to BPM: 30 maps to 0, 240 to 100,
     * and 80 to 100*(80-30)/210, about 23.8.
     */
    private static final int kMinTempoBPM = 30;
    private static final int kMaxTempoBPM = 240;
    /**
     * kMinTempoScaling and kMaxTempoScaling map the same percent to a scaling factor: 0.333 +
     * p/100*2.667, so 25 gives about 1.0 and 50 gives about 1.667.
     */
    private static final float kMinTempoScaling = 0.333f;
    private static final float kMaxTempoScaling = 3.0f;
    private static final float kDefaultTempoScaling = 1.0f;
    private boolean metronomeEnabled = false;
    /**
     * Returned for every part by PlayControls.getPartVolume; recoverySettings puts it back to 0.3,
     * or 0 when spare parts are muted.
     */
    private float partVolume = 0.3f;
    private float metronomeVolume = 1.0f;
    /**
     * loopStart and loopEnd hold bar indexes, with -1 meaning unset; a loop is active only when
     * both are at least 0, which is what isLoop and setupPlayer test.
     */
    private int loopStart = -1;
    private int loopEnd = -1;
    /**
     * getPartStaffEnabled maps staff 0 to playingRight and every other staff to playingLeft.
     */
    private boolean playingLeft = true;
    private boolean playingRight = true;
    /**
     * Bar at which playback next starts; taps, pause, loop changes and the end handler move it.
     */
    private int currentBar = 0;
    /**
     * kMinZoom and kMaxZoom bound pinch zooming only; a computed scale outside them is dropped.
     */
    private static final float kMinZoom = 0.2f;
    private static final float kMaxZoom = 2.0f;
    /**
     * Repeat count handed to the Player constructor, but only when both loop bounds are set;
     * otherwise 0 is passed.
     */
    private int kPlayLoopRepeats = 10;
    private boolean isTransposing = false;
    /**
     * Tempo as a slider percent from 0 to 100, not as BPM. UserTempoImpl turns it into BPM or
     * scaling on each query: 42 gives (int)(0.42*210+0.5)+30 = 118 BPM, or a scaling of about
     * 1.453.
     */
    private float tempoValue = 42f;
    private boolean enableTouchScoreView = true;
    private int instrument = 0;
    /**
     * magnification follows the ZoomNotification and is passed to setScore, so a relayout keeps
     * the zoom. preScale is the base that each pinch factor multiplies.
     */
    private float lastMagnification = 0.4f;
    private float magnification = 0.4f;
    private float preScale = 0.4f;
    private float curScale = 0.4f;

    private NoteEventListener noteListener;
    private IMusicPlayerListener musicPlayerListener;
    /**
     * While true, taps on the score set the loop bounds instead of moving the cursor.
     */
    private boolean isSetupLoop = false;
    private View infoLayout;
    private TextView nameText;
    private TextView authorText;
    /**
     * Passed to colourNotes, and also required, together with ColourPlayedNotes, for the end
     * handler to clear all colouring.
     */
    private boolean isClearAllColor = true;
    private String musicName;
    private String musicAuthor;

    private SeeScoreView ssview;
    private Player player;
    private SScore currentScore;
    private CursorView cursorView;

    /**
     * Fifths of the first key signature in bar 0, captured at load.
     */
    private int originalFifths;
    private Header header;
    private String fileName;

    /**
     * The single worker runs Player construction, starts and transposition one at a time, in the
     * order they were submitted, off the UI thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private int[] colourRenders = new int[]{RenderItem.ColourRenderFlags_notehead, RenderItem.ColourRenderFlags_stem, RenderItem.ColourRenderFlags_beam};
    private Context mContext;

    /**
     * Both constructors fill mContext from getContext() and build the child views through
     * initView.
     */
    public MusicPlayerView(Context context) {
        super(context);
        mContext = getContext();
        initView();
    }

    public MusicPlayerView(Context context, AttributeSet set) {
        super(context, set);
        mContext = getContext();
        initView();

    }

    /**
     * 初始化布局
     */
    public void initView() {
        // Inflating into this layout must come first, because every findViewById below looks up
        // views from this layout.
        inflate(getContext(), R.layout.music_player_view, this);

        // The overlay cursor asks for the score ScrollView's vertical scroll so that it can line
        // up with the scrolled score.
        cursorView = new CursorView(getContext(), new CursorView.OffsetCalculator() {
            @Override
            public float getScrollY() {
                final ScrollView sv = findViewById(R.id.scrollView1);
                return sv.getScrollY();
            }
        });
        // mContext is cast to Activity, so this view must be created with an Activity context or
        // the cast throws.
        ssview = new SeeScoreView((Activity) mContext, this, cursorView, getContext().getAssets(), new SeeScoreView.ZoomNotification() {
            @Override
            public void zoom(float value) {
                // Storing the zoom here lets the next showScore lay out at the same magnification.
                magnification = value;
            }
        }, new SeeScoreView.TapNotification() {
            @Override
            public void tap(int sysindex, int partindex, int barindex, Component[] cpnt) {
                // In loop setup mode a tap only records its bar and updates the loop bounds;
                // playback and note reporting are skipped.
                if (isSetupLoop) {
                    currentBar = barindex;
                    setLoop();
                    return;
                }
                // The state is captured before stopping so that playback restarts at the new bar
                // only if it was running; a paused player stays stopped.
                boolean rePlay = player != null && (player.state() == Player.State.Started);
                boolean isPause = player != null && (player.state() == Player.State.Paused);

                if (player != null && (rePlay || isPause)) {
                    player.stop();
                }

                final int tappedBar = barindex;
                // Clamps the tap into the loop. With loopStart 4 and loopEnd 8, bar 2 becomes 4
                // and bar 10 becomes 8. With no loop, nothing is below -1 and loopEnd > 0 fails,
                // so the bar stays as it is.
                if (barindex < loopStart) {
                    barindex = loopStart;
                } else {
                    if (loopEnd > 0 && loopEnd > loopStart && barindex > loopEnd) {
                        barindex = loopEnd;
                    }
                }


                // Draws a line cursor while a Player exists and a box cursor when none exists.
                ssview.setCursorAtBar(barindex, player != null ? SeeScoreView.CursorType.line : SeeScoreView.CursorType.box, 200);
                if (rePlay) {
                    player.startAt(barindex, false);
                }

                currentBar = barindex;
                // Each tapped component is looked up as a timed item of the tapped bar. Only
                // NoteItems reach the listener, as pitch, staff and duration; a lookup failure is
                // printed and the loop goes on.
                for (Component c : cpnt) {
                    try {
                        TimedItem item = currentScore.getItemForHandle(partindex, tappedBar, c.item_h);
                        if (noteListener != null && item instanceof NoteItem) {
                            NoteItem note = (NoteItem) item;
                            noteListener.onNoteClick(note.midipitch, item.staff, item.duration);
                        }
                    } catch (ScoreException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void longTap(int sysindex, int partindex, int barindex, Component[] cpnt) {
            }
        });
        // The score and the cursor live in two separate scroll views stacked in the layout: the
        // score in scrollView1 and the cursor in the InterceptScrollView.
        final ScrollView sv = findViewById(R.id.scrollView1);
        sv.addView(ssview);

        final InterceptScrollView cursorScrollView = findViewById(R.id.scrollViewCursor);
        cursorScrollView.addView(cursorView);
        // Touches on the cursor overlay are forwarded to the score ScrollView, so dragging the
        // overlay scrolls the score beneath it.
        cursorScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return sv.dispatchTouchEvent(event);
            }
        });

        // Re-measures the cursor view after each layout pass so that it keeps the size of its
        // scroll view.
        cursorScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                cursorView.measure(cursorScrollView.getWidth(), cursorScrollView.getHeight());
            }
        });

        // Each pinch scales from preScale. With preScale 0.4, a factor of 1.5 applies 0.6 and
        // stores it; a factor of 6 gives 2.4, which is above kMaxZoom, so it is ignored and
        // preScale stays 0.4.
        cursorScrollView.setOnScaleListener(new InterceptScrollView.OnScaleListener() {
            @Override
            public void onScale(float scaleFactor) {
                curScale = preScale * scaleFactor;
                if (curScale > kMaxZoom || curScale < kMinZoom) {
                    return;
                }
                ssview.zoom(curScale);
                preScale = curScale;
            }
        });

        // Score touches go to ssview for tap detection. An IllegalArgumentException from it is
        // printed and the touch is reported as not consumed.
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                try {
                    return ssview.onTouchEvent(event);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        
        infoLayout = findViewById(R.id.info_layout);
        nameText = findViewById(R.id.name_view);
        authorText = findViewById(R.id.author_view);
    }

    /**
     * play calls play_pause, so the action taken depends on the player's current state; pause only
     * pauses a started player and resume only resumes a paused one.
     */
    public void play() {
        play_pause();
    }

    /**
     * 重新播放
     */
    public void rePlay() {
        // Posted so that it runs on the UI thread. reset drops the player, so the following
        // play_pause builds a new one starting at the loop start or at bar 0.
        post(new Runnable() {
            @Override
            public void run() {
                reset();
                currentBar = Math.max(0, loopStart);
                ssview.setCursorAtBar(currentBar, SeeScoreView.CursorType.line, 0);
                if (ColourPlayedNotes) {
                    ssview.clearAllColouring();
                }
                play_pause();
            }
        });
    }

    /**
     * 暂停
     */
    public void pause() {
        if (getState() == Player.State.Started) play_pause();
    }

    /**
     * 继续播放
     */
    public void resume() {
        if (getState() == Player.State.Paused) play_pause();
    }

    /**
     * 重置
     */
    public void reset() {
        // A NotStarted player is left untouched; a player in any other state is reset, and the
        // start bar returns to the loop start or 0.
        if (player != null) {
            switch (player.state()) {
                case NotStarted:
                    break;
                case Started:
                case Paused:
                case Stopped:
                case Completed:
                    player.reset();
                    currentBar = Math.max(0, loopStart);
                    break;
            }
        }
        // player is always null afterwards, so the next play_pause constructs a new Player.
        player = null;
        if (musicPlayerListener != null) {
            musicPlayerListener.onPlayStateChanged(Player.State.NotStarted);
        }
    }

    /**
     * 设置要播放的资源
     *
     * @param file
     */
    public void setMusicScore(File file) {
        // If loading fails, currentScore becomes null and play_pause then does nothing until a
        // score loads; the older header and fileName stay as they were.
        currentScore = MusicScoreUtils.loadFile(file);
        if (currentScore == null) {
            return;
        }
        fileName = file.getName();
        header = currentScore.getHeader();
        setMusicHeader();

        // A null completion makes showScore install the default handler, which re-places the
        // cursor after layout.
        showScore(currentScore, null);
        // Read after showScore, from bar 0 of part 0, before any transposition is applied.
        originalFifths = getFifths();
    }

    /**
     * Prefers the score header's title and composer and falls back to the values from setMusicName
     * and setMusicAuthor, so those must be set before setMusicScore for the fallback to show.
     */
    private void setMusicHeader() {
        if (header == null) {
            nameText.setText(musicName);
            authorText.setText(musicAuthor);
            return;
        }
        if (TextUtils.isEmpty(header.work_title)) {
            nameText.setText(musicName);
        } else {
            nameText.setText(header.work_title);
        }
        if (TextUtils.isEmpty(header.composer)) {
            authorText.setText(musicAuthor);
        } else {
            authorText.setText(header.composer);
        }
    }

    public Bitmap screenshot() {
        // RGB_565 has no alpha, so the canvas is filled white before the view draws onto it.
        // createBitmap throws if the view has not been laid out and its width or height is 0.
        Bitmap bm = Bitmap.createBitmap(ssview.getWidth(), ssview.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        ssview.draw(canvas);
        return bm;
    }
    
    private Bitmap getScoreHeaderInfo(){
        Bitmap bm = Bitmap.createBitmap(infoLayout.getWidth(), infoLayout.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bm);
        canvas.drawColor(Color.WHITE);
        infoLayout.draw(canvas);
        return bm;
    }

    /**
     * generate pdf
     * @return pdf
     */
    public PdfDocument getMusicScorePdf(){
        // Builds one page: the header bitmap at the top and the score bitmap right below it, with
        // the page height equal to their sum. The caller owns the returned document and must close
        // it.
        int width = ssview.getWidth();
        int height = infoLayout.getHeight() + ssview.getHeight();
        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas= page.getCanvas();
        Paint paint=new Paint();
        Bitmap header = getScoreHeaderInfo();
        canvas.drawBitmap(header, 0, 0, paint);
        Bitmap score = screenshot();
        canvas.drawBitmap(score, 0, header.getHeight(), paint);
        document.finishPage(page);
        return document;
    }

    /**
     * (also used to reset view snd redraw for new parameters)
     *
     * @param score
     */
    private void showScore(SScore score, Runnable completion) {
        // A completion passed in (transposition uses one) replaces the default. The default posts
        // to the UI thread and re-places the cursor only while the player is Started.
        if (completion != null) {
            ssview.setLayoutCompletionHandler(completion);
        } else {
            ssview.setLayoutCompletionHandler(new Runnable() {
                @Override
                public void run() {
                    // reset cursor after layout
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (player != null && player.state() == Player.State.Started) {
                                ssview.setCursorAtBar(currentBar, SeeScoreView.CursorType.line, 0);
                            }
                        }
                    });
                }
            });
        }

        // Passes an empty list as the parts argument to setScore, along with the current
        // magnification.
        ArrayList<Boolean> parts = new ArrayList<Boolean>();
        ssview.setScore(score, parts, magnification);
        setupTempoUI(score);
    }

    /**
     * 设置tempoUI
     *
     * @param score
     */
    private void setupTempoUI(SScore score) {
        // With a defined tempo, the slider is set to scaling 1.0, about 25 percent; otherwise it
        // is set to 80 BPM, about 23.8 percent. Either value read back through UserTempoImpl gives
        // about 1.0 scaling or 80 BPM.
        if (score.hasDefinedTempo()) {
            try {
                setTempoScaling(kDefaultTempoScaling, score.tempoAtStart().bpm);
            } catch (ScoreException ignored) {

            }
        } else {
            setTempo(kDefaultTempoBPM);
        }
    }

    /**
     * 设置播放速度（百分比）
     *
     * @param tempoScaling
     * @param bpm
     */
    private void setTempoScaling(float tempoScaling, int bpm) {
        // The slider value is stored as a percent, so tempoValue always holds a 0–100 position.
        float val = scalingToTempoSliderPercent(tempoScaling);
        setTempoSliderValPercent(val);
        updateTempoText(val);
    }

    /**
     * 设置tempo BPM
     *
     * @param bpm
     */
    private void setTempo(int bpm) {
        float val = bpmToTempoSliderPercent(bpm);
        setTempoSliderValPercent(val);
        updateTempoText(val);
    }

    /**
     * 设置SBar
     *
     * @param val
     */
    private void setTempoSliderValPercent(float val) {
        tempoValue = val;
    }

    /**
     * 更新tempotext
     *
     * @param val
     */
    private void updateTempoText(float val) {
        double tempoScaling = tempoSliderPercentToScaling(val);
        Tempo tempo;
        try {
            tempo = nominalTempo();
            int bpm = tempo.bpm;
        } catch (ScoreException e) {

        }
    }

    /**
     * Returns the start tempo with a beat type: it is copied when the score gives one, derived
     * from the bar 0 time signature otherwise, and falls back to 80 BPM on quarter notes. Without
     * a score it returns 80 with useBeatType false.
     */
    public Tempo nominalTempo() throws ScoreException {
        if (currentScore != null) {
            if (currentScore.hasDefinedTempo()) {
                Tempo tempo = currentScore.tempoAtStart();
                if (tempo.useBeatType) {
                    return new Tempo(tempo.bpm, tempo.beatType, tempo.dot, true);
                } else {
                    // When the tempo has no beat type, a time signature with zero beats skips the
                    // conversion and falls through to the 80 BPM fallback.
                    TimeSig ts = currentScore.timeSigForBar(0);
                    if (ts.numBeats > 0) {
                        return calculateMetronomeBeatFromTimeSignature(tempo.bpm, tempo.beatType, ts);
                    }
                }
            } else {
                TimeSig ts = currentScore.timeSigForBar(0);
                // With no defined tempo, 80 BPM on quarter beats is converted to the time
                // signature's beat; for 6/8 that gives a dotted quarter at 53.
                if (ts.beatType > 0 && ts.numBeats > 0) {
                    return calculateMetronomeBeatFromTimeSignature(kDefaultTempoBPM, 4, ts);
                }
            }
        }
        return new Tempo(kDefaultTempoBPM, 4, false, false);
    }

    /**
     * Compound meters are counted in dotted beats of half the note value. For 6/8 the beat becomes
     * a dotted quarter, and 120 BPM on quarters converts to (int)(120*2/3+0.5) = 80.
     */
    private static Tempo calculateMetronomeBeatFromTimeSignature(int bpm, int tempobeatType, TimeSig ts) {
        boolean isDotted = false;
        int beatType = ts.beatType;
        // The test requires a beat type that is a multiple of 8 and a beat count that is a
        // multiple of 3: 12/8 gives dotted quarters and 9/16 gives dotted eighths, while 3/4 or
        // 4/8 stay simple.
        if (beatType >= 8 && (beatType % 8 == 0) && ts.numBeats % 3 == 0) {
            isDotted = true;
            beatType /= 2;
        }
        int t = convertBPMBeatType(bpm, tempobeatType, beatType, isDotted);
        return new Tempo(t, beatType, isDotted, true);
    }

    /**
     * Does nothing without a loaded score. With a player it acts on that player's state; without
     * one it builds a player on the executor and starts at currentBar.
     */
    public void play_pause() {
        if (currentScore == null) {
            return;
        }
        if (player != null) {
            Player.State state = player.state();
            switch (state) {
                case NotStarted:
                    // The cursor is placed at once on the UI thread, while the start itself is
                    // queued on the executor with no count-in.
                    ssview.setCursorAtBar(currentBar, SeeScoreView.CursorType.line, 0);
                    startAt(false);
                    break;
                case Started: {
                    // Pauses first, then records the bar so that a later restart begins where
                    // playback stopped.
                    player.pause();
                    currentBar = player.currentBar();
                    if (musicPlayerListener != null) {
                        musicPlayerListener.onPlayStateChanged(player.state());
                    }
                    break;
                }
                case Paused: {
                    currentBar = player.currentBar();
                    player.resume();
                    if (musicPlayerListener != null) {
                        musicPlayerListener.onPlayStateChanged(player.state());
                    }
                    break;
                }
                case Stopped:
                case Completed: {
                    // A stopped or completed run clears its colouring and rewinds to the loop
                    // start or 0 before starting again.
                    ssview.clearAllColouring();
                    player.reset();
                    currentBar = Math.max(0, loopStart);
                    ssview.setCursorAtBar(currentBar, SeeScoreView.CursorType.line, 0);
                    // Perform start inside background thread
                    startAt(false);
                    break;
                }
            }
            // Because startAt only queues the start, the state reported here may come before the
            // start has run; startAt reports the state again once it has.
            if (musicPlayerListener != null && player != null) {
                musicPlayerListener.onPlayStateChanged(player.state());
            }

        } else {
            // No player yet: construction and start run on the executor, and only the cursor move
            // and the listener call are posted back to the UI thread.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // A second play queued before the first built the player builds no other.
                    if (player != null) {
                        return;
                    }
                    player = setupPlayer();
                    // setupPlayer returns null after reporting a PlayerException, so nothing
                    // starts.
                    if (player == null) {
                        return;
                    }
                    // set initial cursor position
                    post(new Runnable() {
                        @Override
                        public void run() {
                            ssview.setCursorAtBar(currentBar, SeeScoreView.CursorType.line, 0);
                        }
                    });
                    player.startAt(currentBar, false);
                    if (musicPlayerListener != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                musicPlayerListener.onPlayStateChanged(player.state());
                            }
                        });
                    }
                }
            });
        }

    }


    /**
     * Runs on the executor, so the listener is called from the worker thread and not from the UI
     * thread.
     */
    private void startAt(final boolean countIn) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                player.startAt(currentBar, countIn);
                if (musicPlayerListener != null) {
                    musicPlayerListener.onPlayStateChanged(player.state());
                }
            }
        });
    }

    private Player setupPlayer() {
        try {
            // The PlayControls callbacks read the fields at the moment the Player queries them.
            // This is why setters call updateMedia, which lets the current values take effect.
            final Player newPlayer = new Player(currentScore, new UserTempoImpl(), mContext, PlayUsingMediaPlayer, new PlayData.PlayControls() {
                @Override
                public boolean getPartEnabled(int partidx) {
                    return true;
                }

                @Override
                public boolean getPartStaffEnabled(int partidx, int staffidx) {
                    return staffidx == 0 ? playingRight : playingLeft;
                }

                @Override
                public int getPartMIDIInstrument(int partidx) {
                    return instrument;
                }

                @Override
                public boolean getMetronomeEnabled() {
                    return metronomeEnabled;
                }

                @Override
                public float getPartVolume(int partidx) {
                    return partVolume;
                }

                @Override
                public float getMetronomeVolume() {
                    return metronomeVolume;
                }

                @Override
                public int getMidiKeyForMetronome() {
                    // Returns 0 as the metronome key for every part.
                    return 0;
                }
            }, loopStart, loopEnd, loopStart >= 0 && loopEnd >= 0 ? kPlayLoopRepeats : 0);
            // what to do on start of each playing bar
            newPlayer.setBarStartHandler(new Dispatcher.EventHandler() {
                // Kept per handler instance: it records the last bar index seen, so a jump
                // backwards (say from loop end 8 back to 4) shows a repeat, and the colouring of
                // bar loopEnd is cleared.
                private int lastIndex = -1;

                @Override
                public void event(final int index, boolean iswait) {
                    if (ColourPlayedNotes) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // if repeat of bar detected,
                                if (index < lastIndex) {
                                    if (loopEnd >= 0) {
                                        // clear the colouring of the loop's last bar
                                        ssview.clearBarColouring(loopEnd);
                                    }
                                }
                                lastIndex = index;
                            }
                        });

                    }
                }
            }, -50);
            // what to do on each played beat
            newPlayer.setBeatHandler(new Dispatcher.EventHandler() {
                @Override
                public void event(int index, boolean isPlayingRepeat) {
                    // this app does not use this handler
                }
            }, 0);
            // what to do to handle note cursor movement
            newPlayer.setNoteHandler(new Dispatcher.NoteEventHandler() {
                @Override
                public void startNotes(final List<Note> data) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // When the player reports that it needs a fast cursor, the note cursor
                            // is not moved here.
                            if (!newPlayer.needsFastCursor()) {
                                ssview.moveNoteCursor(data, 200);
                            }
                            if (ColourPlayedNotes) {
                                // Builds a map from item handle to RenderItem, so a handle that
                                // appears twice keeps its last entry. barid ends as the start bar
                                // of the last note and is the bar passed to colourNotes.
                                int[] renders = new int[]{RenderItem.ColourRenderFlags_notehead, RenderItem.ColourRenderFlags_stem, RenderItem.ColourRenderFlags_beam};
                                int barid = 0;
                                Map<Integer, RenderItem> map = new HashMap<>();
                                for (Note note : data) {
                                    barid = note.startBarIndex;
                                    Integer item_h = note.item_h;
                                    // Acco mode colours the hand that is not playing, and normal
                                    // mode colours the hand that is: staff 0 in kBlue, staff 1 in
                                    // kOrange. Other staff indexes are never coloured.
                                    if (isAccoMode) {
                                        if (note.staffindex == 0 && !playingRight) {
                                            map.put(item_h, new RenderItem(note.partIndex, note.startBarIndex, note.item_h, kBlue, renders));
                                        }
                                        if (note.staffindex == 1 && !playingLeft) {
                                            map.put(item_h, new RenderItem(note.partIndex, note.startBarIndex, note.item_h, kOrange, renders));
                                        }
                                    } else {
                                        if (note.staffindex == 0 && playingRight) {
                                            map.put(item_h, new RenderItem(note.partIndex, note.startBarIndex, note.item_h, kBlue, renders));
                                        }
                                        if (note.staffindex == 1 && playingLeft) {
                                            map.put(item_h, new RenderItem(note.partIndex, note.startBarIndex, note.item_h, kOrange, renders));
                                        }
                                    }


                                }
                                ssview.colourNotes(barid, map, isClearAllColor);
                            }
                        }
                    });
                    // Not posted, so the listener runs on whatever thread the dispatcher uses to
                    // call startNotes.
                    if (musicPlayerListener != null) {
                        musicPlayerListener.startNotes(data);
                    }

                }

            }, -50);
            // 播放结束操作
            newPlayer.setEndHandler(new Dispatcher.EventHandler() {
                @Override
                public void event(int index, boolean iswait) {
                    // At the end of playback the cursor returns to the loop start or 0. All
                    // colouring is cleared only when both ColourPlayedNotes and isClearAllColor
                    // are true.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            currentBar = Math.max(0, loopStart);
                            ssview.setCursorAtBar(currentBar, SeeScoreView.CursorType.line, 0);
                            if (ColourPlayedNotes && isClearAllColor) {
                                ssview.clearAllColouring();
                            }
                            if (musicPlayerListener != null) {
                                musicPlayerListener.onPlayStateChanged(player.state());
                                musicPlayerListener.onCompleted();
                            }
                        }
                    });
                }
            }, 0);
            return newPlayer;
        } catch (Player.PlayerException e) {
            // Construction failure is logged, passed to onError, and null is returned so that
            // callers do not start.
            String msg = e.getMessage();
            Log.i("MusicPlayerView", "player error :" + msg);
            if (musicPlayerListener != null) {
                musicPlayerListener.onError(msg);
            }
        }
        return null;
    }

    /**
     * 设置是否着色
     *
     * @param colourPlayedNotes
     */
    public void setColourPlayedNotes(boolean colourPlayedNotes) {
        ColourPlayedNotes = colourPlayedNotes;
    }

    /**
     * 设置左右手颜色
     *
     * @param orangeColor
     * @param blueColor
     */
    public void setNoteColor(Color orangeColor, Color blueColor) {
        // Copies the float components of the two Color objects into new RenderItem colours;
        // startNotes uses them the next time it colours notes.
        this.kOrange = new RenderItem.Colour(orangeColor.red(), orangeColor.green(), orangeColor.blue(), orangeColor.alpha());
        this.kBlue = new RenderItem.Colour(blueColor.red(), blueColor.green(), blueColor.blue(), blueColor.alpha());
    }

    /**
     * 设置左手颜色
     *
     * @param color
     */
    public void setLeftNoteColor(Color color) {
        // A null argument leaves the current colour unchanged.
        if (color == null) {
            return;
        }
        this.kOrange = new RenderItem.Colour(color.red(), color.green(), color.blue(), color.alpha());
    }

    /**
     * 设置左手颜色
     *
     * @param colour
     */
    public void setLeftNoteColor(RenderItem.Colour colour) {
        if (colour == null) {
            return;
        }
        // A new Colour is built from the components, so later changes to the caller's object do
        // not affect the colour used here.
        this.kOrange = new RenderItem.Colour(colour.r, colour.g, colour.b, colour.a);
    }

    /**
     * 设置右手颜色
     *
     * @param color
     */
    public void setRightNoteColor(Color color) {
        if (color == null) {
            return;
        }
        this.kBlue = new RenderItem.Colour(color.red(), color.green(), color.blue(), color.alpha());
    }

    /**
     * 设置右手颜色
     *
     * @param colour
     */
    public void setRightNoteColor(RenderItem.Colour colour) {
        if (colour == null) {
            return;
        }
        this.kBlue = new RenderItem.Colour(colour.r, colour.g, colour.b, colour.a);
    }

    /**
     * 隐藏cursor
     */
    public void hideCursor() {
        // hideCursor, showCursor and setCursorColor all do nothing when the cursor view is absent.
        if (cursorView != null) {
            cursorView.hideCursor();
        }
    }

    /**
     * 显示cursor
     */
    public void showCursor() {
        if (cursorView != null) {
            cursorView.showCursor();
        }
    }

    /**
     * 设置cursor颜色
     */
    public void setCursorColor(int r, int g, int b) {
        if (cursorView != null) {
            cursorView.setCursorColor(r, g, b);
        }
    }

    /**
     * 设置metronome
     *
     * @param enabled
     * @param partVolume
     */
    public void setMetronomeEnabled(boolean enabled, float partVolume, float metronomeVolume, ITransposeListener listener) {
        // Stores the settings, then stops the player, rebuilds its media and restarts it only if
        // it was playing. The listener is called at once, whether or not a player exists.
        this.metronomeEnabled = enabled;
        this.partVolume = partVolume; // pass in spare parts volume
        this.metronomeVolume = metronomeVolume;
        if (player != null) {
            boolean started = (player.state() == Player.State.Started);
            player.stop();
            player.updateMedia();
            if (started) {
                player.restart(false);
            }

        }
        if (listener != null) {
            listener.onCompleted();
        }
    }

    /**
     * 判断metronome是否开启
     *
     * @return
     */
    public boolean isMetronomeEnabled() {
        return metronomeEnabled;
    }

    /**
     * 设置playerserm音量
     *
     * @param volume
     */
    public void setPartVolume(float volume) {
        this.partVolume = volume;
        if (player != null) {
            // The state is captured before stopping, because stop changes it and the restart
            // decision depends on whether playback was running.
            Player.State state = player.state();
            player.updateMedia();
            player.stop();
            if (state == Player.State.Started) {
                player.restart(false);
            }
            if (musicPlayerListener != null) {
                musicPlayerListener.onPlayStateChanged(player.state());
            }
        }
    }

    /**
     * 设置instrument
     *
     * @param instrument
     */
    public void setPartMidiInstrument(int instrument) {
        // Unlike the volume setter, this always restarts an existing player, even one that was
        // paused or stopped.
        this.instrument = instrument;
        if (player != null) {
            player.updateMedia();
            player.stop();
            player.restart(false);
            if (musicPlayerListener != null) {
                musicPlayerListener.onPlayStateChanged(player.state());
            }
        }
    }

    /**
     * 返回partvolume
     *
     * @return
     */
    public float getPartVolume() {
        return partVolume;
    }

    /**
     * 设置playingleft
     */
    public void setPlayingLeft() {
        // Solos the left hand: playingRight becomes false, so staff 0 is muted when the player is
        // rebuilt.
        playingLeft = true;
        playingRight = false;
        if (player != null) {
            player.updateMedia();
            player.stop();
            player.restart(false);
        }
    }

    /**
     * 返回playingleft
     *
     * @return
     */
    public boolean getPlayingLeft() {
        return playingLeft;
    }

    /**
     * 设置playingright
     */
    public void setPlayingRight() {
        // Solos the right hand: only staff 0 stays enabled once updateMedia rebuilds the media.
        playingLeft = false;
        playingRight = true;
        if (player != null) {
            player.updateMedia();
            player.stop();
            player.restart(false);
        }
    }

    /**
     * 返回playingright
     *
     * @return
     */
    public boolean getPlayingRight() {
        return playingRight;
    }

    /**
     * Sets both hand flags independently; with acco mode on, startNotes colours the hands that are
     * switched off.
     */
    public void setAccoMode(boolean isAccoMode, boolean playingLeft, boolean playingRight) {
        this.isAccoMode = isAccoMode;
        this.playingLeft = playingLeft;
        this.playingRight = playingRight;
        if (player != null) {
            player.updateMedia();
            player.stop();
            player.restart(false);
        }
    }

    /**
     * 是否是循环播放
     *
     * @return
     */
    public boolean isLoop() {
        // True only when both bounds are set; a lone start or end does not count as a loop.
        return loopEnd >= 0 && loopStart >= 0;
    }

    /**
     * 返回循环结束
     *
     * @return
     */
    public int getLoopEnd() {
        return loopEnd;
    }

    /**
     * 返回循环起始
     *
     * @return
     */
    public int getLoopStart() {
        return loopStart;
    }

    /**
     * 获取移调
     *
     * @return
     */
    public int getTranspose() {
        if (currentScore != null) {
            return currentScore.getTranspose();
        }
        return 0;
    }

    /**
     * Scans bar 0 of part 0 and returns the fifths of its first KeySigItem. A score without a key
     * signature, or any exception (including one from a null currentScore), gives 0.
     */
    public int getFifths() {
        try {
            for (Item item : currentScore.getBarContents(0, 0).items) {
                TimedItem ti = currentScore.getItemForHandle(0, 0, item.item_h);
                if (ti instanceof KeySigItem) {
                    KeySigItem ks = (KeySigItem) ti;
                    return ks.fifths;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取节点
     *
     * @return
     */
    public int getNodeCount() {
        // Requires a loaded score, because currentScore is used without a null check.
        return currentScore.numBars();
    }

    /**
     * Zooms directly without updating preScale, so the next pinch scales from the last pinch
     * result and not from this value.
     */
    public void zoom(float value) {
        ssview.zoom(value);
    }

    public float getZoom() {
        return ssview.getMagnification();
    }

    /**
     * 更新速度
     */
    public void updateTempo() {
        // The player re-queries UserTempoImpl, which reads tempoValue; the listener receives the
        // slider percent, not BPM.
        if (player != null) {
            try {
                player.updateTempo();
                if (musicPlayerListener != null) {
                    musicPlayerListener.onTempChanged(tempoValue);
                }
            } catch (Player.PlayerException ex) {
                System.out.println("Failed to set player tempo " + ex);
            }
        }
    }

    /**
     * 重置速度
     */
    public void resetTempo() {
        // 50 percent means a scaling of about 1.667 or 135 BPM through UserTempoImpl, not the
        // default position used by setupTempoUI.
        tempoValue = 50f;
        if (player != null) {
            try {
                player.updateTempo();
                if (musicPlayerListener != null) {
                    musicPlayerListener.onTempChanged(tempoValue);
                }
            } catch (Player.PlayerException ex) {
                System.out.println("Failed to set player tempo " + ex);
            }
        }
    }

    /**
     * 移调
     *
     * @param keyId
     */
    public void setTranspose(final int keyId, ITransposeListener transposeListener) {
        backgroundTranspose(keyId, transposeListener);
    }


    /**
     * transposing in background
     *
     * @param keyId
     */
    private void backgroundTranspose(final int keyId, final ITransposeListener transposeListener) {
        // Only one transposition runs at a time: a call made while isTransposing is true is
        // dropped, and its listener is never called.
        if (!isTransposing) {
            isTransposing = true;
            // transposing in background
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The running player is reset and dropped on the worker thread; the NotStarted
                    // notification is posted to the UI thread.
                    if (player != null) {
                        player.reset();
                        player = null;
                        if (musicPlayerListener != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    musicPlayerListener.onPlayStateChanged(Player.State.NotStarted);
                                }
                            });
                        }
                    }

                    currentBar = 0;
                    if (currentScore != null) {
                        try {
                            // Transposes the score, then relays it out on the UI thread. The
                            // completion clears the flag, redraws any loop, moves currentBar to
                            // the loop start and notifies the caller.
                            currentScore.setTranspose(keyId);
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    showScore(currentScore, new Runnable() {
                                        @Override
                                        public void run() {
                                            isTransposing = false;
                                            if (loopEnd >= 0 && loopStart >= 0) {
                                                currentBar = loopStart;
                                                ssview.displayLoopGraphics(loopStart, loopEnd);
                                            }
                                            if (transposeListener != null) {
                                                transposeListener.onCompleted();
                                            }
                                        }
                                    });
                                }
                            });
                        } catch (ScoreException e) {
                            // On failure, or with no score, the flag is cleared and the listener
                            // is called from the worker thread.
                            isTransposing = false;
                            if (transposeListener != null) {
                                transposeListener.onCompleted();
                            }
                        }
                    } else {
                        isTransposing = false;
                        if (transposeListener != null) {
                            transposeListener.onCompleted();
                        }
                    }
                }
            });
        }
    }

    /**
     * 循环播放的次数
     *
     * @param count 播放次数
     */
    public void setLoopCount(int count) {
        // Applies only to Players built afterwards, since the repeat count is passed at
        // construction.
        kPlayLoopRepeats = count;
    }

    /**
     * Sets the loop start at the current bar; calling it again on the same bar clears the loop. If
     * the end is unset or before the start it becomes the last bar, so with 20 bars and currentBar
     * 5 the loop is bars 5 to 19.
     */
    public void setLoopL() {
        if (player != null && (player.state() == Player.State.Started || player.state() == Player.State.Paused)) {
            player.reset();
        }
        if (currentBar == loopStart) {
            clearLoop();
        } else {
            loopStart = currentBar;
            if (loopEnd < loopStart) {
                loopEnd = currentScore.numBars() - 1;
            }
            ssview.displayLoopGraphics(loopStart, loopEnd);
        }
        currentBar = Math.max(0, loopStart);
        player = null;
        if (musicPlayerListener != null) {
            musicPlayerListener.onPlayStateChanged(Player.State.NotStarted);
        }
    }

    /**
     * Sets the loop end at the current bar; calling it again on the same bar clears the loop. A
     * start after the new end goes to 0, but an unset start of -1 stays -1, which leaves isLoop
     * false.
     */
    public void setLoopR() {
        if (player != null && (player.state() == Player.State.Started || player.state() == Player.State.Paused)) {
            player.reset();
        }
        if (currentBar == loopEnd) {
            clearLoop();
        } else {
            loopEnd = currentBar;
            if (loopStart > loopEnd) {
                loopStart = 0;
            }
            ssview.displayLoopGraphics(loopStart, loopEnd);
        }
        currentBar = Math.max(0, loopStart);
        player = null;
        if (musicPlayerListener != null) {
            musicPlayerListener.onPlayStateChanged(Player.State.NotStarted);
        }
    }

    /**
     * Called when user taps on score view and is setting up a loop
     */
    private void setLoop() {
        // Chooses which bound a tap moves. With no loop, tapping 3 sets start 3 and tapping 7 sets
        // end 7. Then tapping 5 moves the start to 5, tapping 9 moves the end to 9, tapping 2
        // moves the start to 2, and tapping the start bar itself moves the end onto it.
        if (player != null && (player.state() == Player.State.Started || player.state() == Player.State.Paused)) {
            player.reset();
        }
        if (loopStart == -1) {
            loopStart = currentBar;
        } else if (currentBar < loopStart || currentBar > loopStart && currentBar <= loopEnd) {
            loopStart = currentBar;
        } else if (loopEnd == -1 || currentBar > loopEnd || (currentBar >= loopStart && currentBar <= loopEnd)) {
            loopEnd = currentBar;
        }
        if (loopStart >= 0 && loopEnd >= 0) {
            currentBar = loopStart;
        }
        ssview.displayLoopGraphics(loopStart, loopEnd);
        // currentBar ends at the loop start, or at 0 while the start is unset, and the dropped
        // player means the next play builds one with the new bounds.
        currentBar = Math.max(0, loopStart);
        player = null;
        if (musicPlayerListener != null) {
            musicPlayerListener.onPlayStateChanged(Player.State.NotStarted);
        }
    }

    /**
     * Turns on tap-to-set-loop mode in the tap handler; it stays on until setupLoop(false).
     */
    public void setupLoop(boolean isSetup) {
        isSetupLoop = isSetup;
    }

    /**
     * @param playUsingMediaPlayer if true, then use the media player, else use AudioTrack based dynamic player
     */
    public void setPlayUsingMediaPlayer(boolean playUsingMediaPlayer) {
        PlayUsingMediaPlayer = playUsingMediaPlayer;
    }

    /**
     * 清除循环.
     */
    public void clearLoop() {
        // Both bounds go back to -1, so the next Player gets no loop range and zero repeats;
        // hiding the graphics is posted to the UI thread.
        loopEnd = loopStart = -1;
        post(new Runnable() {
            @Override
            public void run() {
                ssview.hideLoopGraphics();
            }
        });
        player = null;
    }

    /**
     * 取消循环播放
     */
    public void cancelLoop() {
        // Resets a running or paused player before the loop is cleared, then returns the start bar
        // to 0.
        if (player != null && (player.state() == Player.State.Started || player.state() == Player.State.Paused)) {
            player.reset();
        }
        clearLoop();
        currentBar = Math.max(0, loopStart);
        player = null;
        post(new Runnable() {
            @Override
            public void run() {
                // The colouring is cleared and the cursor moved to bar 0 only when note colouring
                // is enabled.
                if (ColourPlayedNotes) {
                    ssview.clearAllColouring();
                    ssview.setCursorAtBar(0, SeeScoreView.CursorType.line, 0);
                }
            }
        });
        if (musicPlayerListener != null) {
            musicPlayerListener.onPlayStateChanged(Player.State.NotStarted);
        }
    }

    /**
     * 还原设置
     */
    public void recoverySettings(boolean isClearLoop, boolean muteSpareParts) {
        // Does nothing without a score. Otherwise it restores both hands, the default tempo
        // position, the volumes and metronome, and clears the loop bounds. If the score is
        // transposed it starts a background transposition back to 0 with no listener.
        if (currentScore == null) {
            return;
        }
        playingLeft = true;
        playingRight = true;
        setupTempoUI(currentScore);
        metronomeEnabled = false;
        partVolume = muteSpareParts ? 0.0f : 0.3f; // pass in spare parts volume
        metronomeVolume = 1.0f;

        loopEnd = loopStart = -1;
        int keyId = currentScore.getTranspose();
        if (keyId != 0) {
            setTranspose(0, null);
        }
        if (musicPlayerListener != null) {
            musicPlayerListener.onMetronomeChanged(false);
        }

    }

    public int getOriginalFifths() {
        return originalFifths;
    }

    public String getVersion() {
        return SScore.getVersion().toString();
    }

    public String getName() {
        return fileName;
    }

    @Override
    public LayoutOptions getLayoutOptions() {
        // A new LayoutOptions is built on every call.
        return new LayoutOptions(false, false, false, true, false, false);
    }

    /**
     * 或去播放速度
     *
     * @return
     */
    public int getTempoBPM() {
        // Multiplies the nominal BPM by the slider scaling and rounds. At 25 percent the scaling
        // is 0.99975, so a nominal 80 gives (int)(79.98+0.5) = 80.
        double tempoScaling = tempoSliderPercentToScaling(tempoValue);
        Tempo tempo = null;
        try {
            tempo = nominalTempo();
            return (int) (tempoScaling * tempo.bpm + 0.5);
        } catch (ScoreException ignored) {
        }
        return kDefaultTempoBPM;
    }

    public void updateTempoBPM(int bpm) {
        try {
            Tempo tempo = nominalTempo();
            // Inverts getTempoBPM and clamps to 0–100. For bpm 160 with a nominal 80 the ratio is
            // 2, giving (2-0.333)/2.667*100 = 62.5. Only the field changes; updateTempo must
            // follow for a player to hear it.
            float fraction = ((float) bpm / tempo.bpm - kMinTempoScaling) / (kMaxTempoScaling - kMinTempoScaling);
            float v = fraction * 100;
            if (v < 0) {
                v = 0;
            } else if (v > 100) {
                v = 100;
            }
            this.tempoValue = v;
        } catch (ScoreException ignored) {
        }
    }

    /**
     * Resets and drops the player, drops the score, stops the worker thread, and removes pending
     * posted runnables. It must run while the view is attached, because getHandler() is null
     * otherwise.
     */
    public void release() {
        if (player != null) {
            player.reset();
            player = null;
        }
        if (currentScore != null) {
            currentScore = null;
        }
        executor.shutdownNow();
        getHandler().removeCallbacksAndMessages(null);
    }

    public void clearAllNoteColour() {
        ssview.clearAllColouring();
    }

    /**
     * Halves or doubles the beat note value until it matches, scaling the BPM the same way: 60 on
     * quarters becomes 120 on eighths, and 60 on quarters becomes 30 on halves.
     */
    private static int convertBPMBeatType(int bpm, int tempoBeatType, int beatType, boolean isDotted) {
        float finalBpm = bpm;
        if (beatType > tempoBeatType) {
            while (beatType > tempoBeatType) {
                tempoBeatType *= 2;
                finalBpm *= 2;
            }
        } else if (beatType < tempoBeatType) {
            while (beatType < tempoBeatType) {
                beatType *= 2;
                finalBpm /= 2;
            }
        }

        // A dotted beat lasts 3/2 as long, so its BPM is 2/3 of the plain value; +0.5 before
        // truncating rounds halves upward.
        return (int) ((isDotted ? (finalBpm * 2.0f / 3.0f) : finalBpm) + 0.5);
    }

    private float getTempoSliderValPercent() {
        return tempoValue;
    }

    public void setMusicPlayerListener(IMusicPlayerListener musicPlayerListener) {
        this.musicPlayerListener = musicPlayerListener;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicAuthor(String musicAuthor) {
        this.musicAuthor = musicAuthor;
    }

    public void setScoreViewTouchAble(boolean enabled) {
        enableTouchScoreView = enabled;
    }

    public void resetCursorPosition() {
        ssview.setCursorAtBar(currentBar, SeeScoreView.CursorType.line, 0);
    }

    private void log(String msg) {
        Log.i("MusicPlayerView", msg);
    }

    private float bpmToTempoSliderPercent(int bpm) {
        return 100f * (bpm - kMinTempoBPM) / (kMaxTempoBPM - kMinTempoBPM);
    }

    private int tempoSliderPercentToBPM(float val) {
        // Rounds to the nearest whole BPM before adding the minimum: 23.8 percent gives
        // (int)(49.98+0.5)+30 = 80.
        return (int) ((double) val / 100f * (kMaxTempoBPM - kMinTempoBPM) + 0.5) + kMinTempoBPM;
    }

    private double tempoSliderPercentToScaling(float val) {
        return kMinTempoScaling + ((val / 100.0) * (kMaxTempoScaling - kMinTempoScaling));
    }

    /**
     * The exact inverse of tempoSliderPercentToScaling, so a scaling of 1.0 becomes about 25
     * percent.
     */
    private float scalingToTempoSliderPercent(float scaling) {
        return (scaling - kMinTempoScaling) / (kMaxTempoScaling - kMinTempoScaling) * 100f;
    }

    private float zoomToSliderPercent(float value) {
        return (float) (((double) value / 10f) * (kMaxZoom - kMinZoom) + kMinZoom);
    }

    public void setDelayEffect(boolean enableSpareParts) {
        if (player == null) {
            return;
        }

    }

    public void setShowBeat(boolean showBeat) {
    }

    /**
     * Reports NotStarted when no player exists, for example after a reset or a loop change.
     */
    public Player.State getState() {
        if (player != null) {
            return player.state();
        }
        return Player.State.NotStarted;
    }

    /**
     * Colours a single note with rightColor or errorColor on the UI thread; it does nothing while
     * ColourPlayedNotes is false.
     */
    public void setNoteResult(final Note note, final boolean isRight) {
        if (ColourPlayedNotes) {
            post(new Runnable() {
                @Override
                public void run() {
                    ssview.colourItem(note.partIndex, note.startBarIndex, note.item_h, isRight ? rightColor : errorColor, true);
                }
            });
        }
    }

    public void setClearAllColor(boolean isClearAllColor) {
        this.isClearAllColor = isClearAllColor;
    }

    public void setNoteEventListener(NoteEventListener listener) {
        this.noteListener = listener;
    }

    /**
     * The Player asks for tempo through these two methods. Both read the same slider percent,
     * which one reads as BPM on 30–240 and the other as scaling on 0.333–3.0.
     */
    private class UserTempoImpl implements UserTempo{

        @Override
        public int getUserTempo() {
            float val = getTempoSliderValPercent();
            return tempoSliderPercentToBPM(val);
        }

        @Override
        public float getUserTempoScaling() {
            float val = getTempoSliderValPercent();
            double scaling = tempoSliderPercentToScaling(val);
            // Scalings within 0.05 of 1 snap to exactly 1.0: 25 percent gives 0.99975, which
            // becomes 1.0, while 27 percent gives about 1.053 and stays as it is.
            return (float) (Math.abs(scaling - 1.0) < 0.05 ? 1.0 : scaling);
        }
    }

    /**
     * Receives the MIDI pitch, staff and duration of each note found in a tapped component,
     * outside loop setup mode.
     */
    public interface NoteEventListener {
        void onNoteClick(int midPitch, int staff, int duration);
    }
}
