/*
 * Passes each frame's Float from the ValueAnimator to ClearAdCircle.setProgress, so the circle
 * redraws at the animator's current value.
 */
package com.welrovan.os14.widget;

import android.animation.ValueAnimator;

/**
 * Moves the circle's sweep along with its animator.
 */
final class CircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ClearAdCircle mCircle;

    CircleUpdateListener(ClearAdCircle circle) {
        mCircle = circle;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast only holds for a float animator; one producing Integer values would throw
        // ClassCastException here.
        mCircle.setProgress((Float) animation.getAnimatedValue());
    }
}
