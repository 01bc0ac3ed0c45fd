/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private final AxisDependency dependency;
    private boolean drawZeroLine, drawTopYLabelEntry = true;

    public enum AxisDependency { LEFT, RIGHT }

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    public void setDrawZeroLine(boolean draw) { drawZeroLine = draw; }
    public void setDrawTopYLabelEntry(boolean draw) { drawTopYLabelEntry = draw; }
}
