/*
 * Draws one stroked ring whose sweep gradient runs from circleStartColor to white and back.
 * setCircleStartColor stores the colour and redraws. A new shader is built on every draw from the
 * current size and colour.
 */
package com.fenlenex.hxt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/** A ring shaded from its start colour (the lamp's colour) round to white. */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleStartColor = Color.WHITE;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setCircleStartColor(int color) {
        circleStartColor = color;
        invalidate();
    }

    public int getCircleStartColor() {
        return circleStartColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a sixth of the smaller half-size; for example, a 120 px square gives 60 /
        // 6 = 10 px.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, stroke = Math.min(cx, cy) / 6f;
        // Ending on the start colour makes the gradient meet itself without a seam. The null
        // positions spread the three colours evenly round the circle.
        Shader shader = new SweepGradient(cx, cy, new int[]{circleStartColor, Color.WHITE, circleStartColor}, null);
        paint.setShader(shader);
        paint.setStrokeWidth(stroke);
        // The radius leaves a full stroke width inside the edge.
        canvas.drawCircle(cx, cy, Math.min(cx, cy) - stroke, paint);
    }
}
