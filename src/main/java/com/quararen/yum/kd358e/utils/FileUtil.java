/*
 * Measures folders on disk and turns byte counts into short, readable size labels.
 */
package com.quararen.yum.kd358e.utils;

import java.io.File;
import java.text.DecimalFormat;

public class FileUtil {

    /**
     * 目录大小（字节），目录为空或不存在时为0
     */
    public static long getDirSize(File dir) {
        // A missing directory or a null argument counts as 0. A plain file gives its own length,
        // which also ends the recursion.
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (!dir.isDirectory()) {
            return dir.length();
        }
        long size = 0;
        // listFiles() returns null when the folder cannot be read, and such a folder then adds 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    public static String formatFileSize(long fileS) {
        // With "#.00", 1536 gives "1.50KB" and 512 gives "512.00B". Zero is handled first because
        // this pattern would format 0 as ".00".
        DecimalFormat df = new DecimalFormat("#.00");
        if (fileS == 0) {
            return "0B";
        }
        if (fileS < 1024) {
            return df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            return df.format((double) fileS / 1024) + "KB";
        } else if (fileS < 1073741824) {
            return df.format((double) fileS / 1048576) + "MB";
        }
        return df.format((double) fileS / 1073741824) + "G";
    }
}
