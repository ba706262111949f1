/*
 * Drives the camera button's press-and-hold. ACTION_DOWN starts a 240 ms grow to 1.1 scale, and
 * the end of that animation opens the camera. ACTION_UP or ACTION_CANCEL before then cancels it
 * and shrinks the button back over 120 ms. The animator is kept in the view's buttonAnimator, so
 * later events and the end listener act on the same one.
 */
package com.welrovan.os14.notificationtoolbar;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class CameraButtonTouchListener implements View.OnTouchListener {
    final NotificationCenterView centerView;

    CameraButtonTouchListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        ViewPropertyAnimator animate;
        if (action == MotionEvent.ACTION_DOWN) {
            centerView.buttonAnimator = centerView.cameraButton.animate();
            animate = centerView.buttonAnimator.scaleX(1.1f).scaleY(1.1f).setDuration(240).setListener(new CameraAnimatorListener(this));
        } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            // Moves and any other actions are consumed without touching the animation.
            return true;
        } else {
            // Swapping the listener before cancel() sends the cancel callbacks to the release
            // listener, not to the one that opens the camera.
            centerView.buttonAnimator.setListener(new CameraReleaseListener(this));
            centerView.buttonAnimator.cancel();
            animate = centerView.buttonAnimator.setListener(null).scaleX(1.0f).scaleY(1.0f).setDuration(120);
        }
        animate.start();
        return true;
    }
}
