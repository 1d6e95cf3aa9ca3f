/*
 * Placeholder that shows one of four states set by setErrorType. It shows a spinner only while
 * loading, one message text for error, loading or no data, and hides itself completely for
 * HIDE_LAYOUT. A tap on the layout is forwarded to the listener given by setOnLayoutClickListener.
 */
package com.quararen.yum.kd358e.ui.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quararen.yum.kd358e.R;

/**
 * 加载中 / 网络错误 / 无数据 的占位视图，点击时交给 setOnLayoutClickListener 设置的监听（重试）
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Values 1 to 4 are the ones setErrorType handles; callers can compare getErrorState against
     * them.
     */
    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar mProgressBar;
    private final TextView mTextView;
    /**
     * The last type passed to setErrorType, including HIDE_LAYOUT.
     */
    private int mErrorState;
    private OnClickListener mListener;

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.core_empty_layout, this);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.core_empty_background);
        mProgressBar = (ProgressBar) findViewById(R.id.pb_empty);
        mTextView = (TextView) findViewById(R.id.tv_empty);
        setOnClickListener(this);
        // A new layout starts in the loading state, with the spinner visible.
        setErrorType(NETWORK_LOADING);
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public int getErrorState() {
        return mErrorState;
    }

    public void setErrorType(int type) {
        mErrorState = type;
        // Only HIDE_LAYOUT hides the view; every other value, including unknown ones, keeps it
        // visible.
        setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
        mProgressBar.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
        // HIDE_LAYOUT or an unknown type leaves the previous text in place.
        if (type == NETWORK_ERROR) {
            mTextView.setText(R.string.core_empty_network_error);
        } else if (type == NETWORK_LOADING) {
            mTextView.setText(R.string.core_empty_loading);
        } else if (type == NODATA) {
            mTextView.setText(R.string.core_empty_no_data);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is set.
        if (mListener != null) {
            mListener.onClick(v);
        }
    }
}
