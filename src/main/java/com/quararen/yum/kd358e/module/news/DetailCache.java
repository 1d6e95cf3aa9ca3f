/*
 * Stores each news detail as a JSON file, named by its article id, in a subfolder of the app
 * cache, and reads it back with Gson. Writing to the same id replaces the earlier file. Both
 * methods swallow their exceptions, so a failed read looks the same to callers as no cache at all.
 */
package com.quararen.yum.kd358e.module.news;

import com.google.gson.Gson;
import com.quararen.yum.kd358e.app.BaseApplication;
import com.quararen.yum.kd358e.model.entities.NewsDetail;
import com.quararen.yum.kd358e.utils.StreamUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

/**
 * 新闻详情缓存：读过的详情存成 json 文件，断网时打开同一篇先读它
 */
public final class DetailCache {

    private static File cacheFile(int id) {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "news_detail_cache");
        // Called on every lookup, so the folder exists before any write; the result of mkdirs is
        // ignored.
        dir.mkdirs();
        return new File(dir, String.valueOf(id));
    }

    /**
     * 新增缓存
     */
    public static void addCache(NewsDetail newsDetail) {
        // Nothing is stored without the data part, because its id names the file.
        if (newsDetail == null || newsDetail.getData() == null) return;
        FileOutputStream fos = null;
        try {
            // Opening without append truncates the file, so the new copy replaces the old one.
            fos = new FileOutputStream(cacheFile(newsDetail.getData().getId()));
            fos.write(new Gson().toJson(newsDetail).getBytes("UTF-8"));
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not writing failed, so the stream is released either way.
            StreamUtil.close(fos);
        }
    }

    /**
     * 读取缓存，没有时返回 null
     */
    public static NewsDetail readCache(int id) {
        File file = cacheFile(id);
        if (!file.exists()) return null;
        FileReader reader = null;
        try {
            reader = new FileReader(file);
            return new Gson().fromJson(reader, NewsDetail.class);
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtil.close(reader);
        }
    }
}
