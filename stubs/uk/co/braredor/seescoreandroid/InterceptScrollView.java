/*
 * Stand-in for SeeScore's InterceptScrollView: a ScrollView that also reports pinches, as the
 * scale factor since the last report.
 */
package uk.co.braredor.seescoreandroid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ScrollView;

public class InterceptScrollView extends ScrollView {
    public interface OnScaleListener {
        void onScale(float scaleFactor);
    }

    private OnScaleListener scaleListener;
    private final ScaleGestureDetector scaleDetector;

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (scaleListener != null) scaleListener.onScale(detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setOnScaleListener(OnScaleListener listener) {
        scaleListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
