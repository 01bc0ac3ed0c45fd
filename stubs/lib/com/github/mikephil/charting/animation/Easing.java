/* Stand-in for MPAndroidChart (not served by any reachable registry): keeps data and settings, draws nothing. */
package com.github.mikephil.charting.animation;

public class Easing {
    /** Easing curves, named only: nothing is animated here. */
    public enum EasingOption {
        EaseInBack, EaseInBounce, EaseInCirc, EaseInCubic, EaseInElastic, EaseInExpo, EaseInOutCubic
    }
}
