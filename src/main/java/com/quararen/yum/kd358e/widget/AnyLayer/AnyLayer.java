/*
 * Shows a layout in a Dialog window, configured through chained setters that only store values.
 * show creates the Dialog, inflates the layout and applies the background, gravity and cancel
 * flags. It then binds the stored click listeners by view id, shows the dialog and runs the in
 * animation. dismiss runs the out animation and closes the Dialog after the duration it returns,
 * so show must be called before dismiss.
 */
package com.quararen.yum.kd358e.widget.AnyLayer;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 浮层：在当前界面上显示一个布局，可设置背景、位置、动画和点击事件
 */
public class AnyLayer {

    /**
     * The duration returned by outAnim delays the dismissal; the value returned by inAnim is not
     * used.
     */
    public interface IAnim {
        /**
         * @return 动画时长
         */
        long inAnim(View targetView);

        long outAnim(View targetView);
    }

    public interface OnLayerClickListener {
        /**
         * Receives the layer itself so that the handler can call dismiss.
         */
        void onClick(AnyLayer layer, View targetView);
    }

    private final Context mContext;
    private int mContentViewId;
    private int mBackgroundColorRes;
    private int mGravity;
    private boolean mCancelableOnTouchOutside;
    private boolean mCancelableOnClickKeyBack;
    private IAnim mContentAnim;
    private final SparseArray<OnLayerClickListener> mClickListeners = new SparseArray<>();
    private Dialog mDialog;
    private View mContentView;

    private AnyLayer(Context context) {
        mContext = context;
    }

    public static AnyLayer with(Context context) {
        return new AnyLayer(context);
    }

    public AnyLayer contentView(int layoutId) {
        mContentViewId = layoutId;
        return this;
    }

    public AnyLayer backgroundColorRes(int colorRes) {
        mBackgroundColorRes = colorRes;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        mCancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer contentAnim(IAnim anim) {
        mContentAnim = anim;
        return this;
    }

    public AnyLayer onClick(int viewId, OnLayerClickListener listener) {
        // Keyed by view id; registering the same id again replaces the earlier listener.
        mClickListeners.put(viewId, listener);
        return this;
    }

    public void show() {
        mDialog = new Dialog(mContext);
        // Must come before setContentView, because window features cannot be requested after
        // content has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContentView = LayoutInflater.from(mContext).inflate(mContentViewId, null);
        mDialog.setContentView(mContentView);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawableResource(mBackgroundColorRes);
        window.setGravity(mGravity);
        // setCanceledOnTouchOutside(true) also turns cancelable on, so enabling touch-outside
        // cancel enables the back key too.
        mDialog.setCancelable(mCancelableOnClickKeyBack);
        mDialog.setCanceledOnTouchOutside(mCancelableOnTouchOutside);
        for (int i = 0; i < mClickListeners.size(); i++) {
            final OnLayerClickListener listener = mClickListeners.valueAt(i);
            // Each registered id must exist in the inflated layout, otherwise findViewById returns
            // null here.
            mContentView.findViewById(mClickListeners.keyAt(i)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(AnyLayer.this, v);
                }
            });
        }
        mDialog.show();
        if (mContentAnim != null) {
            // Started after show so that the view is attached when the animation begins.
            mContentAnim.inAnim(mContentView);
        }
    }

    public void dismiss() {
        long duration = mContentAnim != null ? mContentAnim.outAnim(mContentView) : 0;
        // Posted on the content view with the out-animation duration, or 0 without an animation,
        // so the window closes only after the animation ends.
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
            }
        }, duration);
    }
}
