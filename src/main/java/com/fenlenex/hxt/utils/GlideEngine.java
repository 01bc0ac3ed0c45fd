/*
 * Loads images for PictureSelector with Glide, through one shared instance from
 * createGlideEngine(). Plain images go straight into an ImageView, folder and grid thumbnails are
 * center-cropped, and GIFs are decoded as animations. The preview path decodes a Bitmap first and
 * chooses between a normal ImageView and a SubsamplingScaleImageView by the picture's shape. It
 * reports the start and end of loading to an optional callback.
 */
package com.fenlenex.hxt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/** PictureSelector's image loading, done by Glide. */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    /**
     * Synchronized so that simultaneous first calls still create a single instance.
     */
    public static synchronized GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView) {
        // Same as the five-argument form without a loading callback; every callback use there is
        // null-checked.
        loadImage(context, url, imageView, longImageView, null);
    }

    /** A picture more than three times as tall as wide goes to the long-picture view, from its top. */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        if (callback != null) {
            callback.onShowLoading();
        }
        // A CustomTarget with no size loads the bitmap at its original size, so the shape test
        // below sees the real dimensions.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.onHideLoading();
                }
                // The test is strictly greater: a picture 1000 wide and 3001 tall is long, but one
                // exactly 3000 tall stays in the normal view.
                boolean longPicture = bitmap.getHeight() > 3 * bitmap.getWidth();
                // Both visibilities are set on every load, so a view left over from a picture of
                // the other shape gets hidden.
                longImageView.setVisibility(longPicture ? View.VISIBLE : View.GONE);
                imageView.setVisibility(longPicture ? View.GONE : View.VISIBLE);
                if (longPicture) {
                    // Scale 1 with no rotation; the (0,0) centre point is what places the view at
                    // the picture's start.
                    longImageView.setImage(ImageSource.bitmap(bitmap), new ImageViewState(1f, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failed load only ends the loading indicator; neither view changes, so whatever
                // they showed before stays on screen.
                if (callback != null) {
                    callback.onHideLoading();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Center-crop fills the thumbnail view completely and cuts off the overflow instead of
        // leaving bars.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        Glide.with(context).asGif().load(url).into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
