/*
 * Stores news details as JSON files named by their id in a collection cache folder, and prunes old
 * files from that folder and a second custom folder. init must run before addCache or readCache,
 * because it sets both static folder paths that those methods build file names from. While doing
 * so it deletes files older than 10 days in the collection folder and 2 days in the custom one.
 * addCache serializes with Gson and readCache parses the same file back by id.
 */
package com.quararen.yum.kd358e.module.ymh;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quararen.yum.kd358e.model.entities.YmhNewsDetail;
import com.quararen.yum.kd358e.utils.StreamUtil;
import com.quararen.yum.kd358e.utils.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.lang.reflect.Type;
import java.util.Date;

/**
 * 详情页面缓存工具类
 */

public final class DetailCache {

    private static String COLLECTION_CACHE;//收藏的新闻缓存地址
    private static String CUSTOM_CACHE;//自定义缓存地址

    /**
     * 60 * 60 * 24 * 1000 = 86,400,000 ms, so lastModified times can be compared directly.
     */
    private final static long ONE_DAY = 60 * 60 * 24 * 1000;

    @SuppressWarnings("ConstantConditions")
    public static void init(Context context) {
        CUSTOM_CACHE = context.getCacheDir() + "/custom_cache_ymh/";
        // External cache is chosen when storage is mounted or cannot be removed; otherwise the
        // internal cache dir holds collections.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            COLLECTION_CACHE = context.getExternalCacheDir().getPath() + "/collection_cache_ymh/";
        } else {
            COLLECTION_CACHE = context.getCacheDir().getPath() + "/collection_cache_ymh/";
        }
        update(false);
        update(true);
    }

    private static void update(boolean isCollection) {
        File file = new File(isCollection ? COLLECTION_CACHE : CUSTOM_CACHE);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            File[] files = file.listFiles();
            Date nowDate = new Date();
            long now = nowDate.getTime();
            // Collection files live 10 days (864,000,000 ms), custom files 2 days; a file saved 10
            // days ago is deleted on the next init.
            long dur = ONE_DAY * (isCollection ? 10 : 2);//收藏代表10天 其他代表2天
            for (File f : files) {
                if (now - f.lastModified() >= dur) {
                    //noinspection ResultOfMethodCallIgnored
                    f.delete();
                }
            }
        }
    }

    /**
     *  新增收藏缓存
     */
    public static void addCache(YmhNewsDetail newsDetail) {
        if (newsDetail == null) return;
        // The file name is just the id in decimal, e.g. id 42 gives COLLECTION_CACHE + "42", the
        // same path readCache(42) opens.
        String temp = newsDetail.getData().getId() + "";
        String fileName = COLLECTION_CACHE + temp;
        File file = new File(fileName);
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }
            // Opening without append truncates the file, so saving an id again replaces the old
            // JSON and resets its lastModified, restarting the 10-day clock.
            fos = new FileOutputStream(file);
            Gson gson = new Gson();
            fos.write(gson.toJson(newsDetail).getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            StreamUtil.close(fos);
        }
    }


    /**
     * 读取缓存
     */
    public static YmhNewsDetail readCache(int id) {
        // Non-positive ids return null without touching the disk.
        if (id <= 0) return null;
        String temp = id + "";
        String fileName = COLLECTION_CACHE + temp;
        File file = new File(fileName);
        FileReader fis = null;
        try {
            fis = new FileReader(file);
            Type type = new TypeToken<YmhNewsDetail>() {
            }.getType();
            Gson gson = new Gson();
            YmhNewsDetail newsDetail = gson.fromJson(fis, type);
            fis.close();
            return newsDetail;
        } catch (Exception e) {
            TLog.error(e.getMessage());
            return null;
        } finally {
            StreamUtil.close(fis);
        }
    }


}
