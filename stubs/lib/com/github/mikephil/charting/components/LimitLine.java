/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.components;

/** A horizontal or vertical line at a value, with a label. */
public class LimitLine {
    private final float limit;
    private final String label;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }
}
