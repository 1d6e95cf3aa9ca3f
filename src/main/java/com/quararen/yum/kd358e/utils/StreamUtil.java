/*
 * Copies files with stream helpers and closes groups of Closeables while ignoring errors on close.
 */
package com.quararen.yum.kd358e.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    /**
     * 复制文件，成功返回true
     */
    public static boolean copyFile(File srcFile, File saveFile) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            // FileOutputStream replaces any existing saveFile with the copied contents.
            out = new FileOutputStream(saveFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both success and failure, after the return value has been decided.
            close(in, out);
        }
    }

    /**
     * Closes the arguments in the given order and skips nulls. An IOException from one is logged
     * and the rest are still closed, so one failing close does not leak the others.
     */
    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
