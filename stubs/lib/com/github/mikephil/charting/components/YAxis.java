/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.components;

/**
 * Only records the axis side and label settings; nothing here draws or reads them.
 */
public class YAxis extends AxisBase {
    private final AxisDependency dependency;
    private boolean drawZeroLine, drawTopYLabelEntry = true;

    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;

    public enum AxisDependency { LEFT, RIGHT }
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public void setDrawZeroLine(boolean draw) { drawZeroLine = draw; }
    public void setPosition(YAxisLabelPosition position) { this.position = position; }
    public void setDrawTopYLabelEntry(boolean draw) { drawTopYLabelEntry = draw; }
}
