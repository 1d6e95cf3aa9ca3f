/*
 * An ImageView whose height follows its width through the riv_ratio attribute, which is read once
 * at inflation.
 */
package com.quararen.yum.kd358e.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quararen.yum.kd358e.R;

/**
 * 按宽高比（属性 riv_ratio = 宽/高）确定高度的ImageView，未设置时同普通ImageView
 */
public class RatioImageView extends ImageView {

    private final float mRatio;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        // Defaults to 0 when the attribute is absent; recycle must follow the read.
        mRatio = a.getFloat(R.styleable.RatioImageView_riv_ratio, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is width / ratio and the height spec is ignored. For example, width 900 and
        // ratio 1.5 give 600. A zero or negative ratio falls back to the normal measure.
        if (mRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(width, (int) (width / mRatio));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
