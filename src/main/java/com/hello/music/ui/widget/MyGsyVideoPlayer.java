/*
 * Extends the library's standard video player with two small layout tweaks: one moves its top bar
 * down by a margin, and the other limits its title to a single line. Both work on views the parent
 * class has already built.
 */
package com.hello.music.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyGsyVideoPlayer extends StandardGSYVideoPlayer {

    public MyGsyVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyGsyVideoPlayer(Context context) {
        super(context);
    }

    public MyGsyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Changes the margin on the top container's existing params object in place, so the top
     * container must sit inside a RelativeLayout for the cast to work. No layout request is made
     * here, so the shift shows on the next layout pass.
     */
    public void setHeader(int startY) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTopContainer.getLayoutParams();
        lp.topMargin = startY;
    }

    public void setSingleTitle() {
        // Fixes the title at exactly one line, whatever its length.
        mTitleTextView.setLines(1);
    }
}
