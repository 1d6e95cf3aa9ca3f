/*
 * Zoomable image view driven by two detectors: a scale detector for pinch, and a gesture detector
 * for tap, double tap, long press and drag. Every zoom or drag passes through clamp, which keeps
 * the translation within half of the extra scaled size, so the image edge never moves inside the
 * view. On each press and each drag it tells the listener whether the image sits at a horizontal
 * edge, and a pager can use that to decide whether to take over the swipe.
 */
package com.quararen.yum.kd358e.module.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 图集中可缩放的图片：双指缩放、双击放大/还原、放大后拖动查看；单击、长按照常回调。
 * 每次按下和拖动时告知是否已到左右边缘（未放大也算到边），由翻页控件决定是否接管手势。
 */
public class ImagePreviewView extends ImageView {

    /**
     * Upper bound for pinch and double tap; setScale also enforces a lower bound of 1, so the
     * image is never smaller than the view.
     */
    private static final float MAX_SCALE = 4f;
    /**
     * Double tap toggles: any scale above 1 goes back to 1, otherwise the scale jumps to this
     * value.
     */
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    public interface OnReachBorderListener {
        void onReachBorder(boolean isReachBorder);
    }

    private OnReachBorderListener mReachBorderListener;
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;

    public ImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the current scale by this frame's factor, so the frames compound;
                // e.g. 2.0 × 1.1 gives 2.2, and setScale caps the result at 4.
                setScale(getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only once no second tap follows, so a double tap never
                // also fires a click.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(getScaleX() > 1f ? 1f : DOUBLE_TAP_SCALE);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 事件坐标是缩放后的本地坐标，换回父容器中的距离
                setTranslationX(clamp(getTranslationX() - distanceX * getScaleX(), getWidth()));
                setTranslationY(clamp(getTranslationY() - distanceY * getScaleY(), getHeight()));
                // A drag can reach or leave an edge, so the listener is told again after each
                // move.
                notifyBorder();
                return true;
            }
        });
    }

    public void setOnReachBorderListener(OnReachBorderListener listener) {
        mReachBorderListener = listener;
    }

    private void setScale(float scale) {
        // Clamps to [1, 4]; e.g. 0.8 becomes 1 and 5 becomes 4.
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        setScaleX(scale);
        setScaleY(scale);
        // Re-clamps the existing offset for the new scale: zooming out shrinks the allowed range,
        // and at scale 1 the offset is forced back to 0.
        setTranslationX(clamp(getTranslationX(), getWidth()));
        setTranslationY(clamp(getTranslationY(), getHeight()));
    }

    /**
     * 平移不超过放大后多出的一半
     */
    private float clamp(float translation, int size) {
        // E.g. width 1000 at scale 2 gives max 500, so the translation is held in [-500, 500]; at
        // scale 1 max is 0 and the image cannot move.
        float max = (getScaleX() - 1f) * size / 2f;
        return Math.max(-max, Math.min(max, translation));
    }

    private void notifyBorder() {
        if (mReachBorderListener != null) {
            // Uses the same width limit as clamp; the image counts as at an edge when it is not
            // zoomed or when the offset reaches that limit on either side.
            float max = (getScaleX() - 1f) * getWidth() / 2f;
            mReachBorderListener.onReachBorder(getScaleX() <= 1f || Math.abs(getTranslationX()) >= max);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports on each new press, so the pager knows the state before the finger moves.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            notifyBorder();
        }
        // With two fingers down, the parent is asked not to intercept, so a pinch is not taken as
        // a page swipe.
        if (event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        mScaleDetector.onTouchEvent(event);
        // Tap and drag handling is skipped while a pinch runs, so moving the pinch does not also
        // pan the image.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        // Always consumes the event, so the later events of the gesture keep arriving here.
        return true;
    }
}
