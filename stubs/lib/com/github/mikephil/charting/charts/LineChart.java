/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** A blank view holding the chart's data, axes, legend and interaction settings. */
public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    /**
     * Both listeners are only stored: this view handles no touch, so neither is ever called,
     * whereas the library reports gestures and taps on values to them.
     */
    private OnChartGestureListener gestureListener;
    private OnChartValueSelectedListener valueSelectedListener;
    private boolean touchEnabled = true, dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true;
    private boolean pinchZoom, doubleTapToZoomEnabled = true, highlightPerDragEnabled = true, dragDecelerationEnabled = true;
    private float dragDecelerationFrictionCoef = 0.9f, extraRightOffset, extraLeftOffset;
    private String noDataText = "No chart data available.";
    private boolean drawGridBackground;
    private int animateXMillis, animateYMillis;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public void setDescription(Description description) { this.description = description; }
    public Description getDescription() { return description; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setDrawGridBackground(boolean draw) { drawGridBackground = draw; }
    public void setExtraLeftOffset(float offset) { extraLeftOffset = offset; }

    public LineData getData() { return data; }
    public LineData getLineData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Only redraws the blank view, where the library also recomputes the data's ranges, the axes
     * and the chart's offsets.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    /**
     * Stored only; no gesture is handled here, so these flags change nothing on screen.
     */
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleXEnabled = enabled; scaleYEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoomEnabled = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDragEnabled = enabled; }
    public void setDragDecelerationEnabled(boolean enabled) { dragDecelerationEnabled = enabled; }
    public void setDragDecelerationFrictionCoef(float coef) { dragDecelerationFrictionCoef = coef; }
    public void setExtraRightOffset(float offset) { extraRightOffset = offset; }
    public void setOnChartGestureListener(OnChartGestureListener listener) { gestureListener = listener; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { valueSelectedListener = listener; }

    /** Nothing is drawn, so an animation only records its duration and the chart shows its final state. */
    public void animateX(int millis) { animateXMillis = millis; invalidate(); }
    /**
     * The easing argument is ignored, where the library animates along that curve.
     */
    public void animateX(int millis, Easing.EasingOption easing) { animateX(millis); }
    public void animateY(int millis) { animateYMillis = millis; invalidate(); }
    public void animateY(int millis, Easing.EasingOption easing) { animateY(millis); }
    public void animateXY(int millisX, int millisY) { animateX(millisX); animateY(millisY); }
    public void animateXY(int millisX, int millisY, Easing.EasingOption easingX, Easing.EasingOption easingY) { animateXY(millisX, millisY); }
}
