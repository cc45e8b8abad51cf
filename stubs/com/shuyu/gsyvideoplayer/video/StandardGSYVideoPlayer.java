/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer), a video player
 * engine that no registry here serves. It plays nothing: it shows the cover handed to
 * setThumbImageView and, in its top bar (mTopContainer, inside a RelativeLayout as in the
 * library), the title handed to setUp.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected ViewGroup mTopContainer;
    protected TextView mTitleTextView;
    protected RelativeLayout mThumbImageViewLayout;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        RelativeLayout root = new RelativeLayout(context);
        root.setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new RelativeLayout(context);
        root.addView(mThumbImageViewLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTopContainer = new LinearLayout(context);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setPadding(24, 24, 24, 24);
        mTopContainer.addView(mTitleTextView);
        root.addView(mTopContainer, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Takes the video's URL (nothing here fetches it) and shows the title. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mTitleTextView.setText(title);
        return true;
    }

    /** Shows the view (the video's cover) under the top bar. */
    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Would start the video; the stand-in has no engine, so the cover stays. */
    public void startPlayLogic() {
    }
}
