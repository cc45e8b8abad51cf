/*
 * Stand-in for SeeScore's CursorView: an overlay that draws the playing cursor, a box round a bar
 * or a line at a note, following the score's scroll.
 */
package uk.co.braredor.seescoreandroid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class CursorView extends View {
    public interface OffsetCalculator {
        float getScrollY();
    }

    private final OffsetCalculator offsetCalculator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF cursor;
    private boolean visible = true;

    public CursorView(Context context, OffsetCalculator offsetCalculator) {
        super(context);
        this.offsetCalculator = offsetCalculator;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0, 0, 255));
    }

    /** A rectangle of no width is drawn as a line. */
    void setCursor(RectF cursor) {
        this.cursor = cursor;
        postInvalidate();
    }

    public void hideCursor() {
        visible = false;
        invalidate();
    }

    public void showCursor() {
        visible = true;
        invalidate();
    }

    public void setCursorColor(int r, int g, int b) {
        paint.setColor(Color.rgb(r, g, b));
        invalidate();
    }

    /** As large as the sizes given, which are those of the score's visible part. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!visible || cursor == null) return;
        canvas.translate(0, -offsetCalculator.getScrollY());
        if (cursor.width() == 0) {
            canvas.drawLine(cursor.left, cursor.top, cursor.left, cursor.bottom, paint);
        } else {
            canvas.drawRect(cursor, paint);
        }
    }
}
