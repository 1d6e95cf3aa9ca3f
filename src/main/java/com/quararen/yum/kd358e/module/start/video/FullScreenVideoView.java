/*
 * VideoView that ignores the video's aspect ratio when it measures and fills whatever space its
 * parent offers.
 */
package com.quararen.yum.kd358e.module.start.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 全屏动态适应设备 视频播放器
 */
public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a wanted size of 0 returns the spec size for AT_MOST and EXACTLY and
        // returns 0 for UNSPECIFIED, so the video stretches to its bounds.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
    }
}
