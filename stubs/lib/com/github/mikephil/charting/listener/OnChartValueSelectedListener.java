/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.listener;

/** Selection callbacks; the stand-in draws nothing and takes no taps, so it never calls one. */
public interface OnChartValueSelectedListener {
}
