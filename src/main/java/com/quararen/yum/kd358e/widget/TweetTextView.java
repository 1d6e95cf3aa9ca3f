/*
 * Text view whose touch handling can be narrowed to its movement method, so link taps inside list
 * items work while other touches still reach the item.
 */
package com.quararen.yum.kd358e.widget;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 可点击链接的TextView；setDispatchToParent(true) 时只处理点到链接的触摸，其余交给父视图（列表条目点击）
 */
public class TweetTextView extends TextView {

    private boolean mDispatchToParent;

    public TweetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispatchToParent(boolean dispatchToParent) {
        mDispatchToParent = dispatchToParent;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDispatchToParent) {
            // Returns only the movement method's verdict, so a touch it reports as unhandled goes
            // on to the parent.
            return getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }
        return super.onTouchEvent(event);
    }
}
