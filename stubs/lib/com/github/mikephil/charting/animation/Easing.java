/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.animation;

public class Easing {
    /** Easing curves; nothing is animated here, so the stand-in names none. */
    public enum EasingOption {
    }
}
