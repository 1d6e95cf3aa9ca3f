/*
 * Starts ServerTaskService for one submission. Each method builds an explicit intent with the
 * matching action and stores the model as a Parcelable under the key the service reads back in
 * onHandleIntent.
 */
package com.quararen.yum.kd358e.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quararen.yum.kd358e.model.entities.BaoliaoModle;

/**
 * 异步去发布、传输数据
 */

public class ServerTaskUtils {


    /**
     * Returns right after startService; the uploads and the publish call run later inside the
     * service.
     */
    public static void publicBaoliao(Context context, BaoliaoModle baoliaoModle) {
        Intent intent = new Intent(context, ServerTaskService.class);
        intent.setAction(ServerTaskService.ACTION_PUBLIC_BAOLIAO);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ServerTaskService.BUNDLE_PUBLIC_BAOLIAO_TASK, baoliaoModle);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    public static void publicWenzheng(Context context, WenzhengModle wenzhengModle) {
        Intent intent = new Intent(context, ServerTaskService.class);
        intent.setAction(ServerTaskService.ACTION_PUBLIC_WENZHENG);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ServerTaskService.BUNDLE_PUBLIC_WENZHENG_TASK, wenzhengModle);
        intent.putExtras(bundle);
        context.startService(intent);
    }


}
