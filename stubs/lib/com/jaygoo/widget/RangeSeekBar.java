/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget, not served by any reachable registry): a two-thumb
 * range view over 0..100. setProgress and drags move the thumbs and call the listener, as the
 * library does (isFromUser false for setProgress, true for drags). The track runs between the
 * view's left and right padding.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.DecimalFormat;

public class RangeSeekBar extends View {
    /**
     * The range is fixed at 0 to 100 in this stub, whereas the library lets it be changed with
     * setRange.
     */
    private static final float MIN = 0f, MAX = 100f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left = MIN, right = MAX;
    private DecimalFormat indicatorFormat = new DecimalFormat("0");
    private OnRangeChangedListener listener;
    private Boolean draggingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        invalidate();
    }

    public void setProgress(float leftValue, float rightValue) {
        left = clamp(Math.min(leftValue, rightValue));
        right = clamp(Math.max(leftValue, rightValue));
        changed(false);
    }

    private static float clamp(float value) {
        return Math.max(MIN, Math.min(MAX, value));
    }

    private void changed(boolean fromUser) {
        invalidate();
        if (listener != null) listener.onRangeChanged(this, left, right, fromUser);
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingLeft() - getPaddingRight());
    }

    private float xOf(float value) {
        return getPaddingLeft() + (value - MIN) / (MAX - MIN) * trackWidth();
    }

    private float valueAt(float x) {
        return clamp(MIN + (x - getPaddingLeft()) / trackWidth() * (MAX - MIN));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - xOf(left)), toRight = Math.abs(x - xOf(right));
                draggingLeft = toLeft < toRight || (toLeft == toRight && x < xOf(left));
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) listener.onStartTrackingTouch(this, draggingLeft);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft == null) return false;
                if (draggingLeft) left = Math.min(valueAt(x), right);
                else right = Math.max(valueAt(x), left);
                changed(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingLeft == null) return false;
                boolean wasLeft = draggingLeft;
                draggingLeft = null;
                if (listener != null) listener.onStopTrackingTouch(this, wasLeft);
                performClick();
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() * 0.65f, radius = getHeight() * 0.15f;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(MIN), cy, xOf(MAX), cy, paint);
        paint.setColor(0xFF48BE7F);
        canvas.drawLine(xOf(left), cy, xOf(right), cy, paint);
        for (float value : new float[]{left, right}) {
            canvas.drawCircle(xOf(value), cy, radius, paint);
            canvas.drawText(indicatorFormat.format(value), xOf(value), cy - radius * 2, paint);
        }
    }
}
