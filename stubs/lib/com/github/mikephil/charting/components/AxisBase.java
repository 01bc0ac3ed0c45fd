/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** Settings shared by both axes: range, labels, grid and limit lines. */
public class AxisBase {
    private boolean enabled = true, drawGridLines = true, drawLabels = true, centerAxisLabels, granularityEnabled;
    private boolean drawLimitLinesBehindData, drawAxisLine = true;
    private int gridColor = 0xFFA0A0A0;
    private float xOffset = 5f, yOffset = 5f;
    private float gridDashLength, gridDashSpace, gridDashPhase, textSize = 10f, spaceMin, spaceMax;
    private float axisMinimum, axisMaximum;
    private boolean customAxisMin, customAxisMax;
    private int labelCount = 6, textColor = Color.BLACK;
    private IAxisValueFormatter valueFormatter;
    private final List<LimitLine> limitLines = new ArrayList<>();

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }
    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }
    public void setGridColor(int color) { gridColor = color; }
    public void setXOffset(float offset) { xOffset = offset; }
    public void setYOffset(float offset) { yOffset = offset; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { gridDashLength = lineLength; gridDashSpace = spaceLength; gridDashPhase = phase; }
    /**
     * Kept as given, where the library clamps the count to between 2 and 25 and clears any forced
     * label count.
     */
    public void setLabelCount(int count) { labelCount = count; }
    public void setValueFormatter(IAxisValueFormatter formatter) { valueFormatter = formatter; }
    public void setDrawLabels(boolean draw) { drawLabels = draw; }
    public void setTextColor(int color) { textColor = color; }
    /**
     * Kept as given, where the library clamps the size to between 6 and 24 and converts it from dp
     * to pixels.
     */
    public void setTextSize(float size) { textSize = size; }
    public void setSpaceMin(float space) { spaceMin = space; }
    public void setSpaceMax(float space) { spaceMax = space; }
    public void setCenterAxisLabels(boolean center) { centerAxisLabels = center; }
    public void setGranularityEnabled(boolean enabled) { granularityEnabled = enabled; }
    public void setDrawLimitLinesBehindData(boolean behind) { drawLimitLinesBehindData = behind; }
    public void setAxisMinimum(float min) { axisMinimum = min; customAxisMin = true; }
    public void setAxisMaximum(float max) { axisMaximum = max; customAxisMax = true; }
    public void addLimitLine(LimitLine line) { limitLines.add(line); }
    public void removeAllLimitLines() { limitLines.clear(); }
}
