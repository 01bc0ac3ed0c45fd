/*
 * Draws a grey 270-degree track with a green arc over it whose sweep grows with progress.
 * setProgress clamps the value and redraws. Both arcs share one paint and one oval, which onDraw
 * resets on every frame.
 */
package com.fenlenex.hxt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** An arc gauge (a 270° track, open at the bottom) filled to a humidity of 0..100 %. */
public class ArcProgress extends View {
    /**
     * Angles run clockwise from three o'clock: 135 starts at lower left, and 135 + 270 = 405 ends
     * at lower right.
     */
    private static final float START = 135f, SWEEP = 270f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        // Clamps to 0..100; for example, 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side; for example, a 240 px view gives 20 px.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // Insetting by a full stroke keeps the half of the stroke drawn outside the oval within
        // the view.
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, START, SWEEP, false, paint);
        paint.setColor(0xFF48BE7F);
        // Progress 50 sweeps 270 × 50 / 100 = 135 degrees, half the track.
        canvas.drawArc(oval, START, SWEEP * progress / 100f, false, paint);
    }
}
