/*
 * Reads device state and performs small system actions through the application context or a passed
 * context: network checks via the active NetworkInfo, screen width, resource colors, WebView and
 * installed-app checks, launching another app, copying to the clipboard and opening the dialer.
 * Each method is static and independent, and none keeps state.
 */
package com.quararen.yum.kd358e.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.quararen.yum.kd358e.app.BaseApplication;

/**
 * 设备相关
 */
public class TDevice {

    /**
     * Returns null when the connectivity service is missing or no network is active, so callers
     * must null-check the result.
     */
    private static NetworkInfo getActiveNetwork() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Also true while a connection is still being set up, not only once it is established.
     */
    public static boolean hasInternet() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Stricter than hasInternet: the active network must be fully connected and be of Wi-Fi type.
     */
    public static boolean isWifiOpen() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Width in pixels, taken from the application's display metrics.
     */
    public static int getScreenWidth() {
        return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getColor(Resources resources, int colorRes) {
        // A null theme resolves the color without theme attributes.
        return ResourcesCompat.getColor(resources, colorRes, null);
    }

    /**
     * 系统WebView是否可用，不可用时提示
     */
    public static boolean hasWebView(Context context) {
        try {
            // Any Throwable from obtaining the CookieManager is taken as WebView being unusable;
            // the toast goes to the given context.
            CookieManager.getInstance();
            return true;
        } catch (Throwable e) {
            Toast.makeText(context, "系统WebView不可用", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags 0 requests only basic info; a package that is not found throws
            // NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void doStartApplicationWithPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // The launch intent is null when the package is not installed or has no launcher entry,
        // and then nothing happens.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    public static void copyTextToBoard(String string) {
        ClipboardManager clip = (ClipboardManager) BaseApplication.getInstance()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setPrimaryClip(ClipData.newPlainText(null, string));
    }

    /**
     * 打开拨号界面
     */
    public static void openDial(Context context, String number) {
        // ACTION_DIAL only fills the number into the dialer; it does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
