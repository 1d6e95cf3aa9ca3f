/*
 * Makes QR code images with ZXing and reads QR codes from images loaded by Glide. readCode loads
 * the image at full size, decodes it with decode, and then on the UI thread shows a toast, opens a
 * web link, or shows the text in a dialog. Encoding and decoding both use UTF-8 so that non-Latin
 * text survives the round trip.
 */
package com.quararen.yum.kd358e.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码：生成与识别
 */
public class QrCodeUtils {
    /**
     * Width and height in pixels of the generated image. ZXing scales the code's modules to fit
     * this square.
     */
    private static final int QR_SIZE = 400;

    /**
     * 生成二维码图片
     */
    public static Bitmap Create2DCode(String str) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 1 keeps a quiet zone one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // BitMatrix is read as get(x, y), while the pixel array is row-major. For example,
                // x=3 in row y=2 goes to index 2*width+3.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 识别图片中的二维码，返回其内容；没有时为null
     */
    private static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Copies the whole bitmap as ARGB ints, which RGBLuminanceSource converts to grey levels
        // before HybridBinarizer turns them into black and white.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER spends more time searching, which helps with photos or screenshots where the
        // code is small or tilted.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 下载url指向的图片并识别其中的二维码：网址在内置浏览器打开，其它内容以对话框显示
     */
    public static void readCode(final Activity activity, final String url) {
        AppOperator.runOnThread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                try {
                    // get() blocks until Glide has loaded the image. SIZE_ORIGINAL keeps the full
                    // resolution so that small codes are still readable.
                    Bitmap bitmap = Glide.with(activity).load(url).asBitmap()
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    text = decode(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final variable because the UI runnable below can only capture
                // final locals. A load failure and a failed decode both end up as null here.
                final String content = text;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (content == null) {
                            Toast.makeText(activity, "未识别到二维码", Toast.LENGTH_SHORT).show();
                        } else if (content.startsWith("http://") || content.startsWith("https://")) {
                            UIHelper.openInternalBrowser(activity, content);
                        } else {
                            new AlertDialog.Builder(activity)
                                    .setMessage(content)
                                    .setPositiveButton("确定", null)
                                    .show();
                        }
                    }
                });
            }
        });
    }
}
