/*
 * Sets the status bar colour and switches its icons between dark and light by changing the given
 * activity's window. Colour changes do nothing below Lollipop, and icon-mode changes do nothing
 * below Marshmallow.
 */
package com.quararen.yum.kd358e.config;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏颜色与文字深浅
 */
public class StatusBarUtil {

    /**
     * @param alpha 0~255，叠加在颜色上的黑色透明度
     */
    public static void setColor(Activity activity, int color, int alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // a scales each channel toward black: alpha 0 keeps the colour and 255 gives black; e.g.
        // alpha 128 gives a≈0.498, so red 200 becomes (int)(99.6+0.5)=100. The +0.5 rounds instead
        // of truncating, and the input colour's own alpha is dropped because Color.rgb is opaque.
        float a = 1 - alpha / 255f;
        int statusColor = Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
        // A translucent status flag would override the colour set below, and setStatusBarColor
        // only takes effect while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(statusColor);
    }

    /**
     * 状态栏深色文字
     */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // ORs the flag in so that any other system UI flags already set are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 状态栏浅色文字
     */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Clears only the light-status-bar bit and leaves the other flags intact.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
