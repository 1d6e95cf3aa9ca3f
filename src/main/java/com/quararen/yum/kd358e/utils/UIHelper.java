/*
 * Starts the app's screens and a few system intents, packing each screen's arguments into Intent
 * extras, and also holds small view and cache helpers. Most detail screens go through showDetail,
 * which puts the id under the extra key ident. Others use their own keys (specialId, wenda, title,
 * zwType, type, zwItem, position, items, url, isPlaying). Each receiving activity must read the
 * same keys and types. clearAppCache empties the cache, files and external cache directories
 * through the recursive clearDir.
 */
package com.quararen.yum.kd358e.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.BaokanBean;
import com.quararen.yum.kd358e.model.entities.NewsItem;
import com.quararen.yum.kd358e.model.entities.ZwItemBean;
import com.quararen.yum.kd358e.model.entities.ZwTypeBean;
import com.quararen.yum.kd358e.module.act.activities.ActDetailActivity;
import com.quararen.yum.kd358e.module.baokan.activities.BaokanNewsDetailActivity;
import com.quararen.yum.kd358e.module.baokan.activities.BaozhiActivity;
import com.quararen.yum.kd358e.module.baoliao.activities.BaoliaoDetailsActivity;
import com.quararen.yum.kd358e.module.news.activities.ImageNewsActivity;
import com.quararen.yum.kd358e.module.news.activities.NewsDetailsActivity;
import com.quararen.yum.kd358e.module.news.activities.ShortVideoActivity;
import com.quararen.yum.kd358e.module.special.activities.SpecialDetailActivity;
import com.quararen.yum.kd358e.module.video.activities.FullScreenVideoActivity;
import com.quararen.yum.kd358e.module.video.activities.VideoDetailsActivity;
import com.quararen.yum.kd358e.module.web.WebActivity;
import com.quararen.yum.kd358e.module.wenzheng.activities.WenzhengDetailsActivity;
import com.quararen.yum.kd358e.module.ymh.activities.YmhHomeActivity;
import com.quararen.yum.kd358e.module.ymh.activities.YmhNewsDetailActivity;
import com.quararen.yum.kd358e.module.zhengwu.activities.ZwDetailActivity;
import com.quararen.yum.kd358e.module.zhengwu.activities.ZwItemListActivity;

import java.io.File;
import java.util.List;

/**
 * 界面跳转等
 */
public class UIHelper {

    /**
     * Action of the broadcast sent by sendBroCastUpdataUserInfo; receivers must register for
     * exactly this string.
     */
    private static final String ACTION_USER_INFO_UPDATE = "com.quararen.yum.kd358e.action.USER_INFO_UPDATE";

    /**
     * Shared path for screens that take only an int id, stored under the extra key ident.
     */
    private static void showDetail(Context context, Class<?> clazz, int id) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("ident", id);
        context.startActivity(intent);
    }

    /**
     * 新闻详情
     */
    public static void showNewsDetail(Context context, int id) {
        showDetail(context, NewsDetailsActivity.class, id);
    }

    /**
     * 视频新闻详情
     */
    public static void showVideoDetail(Context context, int id) {
        showDetail(context, VideoDetailsActivity.class, id);
    }

    /**
     * 图集详情
     */
    public static void showImageDetail(Context context, int id) {
        showDetail(context, ImageNewsActivity.class, id);
    }

    /**
     * 专题详情
     */
    public static void showSpecial(Context context, int specialId) {
        Intent intent = new Intent(context, SpecialDetailActivity.class);
        // This screen reads its id under specialId, not ident.
        intent.putExtra("specialId", specialId);
        context.startActivity(intent);
    }

    public static void showWenzhengDetail(Context context, int id) {
        showDetail(context, WenzhengDetailsActivity.class, id);
    }

    /**
     * 云媒号主页
     */
    public static void showYmhHome(Context context, int id) {
        showDetail(context, YmhHomeActivity.class, id);
    }

    /**
     * 云媒号文章详情
     */
    public static void showYmhNewsDetail(Context context, int id) {
        showDetail(context, YmhNewsDetailActivity.class, id);
    }

    public static void showActDetail(Context context, int id) {
        showDetail(context, ActDetailActivity.class, id);
    }

    public static void showBaoliaoDetail(Context context, int id) {
        // Opens the same screen as showWendaDetail, with the wenda flag set to false.
        showWendaDetail(context, id, false);
    }

    public static void showWendaDetail(Context context, int id, boolean isWenda) {
        Intent intent = new Intent(context, BaoliaoDetailsActivity.class);
        intent.putExtra("ident", id);
        // One activity shows both kinds of item, and this boolean selects which one.
        intent.putExtra("wenda", isWenda);
        context.startActivity(intent);
    }

    /**
     * 报纸阅读（最新一期）
     */
    public static void showBaozhi(Context context, BaokanBean.DataBean baokan) {
        Intent intent = new Intent(context, BaozhiActivity.class);
        // Only the bean's id and name are passed, not the bean itself.
        intent.putExtra("ident", baokan.getId());
        intent.putExtra("title", baokan.getName());
        context.startActivity(intent);
    }

    /**
     * 报纸文章详情
     */
    public static void showBaokanNewsDetail(Context context, int id) {
        showDetail(context, BaokanNewsDetailActivity.class, id);
    }

    public static void showZwItemList(Context context, ZwTypeBean.DataBean zwType, int type) {
        Intent intent = new Intent(context, ZwItemListActivity.class);
        // The whole bean object is passed, unlike most screens here, which take only an id.
        intent.putExtra("zwType", zwType);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void showZwDetail(Activity activity, ZwItemBean.DataBean.ProjectListBean zwItem) {
        Intent intent = new Intent(activity, ZwDetailActivity.class);
        intent.putExtra("zwItem", zwItem);
        activity.startActivity(intent);
    }

    /**
     * 全屏播放视频，从 position(毫秒) 处继续
     */
    public static void showFullscreen(Context context, boolean isPlaying, int position, String url, String title) {
        Intent intent = new Intent(context, FullScreenVideoActivity.class);
        intent.putExtra("isPlaying", isPlaying);
        intent.putExtra("position", position);
        // The URL goes through StringUtils.fullUrl before it is stored, so the player receives the
        // processed form.
        intent.putExtra("url", StringUtils.fullUrl(url));
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 短视频全屏列表，从第 position 个开始；列表以JSON传递（DataBean 的 Parcel 不含 images 等字段）
     */
    public static void showShortVideoDetail(Context context, int columnid, int position, List<NewsItem.DataBean> items) {
        Intent intent = new Intent(context, ShortVideoActivity.class);
        intent.putExtra("position", position);
        // Serialized to a JSON string with a new Gson; the receiver must parse it back into the
        // same list type.
        intent.putExtra("items", new Gson().toJson(items));
        context.startActivity(intent);
    }

    /**
     * 应用内浏览器打开
     */
    public static void openInternalBrowser(Context context, String url) {
        // Delegates to WebActivity.show, which builds its own intent.
        WebActivity.show(context, url);
    }

    /**
     * 系统浏览器打开
     */
    public static void openExternalBrowser(Context context, String url) {
        // If no installed app handles the URI, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 通知用户信息已更新（MeFragment 接收）
     */
    public static void sendBroCastUpdataUserInfo(Context context) {
        context.sendBroadcast(new Intent(ACTION_USER_INFO_UPDATE));
    }

    public static void fadeIn(View view) {
        view.setVisibility(View.VISIBLE);
        // Visibility is set first so the fade can be seen; alpha animates from its current value
        // to 1 over 300 ms.
        view.animate().alpha(1f).setDuration(300).start();
    }

    public static void fadeOut(View view) {
        // Only alpha goes to 0. Visibility stays as it was, so the view still takes its layout
        // space.
        view.animate().alpha(0f).setDuration(300).start();
    }

    /**
     * 当前系统版本是否不低于 versionCode
     */
    public static boolean isMethodsCompat(int versionCode) {
        // Compares the running API level with the given one. For example, FROYO is 8, so this is
        // true on level 8 and above.
        return Build.VERSION.SDK_INT >= versionCode;
    }

    /**
     * 清除应用缓存（cache、files 及外部cache目录中的文件）
     */
    public static void clearAppCache(boolean showToast) {
        // The application context is used, so the directories and the toast do not depend on any
        // screen.
        Context context = BaseApplication.getInstance();
        // Only the contents of each directory are deleted; the directories themselves remain.
        clearDir(context.getCacheDir());
        clearDir(context.getFilesDir());
        if (isMethodsCompat(Build.VERSION_CODES.FROYO)) {
            // A null directory is skipped by clearDir.
            clearDir(MethodsCompat.getExternalCacheDir(context));
        }
        if (showToast) {
            Toast.makeText(context, "缓存清除成功", Toast.LENGTH_SHORT).show();
        }
    }

    private static void clearDir(File dir) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a directory or cannot be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subdirectories are emptied first because File.delete removes a directory only when
            // it is empty. Failed deletes are ignored.
            if (file.isDirectory()) {
                clearDir(file);
            }
            file.delete();
        }
    }
}
