package com.welrovan.os14.notificationtoolbar;

import android.animation.AnimatorListenerAdapter;

/**
 * Takes the place of CameraAnimatorListener when the button is released early, so the cancelled
 * grow animation opens no camera.
 */
final class CameraReleaseListener extends AnimatorListenerAdapter {
    final CameraButtonTouchListener touchListener;

    CameraReleaseListener(CameraButtonTouchListener touchListener) {
        this.touchListener = touchListener;
    }
}
