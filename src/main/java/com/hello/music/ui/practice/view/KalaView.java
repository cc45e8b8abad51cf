/*
 * Renders a falling-note practice view for a loaded score: a file is parsed into an SScore, a
 * SeeScore Player plays it, and each playable note becomes a SliderGameObj placed over the key
 * column whose code matches its MIDI pitch. Key columns are laid out from the view width in
 * onSizeChanged, so sliders can only be built once a size is known. play_pause drives the player
 * through its states, rebuilding the slider list and a ValueAnimator whose value scrolls them, and
 * the player's beat handler starts that animator. Tempo is kept as one 0 to 100 percent,
 * tempoValue, which the player reads back through UserTempoImpl as either a BPM or a scaling
 * factor. Listeners receive state changes, note starts and sliders that finish unpressed.
 */
package com.hello.music.ui.practice.view;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.hello.music.R;
import com.hello.music.ui.practice.entity.SliderGameObj;
import com.hello.music.utils.UIUtil;
import com.mobileer.miditools.Const;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import uk.co.braredor.seescoreandroid.Dispatcher;
import uk.co.braredor.seescoreandroid.MusicScoreUtils;
import uk.co.braredor.seescoreandroid.Player;
import uk.co.braredor.sscore.Header;
import uk.co.braredor.sscore.SScore;
import uk.co.braredor.sscore.Tempo;
import uk.co.braredor.sscore.TimeSig;
import uk.co.braredor.sscore.ex.ScoreException;
import uk.co.braredor.sscore.playdata.Bar;
import uk.co.braredor.sscore.playdata.BarIterator;
import uk.co.braredor.sscore.playdata.Note;
import uk.co.braredor.sscore.playdata.PlayData;
import uk.co.braredor.sscore.playdata.UserTempo;

public class KalaView extends View {

    private static final String TAG = "KalaView";
    /**
     * Number of equal-width columns the view width is split into; read from the keyCount
     * attribute, default 12.
     */
    private int keyCount = 12;
    private OnNoteListener noteListener;

    private Paint mPaint;
    private Paint bgPaint;
    private Paint shouldPressPaint;
    /**
     * Optional image drawn at the bottom edge under each slider flagged shouldPress; null when the
     * attribute is absent.
     */
    private BitmapDrawable blastDrawable;

    /**
     * Maps a key code, which is compared against Note.midiPitch, to a rectangle whose left and
     * right give the key's column; top and bottom stay 0 and are not used. Rebuilt on every size
     * change.
     */
    private Map<Integer, RectF> keyRectFMap = new HashMap<>();

    /**
     * Pixel height that stands for 1000 ms of music; slider lengths and their vertical offsets
     * both scale with it.
     */
    private float baseHeight;
    private float mWidth, mHeight;

    /**
     * Sliders added through addSliderGameObj and driven by their own start, pause, resume and end
     * calls; drawing reads the separate sliders list instead.
     */
    private List<SliderGameObj> sliderGameObjs = new ArrayList<>();

    private OnPlayListener playListener;

    private Player player;
    private SScore currentScore;

//================== attr ============================
    private boolean PlayUsingMediaPlayer   = true;

    /**
     * In the player's PlayControls, playingRight enables staff 0 and playingLeft every other
     * staff; accompaniment mode also uses them to pick which staves get drawn.
     */
    private boolean playingLeft            = true;
    private boolean playingRight           = true;
    private boolean metronomeEnabled       = false;

    private float partVolume               = 0.6f;
    private float metronomeVolume          = 1.0f;

    private float tempoValue               = 42.0f;
    private float originalTempoValue       = 42.0f;

    /**
     * Loop bounds; the player loops kPlayLoopRepeats times only when both are 0 or more, so the
     * defaults of -1 mean no looping.
     */
    private int loopStart                  = -1;
    private int loopEnd                    = -1;
    private int kPlayLoopRepeats           = 7;
    private boolean isAccoMode             = false;
    private Header header;
    private long delay = 500;
    private ValueAnimator animator;
    /**
     * Sum in ms of the bar durations from the current bar onward, computed by createSliders and
     * used as the animator's duration.
     */
    private long totalDuration;

    /**
     * Sliders built from the score's play data by createSliders; these are what onDraw paints and
     * what the press checks search.
     */
    private List<SliderGameObj> sliders = new ArrayList<>();

    static {
        // Loads the native SeeScore library once, when the class is first used and before any
        // score is parsed.
        System.loadLibrary("SeeScoreLib");
    }

    public KalaView(Context context) {
        this(context, null);
    }

    public KalaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KalaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawSlider(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the sliders added through addSliderGameObj when the view leaves the window.
        super.onDetachedFromWindow();
        for (SliderGameObj sliderGameObj : sliderGameObjs) {
            sliderGameObj.end();
        }
    }

    private void init(AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.KalaView, defStyleAttr, 0);
        keyCount = typedArray.getInt(R.styleable.KalaView_keyCount, 12);
        // The cast requires blast_src, when set, to be a bitmap drawable.
        blastDrawable = (BitmapDrawable) typedArray.getDrawable(R.styleable.KalaView_blast_src);
        typedArray.recycle();

        // 160 dp per second of music.
        baseHeight = UIUtil.dp2px(getContext(), 160);

        initPaint();
    }

    private void initPaint() {

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(UIUtil.dp2px(getContext(), 2));
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));


        shouldPressPaint = new Paint();
        shouldPressPaint.setStyle(Paint.Style.FILL);
        shouldPressPaint.setStrokeCap(Paint.Cap.ROUND);
        shouldPressPaint.setAntiAlias(true);
        shouldPressPaint.setStrokeWidth(UIUtil.dp2px(getContext(), 2));
        shouldPressPaint.setColor(Color.parseColor("#FB4B32"));

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(UIUtil.dp2px(getContext(), 2));
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.WHITE);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
        initKeys();
    }

    /**
     * 初始化键 RectF
     */
    private void initKeys() {
        // Example: a 1200 px wide view with 12 keys gives 100 px columns and 80 px black keys.
        float rectWidth = mWidth / keyCount;
        float blackWidth = 0.8f * rectWidth;

        keyRectFMap = new HashMap<>();

        for (int i = 0; i < Const.RANGE.length; i++) {
            // White key i takes column i; WHITEKEY_CODE must be at least as long as RANGE.
            RectF rectF = new RectF(i * rectWidth, 0, (i + 1) * rectWidth, 0);
            keyRectFMap.put(Const.WHITEKEY_CODE[i], rectF);
        }

        for (int i = 0; i < Const.GAPS.length; i++) {
            int gap = Const.GAPS[i];
            // Black keys are centred on the right edge of white column gap, so gap 0 with 100 px
            // columns spans 60 to 140 px.
            RectF rectF = new RectF((gap + 1) * rectWidth - blackWidth / 2f, 0, (gap + 1) * rectWidth + blackWidth / 2f, 0);
            keyRectFMap.put(Const.BLACKKEY_CODE[i], rectF);
        }
    }

    /**
     * Creates a slider timed from now, keeps it in sliderGameObjs and starts it on the UI thread
     * through post.
     */
    public void addSliderGameObj(Note note, RectF src) {
        final SliderGameObj sliderGameObj = createSlider(note, src);

        if (sliderGameObjs == null) {
            sliderGameObjs = new ArrayList<>();
        }
        sliderGameObjs.add(sliderGameObj);
        post(sliderGameObj::start);
    }

    public SliderGameObj createSlider(Note note, RectF src) {
        long startTime = System.currentTimeMillis();
        // Length grows with duration: a 500 ms note gets 1.5 times baseHeight, and even a
        // zero-length note is baseHeight tall.
        float height = baseHeight * (1 + note.duration / 1000f);
        return new SliderGameObj(note.midiPitch, startTime, note.duration, src.left, src.right, height, getMeasuredHeight(), callback);
    }

    /**
     * Paints every slider in sliders with changedValue, the animator's current offset, so all of
     * them share one scroll position.
     */
    private void drawSlider(Canvas canvas) {
        for (SliderGameObj sliderGameObj : sliders) {
            if (isAccoMode) {
                // in accompaniment mode only the staves the player does not play are drawn
                if ((sliderGameObj.getStaffindex() == 0 && !playingRight) || (sliderGameObj.getStaffindex() == 1 && !playingLeft)) {
                    // Sliders flagged shouldPress use the highlight paint.
                    sliderGameObj.draw(canvas, sliderGameObj.isShouldPress()? shouldPressPaint : mPaint, bgPaint, changedValue);

                    Bitmap bitmap = getBlastBitmap();
                    if (sliderGameObj.isShouldPress() && bitmap != null) {
                        // The blast image is centred on the slider's column and rests on the
                        // bottom edge of the view.
                        canvas.drawBitmap(bitmap, sliderGameObj.src.centerX() - bitmap.getWidth() / 2, mHeight - bitmap.getHeight(), mPaint);
                    }

                }
            } else {
                sliderGameObj.draw(canvas, sliderGameObj.isShouldPress()? shouldPressPaint : mPaint, bgPaint, changedValue);

                Bitmap bitmap = getBlastBitmap();
                if (sliderGameObj.isShouldPress() && bitmap != null) {
                    canvas.drawBitmap(bitmap, sliderGameObj.src.centerX() - bitmap.getWidth() / 2, mHeight - bitmap.getHeight(), mPaint);
                }

            }
        }
    }

    private Bitmap getBlastBitmap() {
        return blastDrawable == null? null : blastDrawable.getBitmap();
    }


    /**
     * Marks the first unpressed slider with this pitch whose range covers pressedTime and returns
     * true. Already pressed matches are skipped, so a repeated key reaches the next note of that
     * pitch; false means nothing matched.
     */
    public boolean setSliderPressed(int midiPitch, long pressedTime) {

        for (SliderGameObj sliderGameObj : sliders) {
            if (sliderGameObj.midiPitch == midiPitch && sliderGameObj.inRange(pressedTime)) {

                if (sliderGameObj.isPressed()) {
                    continue;
                }

                sliderGameObj.setPressed(true);
                return true;
            }
        }

        return false;
    }

    /**
     * Flags every slider whose item_h matches the note as shouldPress and restarts its timing from
     * now. If a flagged slider is still unpressed after note.duration ms, the play listener is
     * told it completed and the flag is cleared; a pressed slider keeps its flag.
     */
    public void setSliderShouldPress(Note note) {
        if (sliders == null || sliders.isEmpty()) {
            return;
        }

        for (SliderGameObj sliderGameObj : sliders) {
            if (sliderGameObj.getItem_h() == note.item_h) {
                sliderGameObj.setShouldPress(true);
                sliderGameObj.setStartTime(System.currentTimeMillis());

                mHandler.postDelayed(() -> {
                    if (!sliderGameObj.isPressed() && playListener != null) {
                        playListener.onSliderComplete(sliderGameObj);
                        sliderGameObj.setShouldPress(false);
                    }
                }, note.duration);
            }
        }

        // Posted to the main looper so the redraw happens there whatever thread called this.
        mHandler.post(this::invalidate);
    }

    /**
     * Handler on the main looper that holds the view weakly. Runnables given to post run through
     * their own callback rather than handleMessage, so only plain messages pass the null check
     * here.
     */
    private static class WeakHandler extends Handler {

        private WeakReference<KalaView> weakReference;

        public WeakHandler(KalaView kalaView, Looper looper) {
            super(looper);
            this.weakReference = new WeakReference<>(kalaView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            KalaView kalaView = weakReference.get();
            if (kalaView == null) {
                return;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Shared main-thread handler for delayed miss checks and player callbacks; release clears its
     * queue.
     */
    private WeakHandler mHandler = new WeakHandler(this, Looper.getMainLooper());

    private final SliderCallback callback = new SliderCallback(this);

    /**
     * Holds the view weakly, so sliders keeping this callback do not keep the view reachable;
     * position changes trigger a redraw and completion is reported to the play listener.
     */
    private static final class SliderCallback implements SliderGameObj.SliderCallback {

        private final WeakReference<KalaView> weakReference;

        public SliderCallback(KalaView kalaView) {
            this.weakReference = new WeakReference<>(kalaView);
        }

        @Override
        public void onPositionChanged(SliderGameObj sliderGameObj) {
            KalaView kalaView = weakReference.get();
            if (kalaView != null) {
                kalaView.post(kalaView::invalidate);
            }
        }

        @Override
        public void onComplete(SliderGameObj sliderGameObj) {
            KalaView kalaView = weakReference.get();
            if (kalaView != null) {
                kalaView.onSliderMiss(sliderGameObj);
            }
        }

    }

    /**
     * Reports a slider that finished to the play listener, if one is set.
     */
    private void onSliderMiss(SliderGameObj sliderGameObj) {
        if (playListener != null) {
            playListener.onSliderComplete(sliderGameObj);
        }
    }

    /**
     * SetupPlayer()
     */
    private Player setupPlayer() {
        // Builds a Player for currentScore wired to this view's settings and handlers; if the
        // constructor throws, the message is printed and null is returned.
        Player play = null;
        try {
            play = new Player(currentScore, new UserTempoImpl(),
                    this.getContext(), PlayUsingMediaPlayer, new PlayData.PlayControls() {
                @Override
                public boolean getPartStaffEnabled(int part, int staff) {
                    // Staff 0 follows playingRight and every other staff playingLeft; every part
                    // is enabled at instrument 0 with the shared partVolume.
                    return staff == 0 ? playingRight : playingLeft;
                }

                @Override
                public boolean getPartEnabled(int part) {
                    return true;
                }

                @Override
                public int getPartMIDIInstrument(int part) {
                    return 0;
                }

                @Override
                public float getPartVolume(int part) {
                    return partVolume;
                }

                @Override
                public boolean getMetronomeEnabled() {
                    return metronomeEnabled;
                }

                @Override
                public float getMetronomeVolume() {
                    return metronomeVolume;
                }

                @Override
                public int getMidiKeyForMetronome() {
                    return 0;
                }

            }, loopStart, loopEnd, loopStart >= 0 && loopEnd >= 0 ? kPlayLoopRepeats : 0);

            play.setBarStartHandler((index, state) -> {
            }, -50);

            // On beat index 0 the scroll animator is started on the main looper, so the sliders
            // begin moving with the first beat; the isStarted check keeps a running animator from
            // being restarted.
            play.setBeatHandler(new Dispatcher.EventHandler() {
                private long startTime;
                @Override
                public void event(int index, boolean state) {
                    mHandler.post(() -> {
                        if (index == 0) {
                            if (animator != null && !animator.isStarted()) {
                                animator.start();
                            }
                        }

                    });
                }
            }, 0);

            // Notes starting now are passed straight to the note listener, if one is set.
            play.setNoteHandler(new Dispatcher.NoteEventHandler() {
                @Override
                public void startNotes(List<Note> notes) {
                    if (noteListener != null) {
                        noteListener.startNote(notes);
                    }
                }
            }, -50);

            // Reads the player field, which play_pause assigns after this method returns; reports
            // the final state and completion, then ends the animator on the main looper.
            play.setEndHandler((index, state) -> {
                if (playListener != null && player != null) {
                    playListener.onStateChanged(player.state());
                    playListener.onComplete();
                }

                if (animator != null && animator.isStarted()) {
                    mHandler.post(() -> {
                        animator.end();
                    });
                }
            }, 200);
        } catch (Player.PlayerException e) {
            System.out.println("Player error: " + e.getMessage());
            return null;
        }
        return play;
    }

    /**
     * GetSliderVal
     */
    private float getTempoSliderValPercent() {
        // Raw 0 to 100 percent that UserTempoImpl converts.
        return tempoValue;
    }

    /**
     * Loads a score file; currentScore becomes null on failure while header keeps its previous
     * value. On success the tempo percent is reset from the score.
     */
    public void setMusicScore(File file) {
        SScore score = MusicScoreUtils.loadFile(file);
        currentScore = score;
        if(score == null) {return;}  // failed to load
        header = currentScore.getHeader();

        showScore(currentScore, null);
    }

    public Header getHeader() {
        return header;
    }

    /**
     * The runnable is ignored; only the tempo setup runs.
     */
    private void showScore(SScore scoreIn, Runnable runnable) {
        setupTempoUI(scoreIn);
    }

    private void setupTempoUI(SScore scoreIn) {

        // A score with a defined tempo starts at scaling 1.0, about 25.01 percent; otherwise the
        // percent comes from 80 BPM, about 23.81. A ScoreException leaves the previous percent
        // unchanged.
        if (scoreIn.hasDefinedTempo()) {
            try {
                setTempoScaling(kDefaultTempoScaling, scoreIn.tempoAtStart().bpm);
            } catch (ScoreException ex) {
                //
            }
        } else {
            setTempo(kDefaultTempoBPM);
        }
    }

    private void setTempoScaling(float scaling, int baseBPM) {
        // baseBPM plays no part; the scaling alone sets the percent.
        float percent = scalingToTempoSliderPercent(scaling);
        setTempoSliderValPercent(percent);
        updateTempoText(percent);
    }

    private void setTempoSliderValPercent(float percent) {
        // The current and the original percent are always set together.
        originalTempoValue = percent;
        tempoValue = percent;
    }

    private void updateTempoText(float percent) {
        double scaling = tempoSliderPercentToScaling(percent);
        try {
            int bpm = nominalTempo().bpm;
        } catch (ScoreException ex) {
            //
        }
    }

    private void setTempo(int bpm) {
        // Maps bpm onto the 30 to 240 BPM range: 80 BPM gives 100 × 50 / 210 ≈ 23.81 percent.
        float percent = bpmToTempoSliderPercent(bpm);
        setTempoSliderValPercent(percent);
        updateTempoText(percent);
    }

    public Tempo nominalTempo() throws ScoreException {
        // Returns the score's starting tempo as a metronome beat. An explicit beat type is kept as
        // is; otherwise the beat comes from bar 0's time signature, assuming 80 quarter-note BPM
        // when the score defines no tempo. With no score or no usable signature the result is 80
        // BPM in quarters.
        if (currentScore != null) {
            if (currentScore.hasDefinedTempo()) {
                Tempo tempo = currentScore.tempoAtStart();
                if (tempo.useBeatType) {
                    return new Tempo(tempo.bpm, tempo.beatType, tempo.dot, true);
                }
                TimeSig timeSig = currentScore.timeSigForBar(0);
                if (timeSig.numBeats > 0) {
                    return calculateMetronomeBeatFromTimeSignature(tempo.bpm, tempo.beatType, timeSig);
                }
            } else {
                TimeSig timeSig = currentScore.timeSigForBar(0);
                if (timeSig.beatType > 0 && timeSig.numBeats > 0) {
                    return calculateMetronomeBeatFromTimeSignature(kDefaultTempoBPM, 4, timeSig);
                }
            }
        }
        return new Tempo(kDefaultTempoBPM, 4, false, false);
    }

    private static Tempo calculateMetronomeBeatFromTimeSignature(int bpm, int basebeatType, TimeSig timeSig) {
        // Compound meters such as 6/8 get a dotted beat of half the beat type: 6/8 at 80 quarter
        // BPM becomes a dotted quarter at 80 × 2 / 3 ≈ 53 BPM, while 3/4 keeps quarters at 80 BPM.
        boolean dotted = false;

        int beatType = timeSig.beatType;
        if (beatType >= 8 && beatType % 8 == 0 && timeSig.numBeats % 3 == 0) {
            // use dotted value in metronome beat
            dotted = true;
            beatType /= 2;
        }
        bpm = convertBPMBeatType(bpm, basebeatType, beatType, dotted);
        return new Tempo(bpm, beatType, dotted, true);
    }

    // ===================================
    // Audio control
    // ===================================

    public void play_pause() {
        // Toggles playback from the current state. createSliders must run before startAt, since it
        // reads the current bar and builds the animator that the beat handler starts; a stopped or
        // completed player is reset and replayed from bar 0.
        if (currentScore == null) {
            return;
        }
        if (player != null) {
            switch (player.state()) {
                case NotStarted:
                    createSliders();
                    player.startAt(0, false);
                    break;
                case Started:
                    player.pause();
                    animator.pause();
                    break;
                case Paused:
                    player.resume();
                    animator.resume();
                    break;
                case Completed:
                case Stopped:
                    player.reset();
                    animator.end();
                    createSliders();
                    player.startAt(0, false);
                    break;
            }
        } else {
            // The player is built lazily on first use; a null result leaves playback off.
            player = setupPlayer();
            if (player == null) return;
            createSliders();
            player.startAt(0, false);
        }
        if (playListener != null && player != null) {
            playListener.onStateChanged(player.state());
        }
    }

    /**
     * Rebuilds sliders from the current bar to the end, plus a matching animator. Notes are laid
     * out upward from the bottom edge: gap holds the pixel height of the bars already placed, and
     * a note's start inside its bar adds baseHeight per 1000 ms.
     */
    private void createSliders() {
        if (sliders == null) {
            sliders = new ArrayList<>();
        } else {
            sliders.clear();
        }
        totalDuration = 0;
        if (player == null) {
            return;
        }
        PlayData partplay = player.getPlayData();
        if (partplay == null) {
            return;
        }
        int currentBar = player.currentBar();
        float gap = 0;
        BarIterator barIterator = partplay.iterator();
        while (barIterator.hasNext()) {
            Bar bar = barIterator.next();
            // Earlier bars add nothing to gap, so the current bar begins at the bottom edge.
            if (bar.index < currentBar) {
                continue;
            }
            int numParts = partplay.numParts();

            for (int partindex = 0; partindex < numParts; partindex++) {
                Iterator<Note> noteIterator = bar.part(partindex).iterator();
                while (noteIterator.hasNext()) {
                    Note note = noteIterator.next();
                    // Example with baseHeight 480 px: a 250 ms note is 120 px tall.
                    float noteHeight = baseHeight * (note.duration / 1000f);
                    RectF rectF = keyRectFMap.get(note.midiPitch);
                    // Notes whose pitch has no key column, including every note before a size is
                    // set, get no slider.
                    if (rectF == null) {
                        continue;
                    }
                    // Example: after a 2000 ms bar (gap 960 px at baseHeight 480), a note starting
                    // 500 ms into the next bar has its bottom at mHeight - 1200.
                    float top = mHeight - gap - baseHeight * note.start / 1000f;
                    // Inset 4 px from each side of the key column.
                    final RectF src = new RectF(rectF.left + 4, top - noteHeight, rectF.right - 4, top);
                    SliderGameObj sliderGameObj = new SliderGameObj(note, src);
                    sliders.add(sliderGameObj);
                }
            }

            float height = baseHeight * (bar.duration / 1000f);
            totalDuration += bar.duration;
            gap += height;
        }
        // With no duration there is nothing to scroll, so no new animator is made.
        if (totalDuration == 0) {
            return;
        }
        // The value runs linearly from 0 to gap over totalDuration ms, advancing baseHeight pixels
        // per 1000 ms, the same scale used to place the notes.
        this.animator = ValueAnimator.ofFloat(0, gap);
        this.animator.setDuration(totalDuration);
        this.animator.setRepeatCount(0);
        this.animator.setInterpolator(new LinearInterpolator());
        this.animator.setupEndValues();
        this.animator.setEvaluator(new FloatEvaluator());
        this.animator.addUpdateListener(animation->{
            // Each frame stores the offset for drawSlider and redraws.
            changedValue = (float) animation.getAnimatedValue();
            invalidate();
        });
    }

    public void pause() {
        // Only acts while Started, pausing player and animator together.
        if (player != null && player.state() == Player.State.Started) {
            player.pause();
            if (animator != null) {
                animator.pause();
            }
            if (playListener != null) {
                playListener.onStateChanged(player.state());
            }
        }
    }

    private void pauseSlider() {
        // Pauses the sliders from addSliderGameObj.
        for (SliderGameObj sliderGameObj : sliderGameObjs) {
            sliderGameObj.pause();
        }
    }

    private void resumeSlider() {
        for (SliderGameObj sliderGameObj : sliderGameObjs) {
            sliderGameObj.resume();
        }
    }

    /**
     * Only acts while Paused; resumes the player, the scroll animator and the sliders from
     * addSliderGameObj.
     */
    public void resume() {
        if (player != null && player.state() == Player.State.Paused) {
            player.resume();
            if (animator != null) {
                animator.resume();
            }
            resumeSlider();
        }
    }

    /**
     * Resets the player, clears sliderGameObjs and ends the animator, then lets play_pause choose
     * its branch from the state the reset player reports.
     */
    public void rePlay() {
        if (player != null) {
            player.reset();
        }
        if (sliderGameObjs != null) {
            sliderGameObjs.clear();
        }
        if (animator != null) {
            animator.end();
        }
        invalidate();
        play_pause();
    }

    /**
     * getPlayingLeft()
     */
    public boolean getPlayingLeft() {
        return playingLeft;
    }

    /**
     * getPlayingRight()
     */
    public boolean getPlayingRight() {
        return playingRight;
    }

    /**
     * Updates which staves are played and which get drawn, then, if a player exists, rebuilds its
     * media, stops and restarts it and rebuilds the sliders; the new animator waits for the beat
     * handler to start it.
     */
    public void setAccoMode(boolean isAccoMode, boolean playingLeft, boolean playingRight) {
        this.isAccoMode = isAccoMode;
        this.playingLeft = playingLeft;
        this.playingRight = playingRight;

        if (player != null) {
            player.updateMedia();
            if (animator != null && animator.isStarted()) {
                animator.end();
            }
            player.stop();
            player.restart(false);
            createSliders();
            if (playListener != null) {
                playListener.onStateChanged(player.state());
            }
        }

    }

    /**
     * Sums bar durations from the first bar up to and including the bar whose index equals
     * getCurrentPosition(), or all bars if none match. Needs a non-null player.
     */
    private long getBarDuration() {
        PlayData partplay = player.getPlayData();
        if (partplay == null) {
            return 0;
        }
        long duration = 0;
        BarIterator barIterator = partplay.iterator();
        while (barIterator.hasNext()) {
            Bar bar = barIterator.next();
            duration += bar.duration;
            if (bar.index == getCurrentPosition()) {
                break;
            }
        }
        return duration;
    }

    /**
     * Callbacks for player state, completion and sliders that finished unpressed.
     */
    public interface OnPlayListener {
        void showBeat(int beat);
        void onStateChanged(Player.State state);
        void onComplete();
        void onSliderComplete(SliderGameObj sliderGameObj);
    }

    public interface OnNoteListener {
        void startNote(List<Note> notes);
    }

    /**
     * updateTempo(param)
     */
    private void updateTempo(float percent) {

        // Percents outside 0 to 100 are ignored. Otherwise the animator is ended, the player
        // re-reads the tempo through UserTempoImpl, and the sliders and animator are rebuilt from
        // its play data.
        if(percent < 0 || percent > 100) { return;  }

        tempoValue = percent;

        if (player != null) {
            try {
                animator.end();
                player.updateTempo();
                createSliders();
            } catch (Player.PlayerException ex) {
                System.out.println("Failed to set player tempo " + ex);
            }
        }
    }

    /**
     * updateTempoBPM(bpm)
     */
    public void updateTempoBPM(int bpm) {

        try {

            // Example: with a base of 120 BPM, 60 BPM gives ratio 0.5 and (0.5 - 0.333) / 2.667 ×
            // 100 ≈ 6.26 percent; 30 BPM gives a negative percent, which updateTempo ignores, as
            // is anything above 3 times the base.
            int baseBPMVal = nominalTempo().bpm;

            // map the ratio to the base tempo onto the scaling range 0.333 .. 3.0
            float ratio = (float)(bpm) / baseBPMVal;
            float percent = ((ratio - kMinTempoScaling) / (2.667f)) * 100f;
            updateTempo(percent);
        } catch (ScoreException ex) {
            // 
        }
    }

    /**
     * Scales the nominal BPM by the percent's scaling and rounds: 25.01 percent with a base of 120
     * gives about 1.0 × 120 = 120. Falls back to 80 on a ScoreException.
     */
    public int getTempoBPM() {
        double scaling = tempoSliderPercentToScaling(tempoValue);
        try {
            int bpm = nominalTempo().bpm;
            return (int) (scaling * bpm + 0.5);
        } catch (ScoreException ex) {
            //
        }
        return kDefaultTempoBPM;
    }

    /**
     * destroy Player
     */
    public void reset() {
        // Resets the player unless it never started and ends a started scroll animator, then drops
        // the player so the next play_pause builds a new one.
        if (player != null) {
            switch (player.state()) {
                case Started:
                case Paused:
                case Stopped:
                case Completed:
                    player.reset();
                    break;
            }
        }
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
        player = null;
    }

    public Player.State getState() {
        return player != null ? player.state() : Player.State.NotStarted;
    }

    public void release() {
        // Drops player and score, ends a running animator, and clears both handlers' queues so
        // pending miss checks and callbacks posted there do not run.
        if (player != null) {
            player.reset();
            player = null;
        }
        if (currentScore != null) {
            currentScore = null;
        }

        if (animator != null && animator.isRunning()) {
            animator.end();
            animator = null;
        }

        // the view handler is null when the view is not attached
        Handler viewHandler = getHandler();
        if (viewHandler != null) {
            viewHandler.removeCallbacksAndMessages(null);
        }

        mHandler.removeCallbacksAndMessages(null);
    }

    // ===================================
    // Bridge Code
    // ===================================

    private class UserTempoImpl implements UserTempo {
        /**
         * Both methods read the same percent; this one maps it over 30 to 240 BPM, so 50 percent
         * gives 135 BPM.
         */
        @Override
        public int getUserTempo() {
            float percent = getTempoSliderValPercent();
            return tempoSliderPercentToBPM(percent);
        }

        @Override
        public float getUserTempoScaling() {
            // Maps the percent over 0.333 to 3.0 and snaps values within 0.05 of 1 to exactly 1;
            // 23.81 percent gives about 0.968, which becomes 1.
            float percent = getTempoSliderValPercent();
            double scaling = tempoSliderPercentToScaling(percent);
            // make sure we scale to exactly 1 if we are close
            return (Math.abs(scaling - 1) < 0.05) ? 1 :
                    (float) scaling;
        }
    }


    public void setOnNoteListener(OnNoteListener noteListener) {
        this.noteListener = noteListener;
    }

    public void setOnPlayListener(OnPlayListener playListener) {
        this.playListener = playListener;
    }

    /**
     * @return the duration of the current play, or 0 if there is no score or player.
     */
    public long getDuration() {
        if (currentScore == null) {
            return 0;
        }
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    /**
     * @return current position of the player, or 0 if there is no player.
     */
    public int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    /**
     * Stores the volume read by PlayControls, rebuilds the media and stops; only a player that was
     * Started is restarted, so a paused one ends up stopped.
     */
    public void setPartVolume(float partVolume) {
        this.partVolume = partVolume;
        if (player != null) {
            Player.State state = player.state();

            player.updateMedia();
            player.stop();
            if (state == Player.State.Started) {
                player.restart(false);
            }
        }
    }
    /**
     * Latest scroll offset from the animator, from 0 up to the layout's total height; every slider
     * is drawn with it.
     */
    private float changedValue;

    // ===================================
    // Static methods for tempo conversions
    // ===================================

    /**
     * Convert tempo percent value to bpm.
     * @param percent
     * @return
     */
    private int tempoSliderPercentToBPM(float percent) {
        int minBPM = kMinTempoBPM;
        int maxBPM = kMaxTempoBPM;
        // Example: 50 percent gives 0.5 × 210 + 0.5 = 105.5, truncated to 105, plus 30 = 135 BPM.
        double frac = percent / 100.0;
        return (int) (frac * (maxBPM - minBPM) + 0.5) + minBPM;
    }

    /**
     * Convert tempo percent value to scale.
     * @param percent
     * @return
     */
    private double tempoSliderPercentToScaling(float percent) {
        float minScale = kMinTempoScaling;
        float maxScale = kMaxTempoScaling;
        // Example: 50 percent gives 0.5 × 2.667 + 0.333 ≈ 1.667.
        double frac = percent / 100.0;
        return frac * (maxScale - minScale) + minScale;
    }

    /**
     * Convert bpm value into tempo percent.
     * @param bpm
     * @return
     */
    private float bpmToTempoSliderPercent(int bpm) {
        int minBPM = kMinTempoBPM;
        int maxBPM = kMaxTempoBPM;
        return 100.0f * (bpm - minBPM) / (maxBPM - minBPM);
    }

    /**
     * Convert bpm value from one beat type to another.
     * @param bpm, referenceBeatType, toBeatType, dotted
     * @return
     */
    private static int convertBPMBeatType(int bpm, int referenceBeatType, int toBeatType, boolean dotted) {
        // Each doubling of the beat type doubles the BPM: 80 quarter BPM is 160 eighth BPM, and 80
        // eighth BPM is 40 quarter BPM. Dotted beats are one and a half times as long, so the BPM
        // is multiplied by 2/3. Both beat types must be positive for the loops to end.
        float bpm_f = bpm;
        if (toBeatType > referenceBeatType) {
            while (toBeatType > referenceBeatType) {
                referenceBeatType *= 2;
                bpm_f *= 2;
            }
        } else if (toBeatType < referenceBeatType) {
            while (toBeatType < referenceBeatType) {
                toBeatType *= 2;
                bpm_f /= 2;
            }
        }
        if (dotted) {
            bpm_f = bpm_f * 2.0f / 3.0f;
        }
        return (int) (bpm_f + 0.5);
    }

    /**
     * Convert scaling value into tempo percent.
     * @param scaling
     * @return
     */
    private float scalingToTempoSliderPercent(float scaling) {
        float minScale = kMinTempoScaling;
        float maxScale = kMaxTempoScaling;
        // Scaling 1.0 gives (1 - 0.333) / 2.667 × 100 ≈ 25.01 percent.
        return (scaling - minScale) / (maxScale - minScale) * 100.0f;
    }


    /**
     * Tempo scaling range; updateTempoBPM uses the same bounds, with 2.667 as their difference.
     */
    private final static float kMinTempoScaling = 0.333f;
    private final static float kMaxTempoScaling = 3.0f;
    private final static float kDefaultTempoScaling = 1.0f;
    private final static int kMinTempoBPM = 30;
    private final static int kMaxTempoBPM = 240;
    private final static int kDefaultTempoBPM = 80;
    

}
