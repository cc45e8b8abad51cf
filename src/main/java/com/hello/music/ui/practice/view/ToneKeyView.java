/*
 * Lets the user pick a musical key from a grid of key buttons inflated from a layout. Two marker
 * views are moved by re-anchoring their ConstraintLayout constraints to a key button: one marker
 * shows the original key and the other shows the chosen key. Tapping a key moves the chosen marker
 * and reports the new key together with its upward semitone distance from the original key.
 * setOriginalTone should be called first, because getTransposeTone measures every distance from
 * originalTone, which defaults to TONE_C.
 */
package com.hello.music.ui.practice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hello.music.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ToneKeyView extends ConstraintLayout {

    // --------------------------------- 降号(b) ---------------------------------
    public static final int TONE_F = -1;
    public static final int TONE_FALLING_G = -6;
    public static final int TONE_FALLING_D = -5;
    public static final int TONE_FALLING_A = -4;
    public static final int TONE_FALLING_E = -3;
    public static final int TONE_FALLING_B = -2;

    // --------------------------------- 自然 ---------------------------------
    public static final int TONE_C = 0;
    public static final int TONE_G = 1;
    public static final int TONE_D = 2;
    public static final int TONE_A = 3;
    public static final int TONE_E = 4;
    public static final int TONE_B = 5;

    @IntDef({
            TONE_C,
            TONE_G,
            TONE_D,
            TONE_A,
            TONE_E,
            TONE_B,
            TONE_FALLING_B,
            TONE_FALLING_E,
            TONE_FALLING_A,
            TONE_FALLING_D,
            TONE_FALLING_G,
            TONE_F
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tone {
    }

    /**
     * These two markers are the only direct children that get no click handler. They are
     * positioned by setOriginalTone and setChoseTone.
     */
    private View originalView;
    private View chooseView;

    @Tone
    private int choseTone = TONE_C;

    @Tone
    private int originalTone = TONE_C;

    /**
     * When this is null, key taps still move the marker but nobody is notified.
     */
    private OnToneChangedListener listener;

    public interface OnToneChangedListener {
        void onKeyToneChanged(int toneKey, int toneTransfer);
    }

    public ToneKeyView(Context context) {
        super(context);
        init();
    }

    public ToneKeyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ToneKeyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tone_key, this, true);

        originalView = findViewById(R.id.original_tone_view);
        chooseView = findViewById(R.id.chose_tone_view);

        // Only direct children are scanned. Every child other than the two markers becomes
        // clickable, and any child whose id getToneByView does not know reports TONE_C.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() != R.id.chose_tone_view
                    && child.getId() != R.id.original_tone_view) {
                child.setOnClickListener(v -> {
                    onChildViewClick(v);

                });
            }
        }
    }

    /**
     * Example: with original D, a tap on A reports (TONE_A, 7), and a tap on C reports (TONE_C,
     * 10), because the distance is always counted upward.
     */
    private void onChildViewClick(View view) {
        int tone = getToneByView(view);
        setChoseTone(tone, view);

        if (listener != null) {
            listener.onKeyToneChanged(tone, getTransposeTone(tone));
        }

    }

    /**
     * A value outside the twelve tones finds no view and returns before any state changes.
     * Otherwise the original marker is pinned to the key's left and bottom edges, and the chosen
     * marker moves to the same key without the listener being called.
     */
    public void setOriginalTone(int tone) {
        View toneView = getToneView(tone);
        if (toneView == null) {
            return;
        }
        originalTone = tone;

        // The existing params are edited in place, so this relies on the markers being direct
        // children of this ConstraintLayout; otherwise the cast fails.
        ConstraintLayout.LayoutParams layoutParams
                = (LayoutParams) originalView.getLayoutParams();
        layoutParams.leftToLeft = toneView.getId();
        layoutParams.bottomToBottom = toneView.getId();
        originalView.setLayoutParams(layoutParams);
        originalView.requestLayout();
        // The markers may start hidden, so the first placement makes them visible.
        if (originalView.getVisibility() != VISIBLE) {
            originalView.setVisibility(VISIBLE);
        }

        setChoseTone(tone, toneView);
    }

    @Tone
    private int getToneByView(View view) {
        // key_tone_c has no case of its own: it reaches TONE_C through the default branch, as does
        // any unknown id.
        switch (view.getId()) {
            // 降号 b
            case R.id.key_tone_f:
                return TONE_F;
            case R.id.key_tone_falling_b:
                return TONE_FALLING_B;
            case R.id.key_tone_falling_e:
                return TONE_FALLING_E;
            case R.id.key_tone_falling_a:
                return TONE_FALLING_A;
            case R.id.key_tone_falling_d:
                return TONE_FALLING_D;
            case R.id.key_tone_falling_g:
                return TONE_FALLING_G;

            // 自然
            case R.id.key_tone_g:
                return TONE_G;
            case R.id.key_tone_d:
                return TONE_D;
            case R.id.key_tone_a:
                return TONE_A;
            case R.id.key_tone_e:
                return TONE_E;
            case R.id.key_tone_b:
                return TONE_B;
            default:
                return TONE_C;
        }
    }

    /**
     * The tone is stored even when view is null, and in that case the marker stays where it was.
     * The chosen marker is anchored right and bottom, while the original marker is anchored left
     * and bottom, so both can sit on the same key at opposite corners.
     */
    private void setChoseTone(int tone, View view) {
        choseTone = tone;
        if (view == null) {
            return;
        }

        ConstraintLayout.LayoutParams layoutParams
                = (LayoutParams) chooseView.getLayoutParams();
        layoutParams.rightToRight = view.getId();
        layoutParams.bottomToBottom = view.getId();
        chooseView.setLayoutParams(layoutParams);
        chooseView.requestLayout();

        if (chooseView.getVisibility() != VISIBLE) {
            chooseView.setVisibility(VISIBLE);
        }
    }

    /**
     * Looks the view up by id on every call, and returns null for any value that is not one of the
     * twelve tones.
     */
    @Nullable
    private View getToneView(@Tone int tone) {
        switch (tone) {
            // 降号 b
            case TONE_F:
                return findViewById(R.id.key_tone_f);
            case TONE_FALLING_G:
                return findViewById(R.id.key_tone_falling_g);
            case TONE_FALLING_D:
                return findViewById(R.id.key_tone_falling_d);
            case TONE_FALLING_A:
                return findViewById(R.id.key_tone_falling_a);
            case TONE_FALLING_E:
                return findViewById(R.id.key_tone_falling_e);
            case TONE_FALLING_B:
                return findViewById(R.id.key_tone_falling_b);

            // 自然
            case TONE_C:
                return findViewById(R.id.key_tone_c);
            case TONE_G:
                return findViewById(R.id.key_tone_g);
            case TONE_D:
                return findViewById(R.id.key_tone_d);
            case TONE_A:
                return findViewById(R.id.key_tone_a);
            case TONE_E:
                return findViewById(R.id.key_tone_e);
            case TONE_B:
                return findViewById(R.id.key_tone_b);


            default:
                return null;
        }
    }

    /**
     * 获取 升调/降调 值
     *
     * @param dstTone 目标音调
     * @return 从原调到目标音调的半音数
     */
    public int getTransposeTone(@Tone int dstTone) {
        // The same key gives 0, which happens to equal TONE_C.
        if (originalTone == dstTone) {
            return TONE_C;
        }
        @Tone
        int[] tones = {TONE_C,
                TONE_FALLING_D,
                TONE_D,
                TONE_FALLING_E,
                TONE_E,
                TONE_F,
                TONE_FALLING_G,
                TONE_G,
                TONE_FALLING_A,
                TONE_A,
                TONE_FALLING_B,
                TONE_B};
        // The array lists the twelve keys in rising semitone order from C, so an index is the
        // number of semitones above C. A tone that is not found leaves its index at 0, so it is
        // treated as C.
        int oIndex = TONE_C;
        int tIndex = TONE_C;
        for (int i = 0; i < tones.length; i++) {
            if (tones[i] == originalTone) {
                oIndex = i;
            }
            if (tones[i] == dstTone) {
                tIndex = i;
            }
        }

        // The result always lies between 1 and 11 and wraps past B. For example, original E (index
        // 4) to target D (index 2) gives 12 - 4 + 2 = 10.
        if (tIndex > oIndex) {
            return tIndex - oIndex;
        } else {
            return tones.length - oIndex + tIndex;
        }
    }

    /**
     * Moves both markers back to the original key, then tells the listener the original key with
     * an offset of 0 semitones (no transposition).
     */
    public void resetTone() {
        setOriginalTone(originalTone);
        if (listener != null){
            listener.onKeyToneChanged(originalTone, 0);
        }
    }

    @Tone
    public int getChoseTone() {
        return choseTone;
    }

    /**
     * Does not notify the listener. For an unknown tone the value is stored, but the marker does
     * not move.
     */
    public void setChoseTone(@Tone int choseTone) {
        this.choseTone = choseTone;
        setChoseTone(choseTone, getToneView(choseTone));
    }

    public void setOnToneChangedListener(OnToneChangedListener listener) {
        this.listener = listener;
    }
}
