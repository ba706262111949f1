package com.welrovan.os14.notificationtoolbar;

import android.animation.AnimatorListenerAdapter;

/**
 * Takes the place of FlashlightAnimatorListener when the button is released early, so the
 * cancelled grow animation toggles nothing.
 */
final class FlashlightReleaseListener extends AnimatorListenerAdapter {
    final FlashlightButtonTouchListener touchListener;

    FlashlightReleaseListener(FlashlightButtonTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
