/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.components;

/** A horizontal or vertical line at a value, with a label. */
public class LimitLine {
    private final float limit;
    private final String label;
    private float lineWidth = 2f, textSize = 13f, dashLength, dashSpace, dashPhase;
    private LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;

    public enum LimitLabelPosition { LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM }

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public void setLineWidth(float width) { lineWidth = width; }
    public void setTextSize(float size) { textSize = size; }
    public void setLabelPosition(LimitLabelPosition position) { labelPosition = position; }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) { dashLength = lineLength; dashSpace = spaceLength; dashPhase = phase; }
}
