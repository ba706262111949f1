/*
 * PagedView subclass that carries an overshoot interpolator for page motion.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * A PagedView whose page animations may overshoot.
 */
public class SmoothPagedView extends PagedView {

    public SmoothPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class OvershootInterpolator implements Interpolator {
        private static final float DEFAULT_TENSION = 1.3f;
        private float mTension = DEFAULT_TENSION;

        @Override
        public float getInterpolation(float t) {
            t -= 1.0f;
            // Shifting t to t-1 makes the curve 0 at t=0 and 1 at t=1; with tension 1.3 it rises
            // above 1 in between, for example t=0.6 gives about 1.061.
            return t * t * ((mTension + 1) * t + mTension) + 1.0f;
        }
    }
}
