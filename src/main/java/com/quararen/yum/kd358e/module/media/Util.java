/*
 * Static helpers that convert between dp and px using the screen density, and that read the screen
 * width and the full real height.
 */
package com.quararen.yum.kd358e.module.media;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 像素换算与屏幕尺寸
 */
public final class Util {

    public static int dipTopx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; e.g. 10 dp at density 2.75
        // is 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxTodip(Context context, float px) {
        // Same rounding in the other direction; e.g. 28 px at density 2.75 is about 10.2, which
        // gives 10 dp.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕真实高度（含状态栏与导航栏）
     */
    public static int getScreenRealHeight(Context context) {
        // Real metrics include the system bar areas, so the result can exceed the usable height.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }
}
