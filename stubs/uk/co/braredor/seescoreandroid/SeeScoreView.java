/*
 * Stand-in for SeeScore's SeeScoreView, whose native renderer draws notation: this one draws a
 * plain placeholder, one numbered box per bar from top to bottom (bars of a loop tinted) with a
 * mark for each coloured note, placed by its start in the bar and its pitch. It moves the
 * CursorView, and reports a tap as the bar and the items of the first part in it.
 */
package uk.co.braredor.seescoreandroid;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.braredor.sscore.Component;
import uk.co.braredor.sscore.Item;
import uk.co.braredor.sscore.NoteItem;
import uk.co.braredor.sscore.RenderItem;
import uk.co.braredor.sscore.SScore;
import uk.co.braredor.sscore.TimedItem;
import uk.co.braredor.sscore.ex.ScoreException;
import uk.co.braredor.sscore.playdata.Note;

/**
 * Each bar is drawn as its own box stacked down the view, and a tap passes the bar index as the
 * system index too, so every bar acts as its own system. The animMs arguments are ignored and the
 * cursor jumps at once. Colours are kept by item handle and drawn as marks on each redraw, so
 * colourNotes can replace a note's colour or add to the colours already shown.
 */
public class SeeScoreView extends View {
    public enum CursorType { line, box }

    public interface ZoomNotification {
        void zoom(float magnification);
    }

    public interface TapNotification {
        void tap(int sysIndex, int partIndex, int barIndex, Component[] components);

        void longTap(int sysIndex, int partIndex, int barIndex, Component[] components);
    }

    /** Height of a bar's box at magnification 1. */
    private static final float BAR_DP = 200;

    private final CursorView cursorView;
    private final ZoomNotification zoomNotification;
    private final TapNotification tapNotification;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Coloured items by handle. */
    private final Map<Integer, RenderItem> colours = new HashMap<>();
    private SScore score;
    private float magnification = 1;
    private int loopStart = -1, loopEnd = -1;
    private Runnable layoutCompletion;
    private float downX, downY;

    /** The placeholder needs neither layout options nor the fonts in the assets. */
    public SeeScoreView(Activity activity, ScoreViewOptions options, CursorView cursorView, AssetManager assets,
                        ZoomNotification zoomNotification, TapNotification tapNotification) {
        super(activity);
        this.cursorView = cursorView;
        this.zoomNotification = zoomNotification;
        this.tapNotification = tapNotification;
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        getViewTreeObserver().addOnScrollChangedListener(cursorView::invalidate);
    }

    public void setLayoutCompletionHandler(Runnable completion) {
        layoutCompletion = completion;
    }

    /** Shows the score (all its parts), then runs the layout completion handler on the main looper. */
    public void setScore(SScore score, List<Boolean> parts, float magnification) {
        this.score = score;
        this.magnification = magnification;
        requestLayout();
        invalidate();
        if (layoutCompletion != null) new Handler(Looper.getMainLooper()).post(layoutCompletion);
    }

    public void zoom(float magnification) {
        this.magnification = magnification;
        requestLayout();
        zoomNotification.zoom(magnification);
    }

    public float getMagnification() {
        return magnification;
    }

    public void setCursorAtBar(int bar, CursorType type, int animMs) {
        RectF r = barRect(bar);
        cursorView.setCursor(type == CursorType.box ? r : new RectF(r.left, r.top, r.left, r.bottom));
    }

    /** A line at the first of the notes. */
    public void moveNoteCursor(List<Note> notes, int animMs) {
        PointF p = notes.isEmpty() ? null : notePoint(notes.get(0).partIndex, notes.get(0).startBarIndex, notes.get(0).item_h);
        if (p != null) {
            RectF r = barRect(notes.get(0).startBarIndex);
            cursorView.setCursor(new RectF(p.x, r.top, p.x, r.bottom));
        }
    }

    public void colourNotes(int barIndex, Map<Integer, RenderItem> items, boolean clearAll) {
        if (clearAll) colours.clear();
        colours.putAll(items);
        invalidate();
    }

    /** replace: recolour an item that already has a colour. */
    public void colourItem(int partIndex, int barIndex, int item_h, RenderItem.Colour colour, boolean replace) {
        if (replace || !colours.containsKey(item_h)) colours.put(item_h, new RenderItem(partIndex, barIndex, item_h, colour, null));
        invalidate();
    }

    public void clearAllColouring() {
        colours.clear();
        invalidate();
    }

    public void clearBarColouring(int barIndex) {
        colours.values().removeIf(item -> item.barIndex == barIndex);
        invalidate();
    }

    public void displayLoopGraphics(int start, int end) {
        loopStart = start;
        loopEnd = end;
        invalidate();
    }

    public void hideLoopGraphics() {
        displayLoopGraphics(-1, -1);
    }

    private float barHeight() {
        return BAR_DP * magnification * getResources().getDisplayMetrics().density;
    }

    private RectF barRect(int bar) {
        float h = barHeight(), pad = h / 20;
        return new RectF(pad, bar * h + pad, getWidth() - pad, (bar + 1) * h - pad);
    }

    /** Where a note's mark goes: across by its start in the bar, up by its pitch. */
    private PointF notePoint(int part, int bar, int item_h) {
        try {
            TimedItem item = score.getItemForHandle(part, bar, item_h);
            if (!(item instanceof NoteItem)) return null;
            NoteItem note = (NoteItem) item;
            RectF r = barRect(bar);
            r.inset(barHeight() / 10, 0);
            return new PointF(r.left + r.width() * (float) (note.start / score.barQuarters(bar)), r.bottom - r.height() * (note.midipitch - 21) / 88f);
        } catch (ScoreException e) {
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), score == null ? 0 : (int) (score.numBars() * barHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int bar = 0; score != null && bar < score.numBars(); bar++) {
            RectF r = barRect(bar);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bar >= loopStart && bar <= loopEnd ? Color.rgb(255, 240, 200) : Color.WHITE);
            canvas.drawRect(r, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(String.valueOf(bar + 1), r.left + paint.getTextSize() / 2, r.top + paint.getTextSize(), paint);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(r, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (RenderItem item : colours.values()) {
            PointF p = notePoint(item.partIndex, item.barIndex, item.item_h);
            RenderItem.Colour c = item.colour;
            paint.setColor(Color.argb(channel(c.a), channel(c.r), channel(c.g), channel(c.b)));
            if (p != null) canvas.drawCircle(p.x, p.y, barHeight() / 12, paint);
        }
    }

    private static int channel(float value) {
        return Math.round(Math.max(0, Math.min(1, value)) * 255);
    }

    /** A tap (or a long one) that moves no further than the touch slop. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && score != null
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            int bar = (int) (event.getY() / barHeight());
            if (bar >= score.numBars()) return true;
            Item[] items = score.getBarContents(0, bar).items;
            Component[] components = new Component[items.length];
            for (int i = 0; i < items.length; i++) components[i] = new Component(items[i].item_h);
            if (event.getEventTime() - event.getDownTime() < ViewConfiguration.getLongPressTimeout()) {
                tapNotification.tap(bar, 0, bar, components);
            } else {
                tapNotification.longTap(bar, 0, bar, components);
            }
        }
        return true;
    }
}
