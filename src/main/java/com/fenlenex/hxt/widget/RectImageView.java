/*
 * Image view that clips everything it draws to a rounded rectangle covering its measured size. The
 * corner radius comes from the RectView styleable at index 1 in pixels, defaults to 8, and can be
 * changed with setRadius.
 */
package com.fenlenex.hxt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenlenex.hxt.R;

public class RectImageView extends androidx.appcompat.widget.AppCompatImageView {
    private float radius = 8;
    private RectF rectF;

    public RectImageView(Context context) {
        this(context, null);
    }

    public RectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RectView);
        radius = typedArray.getDimension(1, 8);
        typedArray.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // The clip path is rebuilt on every draw from the current size and radius, so a change
        // applies on the next draw. Clipping before super.draw trims the background too.
        Path clipPath = new Path();
        rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
        clipPath.addRoundRect(rectF, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }
}
