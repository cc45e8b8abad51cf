/*
 * Shows a kit of nine drum pads inflated from a layout and works in both directions through one
 * set of key codes. A tap on a pad reports that pad's fixed pair of numbers to the registered
 * listener. The KeyView method setKeyShouldPress takes a key code and looks up the matching pad,
 * so it can mark or unmark that pad. The pad lookup in getViewByCode uses exactly the codes that
 * the click wiring sends, which keeps both directions in step.
 */
package com.hello.music.ui.practice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hello.music.R;
import com.mobileer.miditools.keyboard.KeyView;
import com.mobileer.miditools.sound.SoundPlayUtils;

public class DrumKitView extends ConstraintLayout implements KeyView {

    private DrumView kickDrum;
    private DrumView snareDrum;
    private DrumView floorTom;

    // 左通 通鼓
    private DrumView leftTom;
    // 右通 通鼓
    private DrumView rightTom;

    private DrumView hiHitControl;
    private DrumView hiHitCymbal;

    // 吊镲
    private DrumView crashCymbal;
    // 叮叮镲
    private DrumView rideCymbal;

    /**
     * Stays null until setOnClickListener is called, and pad taps made before then are dropped
     * without any effect.
     */
    private OnClickListener listener;

    /**
     * Starts false and is read only by playSound, so no sound plays until setCanPlaySound(true) is
     * called.
     */
    private boolean canPlaySound = false;

    public DrumKitView(Context context) {
        this(context, null);
    }

    public DrumKitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrumKitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * The layout must be inflated with attachToRoot true before the lookups, because the pads only
     * exist as children of this view after inflation. If an id is missing from the layout,
     * findViewById returns null and the setOnClickListener call that follows throws.
     */
    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_drum_kit, this, true);

        kickDrum = findViewById(R.id.kick_drum);
        snareDrum = findViewById(R.id.snare_drum);
        floorTom = findViewById(R.id.floor_tom);

        leftTom = findViewById(R.id.left_tom);
        rightTom = findViewById(R.id.right_tom);

        hiHitControl = findViewById(R.id.hi_hit_control);
        hiHitCymbal = findViewById(R.id.hi_hit_cymbal);

        crashCymbal = findViewById(R.id.crash_cymbal);
        rideCymbal = findViewById(R.id.ride_cymbal);

        // Each pad always sends the same pair of numbers. The first number is the code that
        // getViewByCode maps back to this same pad, so a code heard from a click can be passed
        // straight to setKeyShouldPress.
        kickDrum.setOnClickListener(view -> onViewClick(36, 89));
        snareDrum.setOnClickListener(view -> onViewClick(38, 90));
        floorTom.setOnClickListener(view -> onViewClick(43, 91));

        hiHitControl.setOnClickListener(view -> onViewClick(44, 92));
        rightTom.setOnClickListener(view -> onViewClick(45, 93));
        hiHitCymbal.setOnClickListener(view -> onViewClick(46, 94));
        leftTom.setOnClickListener(view -> onViewClick(48, 95));
        crashCymbal.setOnClickListener(view -> onViewClick(49, 96));
        rideCymbal.setOnClickListener(view -> onViewClick(51, 97));

    }

    private void playSound(int keyCode) {
        if (canPlaySound) {
            SoundPlayUtils.play(keyCode);
        }
    }

    /**
     * Both numbers are forwarded unchanged, and nothing else happens on a tap.
     */
    private void onViewClick(int keyCode, int midiNoteID) {
        if (listener != null) {
            listener.onClick(keyCode, midiNoteID);
        }
    }

    public interface OnClickListener {
        /**
         * 点击鼓面 告知底下鼓点的数值
         *
         * @param keyCode     按下的鼓代表的键值
         * @param midiNoteID 按下的鼓音的代号
         */
        void onClick(int keyCode, int midiNoteID);
    }

    /**
     * Reverses the click wiring by turning a key code back into its pad. Any code outside the nine
     * listed gives null.
     */
    private DrumView getViewByCode(int keyCode) {
        switch (keyCode) {
            // 底鼓
            case 36:
                return kickDrum;
            // 军鼓
            case 38:
                return snareDrum;
            // 低音鼓
            case 43:
                return floorTom;
            // 踩镲
            case 44:
                return hiHitControl;
            // 右通
            case 45:
                return rightTom;
            // 打镲(电子)
            case 46:
                return hiHitCymbal;
            // 左通
            case 48:
                return leftTom;
            // 吊镲
            case 49:
                return crashCymbal;
            // 叮叮镲
            case 51:
                return rideCymbal;
            default:
                return null;
        }
    }

    /**
     * The parameter type is this class's own OnClickListener, so this is an overload:
     * View.setOnClickListener, which sets the container's own click handling, stays separate.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only the matching pad is redrawn. For example, code 38 marks the snare pad, while code 40
     * finds no pad and is ignored.
     */
    @Override
    public void setKeyShouldPress(int keyCode, boolean shouldPressed, int color) {
        DrumView view = getViewByCode(keyCode);
        if (view != null) {
            view.setShouldPressed(shouldPressed, color);
        }
    }

    public void setCanPlaySound(boolean canPlaySound) {
        this.canPlaySound = canPlaySound;
    }
}
