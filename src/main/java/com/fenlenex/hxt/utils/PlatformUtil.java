/*
 * Shares a bitmap to QQ, or text plus an image path to Weibo, through one ACTION_SEND intent
 * limited to the target app's package. shareImageToQQ first writes the bitmap to a cache JPEG
 * through FileUtils. Both entry points then go through share, which turns the image path into a
 * content URI and shows a toast when the target app is missing.
 */
package com.fenlenex.hxt.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import com.fenlenex.hxt.widget.FileUtils;

import java.io.File;

/** Shares to QQ and Weibo through the system's share intent (ACTION_SEND) aimed at their apps. */
public class PlatformUtil {
    private static final String QQ = "com.tencent.mobileqq";
    private static final String WEIBO = "com.sina.weibo";

    public static void shareImageToQQ(Context context, Bitmap bitmap) {
        // The millisecond timestamp gives each share its own cache file name.
        String path = FileUtils.saveFile(bitmap, "qq" + System.currentTimeMillis());
        if (path == null) {
            new CustomToast(context, "图片获取失败").show();
            return;
        }
        share(context, QQ, "QQ", null, path);
    }

    public static void shareToSina(Context context, String content, String imagePath) {
        share(context, WEIBO, "微博", content, imagePath);
    }

    private static void share(Context context, String app, String appName, String text, String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(app).setType("text/plain");
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        if (imagePath != null) {
            // The other app reads the picture through the app's file provider.
            intent.setType("image/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", new File(imagePath)));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            new CustomToast(context, "未安装" + appName).show();
        }
    }
}
