/*
 * Switch-like view drawn entirely in onDraw: a rounded track in the on or off colour and a round
 * knob at one end. Clicks call toggle, which flips the state, redraws and notifies the listener.
 * setToggleOn and setToggleOff redraw without notifying.
 */
package com.quararen.yum.kd358e.widget.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quararen.yum.kd358e.R;

/**
 * 开关按钮：点击切换；setToggleOn/setToggleOff 只改状态，toggle 切换并通知监听
 */
public class ToggleButton extends View implements View.OnClickListener {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mToggleOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    public void toggle() {
        mToggleOn = !mToggleOn;
        invalidate();
        if (mListener != null) {
            mListener.onToggle(mToggleOn);
        }
    }

    public void setToggleOn() {
        mToggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        mToggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50x28dp unless the parent's spec says otherwise; at density 2 that is
        // 100x56px.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height rounds the track ends fully; at 100x56 the radius is 28.
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(getResources().getColor(mToggleOn ? R.color.core_toggle_on : R.color.core_toggle_off));
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPaint.setColor(getResources().getColor(R.color.core_toggle_knob));
        // The knob centre sits one radius from the left edge when off and one radius from the
        // right when on. At 100x56 that is x = 28 or x = 72, with a knob radius of 22.4.
        float cx = mToggleOn ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius * 0.8f, mPaint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}
