/*
 * Reads and writes Gson JSON files in the app's cache directory, always as UTF-8. Any exception is
 * printed and reported as false or null instead of being thrown. Readers and writers are closed in
 * finally through StreamUtil.close.
 */
package com.quararen.yum.kd358e.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.List;

/**
 * 以JSON文件缓存数据（应用cache目录）。
 * saveToJson/readListJson/removeCahche 使用传入的文件名；readJson/readFromJson 在名字后加 ".json"
 */
public class CacheManager {
    private static final Gson GSON = new Gson();

    public static boolean saveToJson(Context context, String fileName, Object object) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(context.getCacheDir(), fileName)), "UTF-8");
            GSON.toJson(object, writer);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            StreamUtil.close(writer);
        }
    }

    public static Object readJson(Context context, String name, Class<?> clazz) {
        return readFromJson(context, name, clazz);
    }

    public static Object readFromJson(Context context, String name, Class<?> clazz) {
        // For example, the name "list" reads the file "list.json".
        return read(context, name + ".json", clazz);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readListJson(Context context, String fileName, Class<T> clazz) {
        // Builds the type List<clazz> so Gson creates elements of clazz; a missing or unreadable
        // file gives null, not an empty list.
        return (List<T>) read(context, fileName, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static boolean removeCahche(Context context, String fileName) {
        // Returns false when the file did not exist or could not be deleted.
        return new File(context.getCacheDir(), fileName).delete();
    }

    private static Object read(Context context, String fileName, java.lang.reflect.Type type) {
        File file = new File(context.getCacheDir(), fileName);
        // A missing file returns null without printing anything.
        if (!file.exists()) {
            return null;
        }
        Reader reader = null;
        try {
            reader = new InputStreamReader(new FileInputStream(file), "UTF-8");
            return GSON.fromJson(reader, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamUtil.close(reader);
        }
    }
}
