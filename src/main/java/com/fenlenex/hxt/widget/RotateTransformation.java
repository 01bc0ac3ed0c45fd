/*
 * Rotates a loaded bitmap by a fixed angle as a Glide transformation. The angle also feeds the
 * disk cache key, equals and hashCode, so Glide keeps differently rotated copies apart.
 */
package com.fenlenex.hxt.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** A Glide transformation that turns the picture by the given degrees. */
public class RotateTransformation extends BitmapTransformation {
    private static final String ID = "com.fenlenex.hxt.widget.RotateTransformation";
    private final float degrees;

    public RotateTransformation(float degrees) {
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new bitmap sized to the rotated picture, so 90 degrees swaps width and height;
        // filter true smooths it. outWidth, outHeight and the pool are not used.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For 90 degrees the key string ends in "90.0", so each angle gets its own cache entry.
        messageDigest.update((ID + degrees).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        // Instances with the same angle count as the same transformation to Glide.
        return o instanceof RotateTransformation && ((RotateTransformation) o).degrees == degrees;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.hashCode(degrees);
    }
}
