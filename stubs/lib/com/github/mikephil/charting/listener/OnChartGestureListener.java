/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.listener;

/** Gesture callbacks; the stand-in draws nothing and takes no gestures, so it never calls one. */
public interface OnChartGestureListener {
}
