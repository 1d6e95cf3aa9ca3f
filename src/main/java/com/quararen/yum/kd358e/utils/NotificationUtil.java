/*
 * Checks whether the app may post notifications. If it may, the caller's next step runs at once.
 * If not, a confirm dialog offers to open the system notification settings.
 */
package com.quararen.yum.kd358e.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限未开启时引导用户去设置
 */
public class NotificationUtil {

    public interface OnNextLitener {
        void onNext();
    }

    public static void OpenNotificationSetting(final Context context, OnNextLitener listener) {
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // The listener runs only in this branch. Accepting or cancelling the dialog below
            // never calls onNext, so the caller's next step is skipped until a later check passes.
            listener.onNext();
            return;
        }
        // The context must be able to show an AlertDialog, so in practice it has to be an
        // Activity.
        DialogHelper.getConfirmDialog(context, "通知未开启，是否前往设置开启通知？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent;
                // Android 8.0 and later have a page just for this app's notification settings.
                // Older versions open the general app details page for the package instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                } else {
                    intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + context.getPackageName()));
                }
                context.startActivity(intent);
            }
        }).show();
    }
}
