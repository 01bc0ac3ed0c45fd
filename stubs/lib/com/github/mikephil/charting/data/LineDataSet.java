/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** A line's points (the caller's own list, as the library keeps it) and its style. */
public class LineDataSet implements ILineDataSet {
    private List<Entry> values;
    private final String label;
    private Mode mode = Mode.LINEAR;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private IValueFormatter valueFormatter;
    private int color, circleColor, highLightColor, fillColor, fillAlpha, valueTextColor;
    private float lineWidth, circleRadius, valueTextSize, highlightLineWidth;
    private float dashLength, dashSpace, dashPhase, highlightDashLength, highlightDashSpace, highlightDashPhase;
    private boolean highlightEnabled = true, drawFilled, drawValues = true, drawCircles = true;

    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        this.label = label;
    }

    @Override public int getEntryCount() { return values.size(); }
    @Override public Entry getEntryForIndex(int index) { return values.get(index); }
    /**
     * A null entry is added and counted here; the library's addEntry returns false for null and
     * also updates the set's minimum and maximum.
     */
    @Override public boolean addEntry(Entry entry) { return values.add(entry); }
    public void setValues(List<Entry> values) { this.values = values; }

    public void setMode(Mode mode) { this.mode = mode; }
    public Mode getMode() { return mode; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public boolean isDrawFilledEnabled() { return drawFilled; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public void setValueFormatter(IValueFormatter formatter) { valueFormatter = formatter; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) { dashLength = lineLength; dashSpace = spaceLength; dashPhase = phase; }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) { highlightDashLength = lineLength; highlightDashSpace = spaceLength; highlightDashPhase = phase; }
    public void setColor(int color) { this.color = color; }
    public void setCircleColor(int color) { circleColor = color; }
    /**
     * The width is kept as given; the library converts it from dp to pixels and caps it at 10.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    /**
     * The radius is kept as given; the library converts it from dp to pixels and ignores radii
     * below 1.
     */
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public void setCircleSize(float size) { setCircleRadius(size); }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
    public void setHighlightLineWidth(float width) { highlightLineWidth = width; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public void setFillColor(int color) { fillColor = color; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setDrawValues(boolean draw) { drawValues = draw; }
    public void setDrawCircles(boolean draw) { drawCircles = draw; }
}
