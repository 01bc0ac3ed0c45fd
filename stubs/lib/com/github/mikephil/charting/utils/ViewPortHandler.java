/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.utils;

/** The drawing area; nothing is drawn here, so it holds nothing. */
public class ViewPortHandler {
}
