/*
 * Pager that can be told to stop intercepting touches, so a zoomed image keeps the drag until it
 * reaches an edge.
 */
package com.quararen.yum.kd358e.module.media;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 图集翻页：图片放大后拖动未到边时不抢手势，到边（或未放大）时才翻页
 */
public class PreviewerViewPager extends ViewPager {

    /**
     * Starts true, so paging works before any child reports; only the setter changes it.
     */
    private boolean mInterceptable = true;

    public PreviewerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptable(boolean interceptable) {
        mInterceptable = interceptable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When false the pager never steals the gesture; when true it uses the normal swipe
        // detection.
        return mInterceptable && super.onInterceptTouchEvent(ev);
    }
}
