/*
 * Keeps a mini audio player floating over other apps after its screen is left, as one window added
 * through WindowManager. createFloatView builds the window once and forwards its icon, play/pause
 * and close clicks to a single listener. removeFloatView takes the window down and stops the audio
 * held in the static mCurAudioiew. ExpandButtonLayout changes the window's buttons and needs the
 * window to exist, so its calls belong between createFloatView and removeFloatView.
 */
package com.quararen.yum.kd358e.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.quararen.yum.kd358e.R;
import com.quararen.yum.kd358e.widget.bdvideo.BDCloudVideoView;

/**
 * 音频文章离开时还在播放，留下的悬浮迷你播放器：点图标展开/收起按钮，可暂停/继续、关闭。
 * 关闭（移除）时停止留下的音频。
 */
public class FloatView {

    /**
     * 离开页面后仍在播放的音频
     */
    public static BDCloudVideoView mCurAudioiew;

    /**
     * Single shared instance, created by instance().
     */
    private static FloatView sInstance;

    private final Context mContext;
    private final WindowManager mWindowManager;
    private View mFloatLayout;
    private OnClickListener mListener;
    private final ExpandButtonLayout mExpandButtonLayout = new ExpandButtonLayout();

    public interface OnClickListener {
        void onImageClick(ImageView mImageView);

        void onStartOrPause(Button mButton);

        void onClose();
    }

    public static FloatView instance(Context context) {
        if (sInstance == null) {
            // The application context is kept so the window can outlive the screen that created
            // it. Later calls ignore their context argument.
            sInstance = new FloatView(context.getApplicationContext());
        }
        return sInstance;
    }

    private FloatView(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    public ExpandButtonLayout getExpandButtonLayout() {
        return mExpandButtonLayout;
    }

    public void createFloatView() {
        // If the window is already shown, a second call adds nothing.
        if (mFloatLayout != null) {
            return;
        }
        // 没有悬浮窗权限时不能留下播放器，音频随页面结束
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
            removeFloatView();
            return;
        }
        // The overlay type depends on the API level: TYPE_APPLICATION_OVERLAY from O onward,
        // TYPE_PHONE before that. FLAG_NOT_FOCUSABLE lets key input reach the window below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        mFloatLayout = LayoutInflater.from(mContext).inflate(R.layout.layout_float_view, null);
        final ImageView image = (ImageView) mFloatLayout.findViewById(R.id.iv_float);
        final Button start = (Button) mFloatLayout.findViewById(R.id.btn_start);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set before or after the window
                // is created.
                if (mListener != null) mListener.onImageClick(image);
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onStartOrPause(start);
            }
        });
        mFloatLayout.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClose();
            }
        });
        // Audio is playing when the window appears, so the button starts with the pause label.
        // This must follow inflation because it looks up the button in mFloatLayout.
        mExpandButtonLayout.resumeAction();
        mWindowManager.addView(mFloatLayout, params);
    }

    public void removeFloatView() {
        if (mFloatLayout != null) {
            // The window and the audio are each handled separately, so a part that is already null
            // is skipped while the other is still cleared.
            mWindowManager.removeView(mFloatLayout);
            mFloatLayout = null;
        }
        if (mCurAudioiew != null) {
            mCurAudioiew.stopPlayback();
            mCurAudioiew = null;
        }
    }

    /**
     * 图标旁的按钮区
     */
    public class ExpandButtonLayout {

        public void toggle() {
            // Flips the button area between visible and gone.
            View buttons = mFloatLayout.findViewById(R.id.ll_expand);
            buttons.setVisibility(buttons.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        public void pauseAction() {
            ((Button) mFloatLayout.findViewById(R.id.btn_start)).setText(R.string.float_play);
        }

        public void resumeAction() {
            ((Button) mFloatLayout.findViewById(R.id.btn_start)).setText(R.string.float_pause);
        }
    }
}
