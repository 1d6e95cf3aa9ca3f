/*
 * Slides a view in from above or out upward while fading it. It moves the view by its top plus its
 * height, so the view starts or ends fully above its parent's top edge, and plays both animators
 * together for the same duration.
 */
package com.quararen.yum.kd358e.widget.AnyLayer;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 浮层动画：从上方移入/移出并渐变
 */
public class AnimHelper {

    public static void startTopInAnim(final View target, final long duration) {
        target.setAlpha(0);
        // Posted so that getTop and getHeight are read after layout; setting alpha to 0 first
        // keeps the view hidden until then. For example, top 100 and height 200 start at
        // translationY -300.
        target.post(new Runnable() {
            @Override
            public void run() {
                start(target, duration, -(target.getTop() + target.getHeight()), 0, 0, 1);
            }
        });
    }

    public static void startTopOutAnim(View target, long duration) {
        start(target, duration, 0, -(target.getTop() + target.getHeight()), 1, 0);
    }

    private static void start(View target, long duration, float fromY, float toY, float fromAlpha, float toAlpha) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "translationY", fromY, toY),
                ObjectAnimator.ofFloat(target, "alpha", fromAlpha, toAlpha));
        set.setDuration(duration);
        set.start();
    }
}
