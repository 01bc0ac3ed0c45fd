/*
 * Static helpers that start Glide loads into an ImageView with preset crops, corner rounding and
 * placeholders. Every helper except clearCache does nothing when the view is null. Every URL-based
 * helper except loadGif passes the URL through replaceDefaultUrl first. Requests go through
 * Glide.with(context), which ties them to that context's lifecycle.
 */
package com.fenlenex.hxt.utils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 工具类：图片加载
 */

public final class ImageLoader {


    /**
     * Turns one fixed address into an empty string so that it is never fetched; any other value,
     * null and empty included, passes through unchanged.
     */
    private static String replaceDefaultUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if ("http://assets.example/20190520/default.png".equals(url)) {
                return "";
            }
        }
        return url;
    }

    /**
     * 普通类型图片
     */
    public static void loadImg(Context context, ImageView view, String url, int placeHolder) {
        if (view != null) {
            // The placeholder also serves as the error image, and encodeQuality 75 applies when
            // the result is encoded for the disk cache.
            Glide.with(context).load(replaceDefaultUrl(url)).placeholder(placeHolder).error(placeHolder).centerCrop().encodeQuality(75).into(view);
        }
    }
    /**
     * 普通类型图片
     */
    public static void loadImg(Context context, ImageView view, String url, Drawable drawable) {
        if (view != null) {
            Glide.with(context).load(replaceDefaultUrl(url)).placeholder(drawable).error(drawable).centerCrop().encodeQuality(75).into(view);
        }
    }

    /**
     * 取消ImageView所加载的Img
     */
    public static void clearImg(Context context, ImageView view) {
        if (view != null) {
            // Cancels any pending load for the view and releases its resources.
            Glide.with(context).clear(view);
        }
    }

    /**
     * 加载圆角的普通类型图片
     */
    public static void loadCornerImg(Context context, ImageView view, String url, int placeHolder, int corner) {
        if (view != null) {
            // CenterCrop runs before the rounding so the corners are cut on the final frame. The
            // placeholder is loaded as a thumbnail with the same transforms, so it is rounded too,
            // which a plain placeholder() would not be. No error image is set.
            Glide.with(context)
                    .load(replaceDefaultUrl(url))
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(corner, 0, RoundedCornersTransformation.CornerType.ALL)))
                    .thumbnail(Glide.with(context)
                            .load(placeHolder)
                            .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(corner, 0, RoundedCornersTransformation.CornerType.ALL)))
                    )
                    .into(view);
        }
    }
    public static void loadCornerImg(Context context, ImageView view, String url, Drawable drawable, int corner) {
        if (view != null) {
            Glide.with(context)
                    .load(replaceDefaultUrl(url))
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(corner, 0, RoundedCornersTransformation.CornerType.ALL)))
                    .thumbnail(Glide.with(context)
                            .load(drawable)
                            .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(corner, 0, RoundedCornersTransformation.CornerType.ALL)))
                    )
                    .into(view);
        }
    }

    public static void loadTopCornerImg(Context context, ImageView view, String url, int placeHolder, int corner) {
        if (view != null) {
            // Only the main image is limited to rounded top corners; the thumbnail still rounds
            // all four.
            Glide.with(context)
                    .load(replaceDefaultUrl(url))
                    .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(corner, 0, RoundedCornersTransformation.CornerType.TOP)))
                    .thumbnail(Glide.with(context)
                            .load(placeHolder)
                            .transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(corner, 0, RoundedCornersTransformation.CornerType.ALL)))
                    )
                    .into(view);
        }
    }



    /**
     * 加载圆形的图片
     */
    public static void loadCircleImg(Context context, ImageView view, String url, int placeHolder) {
        if (view != null) {
            // Both the image and its thumbnail placeholder are cropped to circles.
            Glide.with(context).load(replaceDefaultUrl(url)).circleCrop()
                    .thumbnail(Glide.with(context).load(placeHolder).circleCrop())
                    .into(view);
        }
    }

    /**
     * 加载GIF图
     */
    public static void loadGif(Context context, ImageView view, String url) {
        if (view != null) {
            // asGif fails for non-GIF sources, and the URL does not go through replaceDefaultUrl.
            Glide.with(context).asGif().load(url).into(view);
        }
    }

    public static void loadBase64(Context context, ImageView view, String base64, int placeHolder) {
        if (view != null) {
            // 去掉 "data:...;base64," 前缀，只解码数据部分
            String[] vals = base64.split(",");
            // Keeps the text after the last comma: "data:image/png;base64,AAAA" splits into two
            // parts and only "AAAA" is decoded, while text without a comma is decoded whole. A
            // null string throws at the split, and malformed Base64 makes Base64.decode throw
            // IllegalArgumentException.
            byte[] data = Base64.decode(vals[vals.length - 1], Base64.DEFAULT);
            Glide.with(context).load(data).placeholder(placeHolder).error(placeHolder).into(view);
        }
    }



    /**
     * Clear memory cache.
     */
    public static void clearCache(final Context context) {
        // Clears only the memory cache, not the disk cache; Glide requires this call on the main
        // thread.
        Glide.get(context).clearMemory();
    }


}
