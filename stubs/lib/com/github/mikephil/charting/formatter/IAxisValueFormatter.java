/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
