/*
 * Downloads a URL with OkHttp into the app's external Downloads folder and reports start,
 * progress, failure and completion through short toasts. OkHttp runs the callbacks on a background
 * thread, so every toast and the final open step are posted to a Handler on the main looper. When
 * the download succeeds, the file is opened through a FileProvider URI with whatever app handles
 * its MIME type. A single shared instance holds the client and the handler.
 */
package com.quararen.yum.kd358e.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载（OkHttp）：保存到应用外部存储的 Download 目录，开始、进度、完成以提示告知，完成后打开文件
 */
public class DownloadManager {
    /**
     * Created on first use by the synchronized getter, so concurrent first calls still end up with
     * one instance.
     */
    private static DownloadManager sInstance;

    private final OkHttpClient mClient = new OkHttpClient();
    /**
     * Bound to the main looper so that posts from OkHttp's worker thread run on the UI thread,
     * which Toast and startActivity need.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadManager getDownloadManager() {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        return sInstance;
    }

    /**
     * @param name 保存的文件名（扩展名取自url）
     */
    public void downloadFile(Context context, String url, String name) {
        final Context appContext = context.getApplicationContext();
        // The extension is taken from the URL path only, without the query. For example
        // ".../v2/app.apk?t=1" gives the path "/v2/app.apk", the extension "apk" and the saved
        // name name + ".apk". With no extension, name is used as it is.
        String path = Uri.parse(url).getPath();
        String extension = path == null ? "" : StringUtils.getExtension(path);
        final File file = new File(appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                TextUtils.isEmpty(extension) ? name : name + "." + extension);
        // The application context is used for the toasts and the open step because they run after
        // the download ends, which may be after the calling screen has gone.
        toast(appContext, "开始下载：" + file.getName());
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                toast(appContext, "下载失败：" + file.getName());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A non-2xx reply is closed here and then sent to the same failure toast as a
                // network error, so nothing is written to disk.
                if (!response.isSuccessful()) {
                    response.close();
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                InputStream in = response.body().byteStream();
                OutputStream out = null;
                boolean ok = false;
                try {
                    file.getParentFile().mkdirs();
                    out = new FileOutputStream(file);
                    long total = response.body().contentLength();
                    long done = 0;
                    int lastPercent = 0;
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // contentLength() is -1 when the server sends no length. In that case no
                        // progress toasts appear, but the download still completes.
                        if (total > 0) {
                            int percent = (int) (done * 100 / total);
                            // 每完成25%提示一次
                            if (percent / 25 > lastPercent / 25 && percent < 100) {
                                toast(appContext, "已下载" + percent + "%");
                            }
                            lastPercent = percent;
                        }
                    }
                    out.flush();
                    ok = true;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closes the output, the input and the response in that order, whether or not
                    // the copy failed.
                    StreamUtil.close(out, in, response);
                }
                if (!ok) {
                    // Removes the partly written file so that a failed download leaves nothing
                    // behind under that name.
                    file.delete();
                    toast(appContext, "下载失败：" + file.getName());
                    return;
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(appContext, "下载完成：" + file.getAbsolutePath(), Toast.LENGTH_LONG).show();
                        openFile(appContext, file);
                    }
                });
            }
        });
    }

    private void toast(final Context context, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 用系统中能打开该类型的应用打开（apk 即安装）
     */
    private static void openFile(Context context, File file) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringUtils.getExtension(file.getName()));
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared in the manifest whose paths include the Downloads folder, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the receiving app open the content URI. NEW_TASK is needed because
        // the context here is the application context, not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
