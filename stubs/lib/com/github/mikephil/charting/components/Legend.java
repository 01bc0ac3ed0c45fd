/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private LegendForm form = LegendForm.SQUARE;
    private LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    private float textSize = 10f, formSize = 8f, formLineWidth = 3f;
    private int textColor = Color.BLACK;
    private boolean wordWrapEnabled, enabled = true;

    public enum LegendPosition { BELOW_CHART_LEFT, ABOVE_CHART_LEFT }
    public enum LegendForm { NONE, SQUARE, CIRCLE }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public void setPosition(LegendPosition position) { this.position = position; }
    /**
     * Kept as given, where the library clamps the size to between 6 and 24 and converts it from dp
     * to pixels.
     */
    public void setTextSize(float size) { textSize = size; }
    public void setTextColor(int color) { textColor = color; }
    public void setForm(LegendForm form) { this.form = form; }
    public void setOrientation(LegendOrientation orientation) { this.orientation = orientation; }
    public void setFormSize(float size) { formSize = size; }
    public void setWordWrapEnabled(boolean enabled) { wordWrapEnabled = enabled; }
    public void setFormLineWidth(float width) { formLineWidth = width; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
