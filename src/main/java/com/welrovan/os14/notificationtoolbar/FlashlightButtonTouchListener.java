/*
 * Applies the camera button's press-and-hold scheme to the flashlight button. ACTION_DOWN starts a
 * 240 ms grow to 1.1 scale, and the end of that animation toggles the light. ACTION_UP or
 * ACTION_CANCEL first cancels the grow and then shrinks the button back over 120 ms.
 */
package com.welrovan.os14.notificationtoolbar;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

final class FlashlightButtonTouchListener implements View.OnTouchListener {
    final NotificationCenterView centerView;

    FlashlightButtonTouchListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        ViewPropertyAnimator animate;
        if (action == MotionEvent.ACTION_DOWN) {
            centerView.buttonAnimator = centerView.flashlightButton.animate();
            animate = centerView.buttonAnimator.scaleX(1.1f).scaleY(1.1f).setDuration(240).setListener(new FlashlightAnimatorListener(this));
        } else if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return true;
        } else {
            // The release listener is set before cancel(), so the cancel's callbacks do not reach
            // the listener that toggles the light.
            centerView.buttonAnimator.setListener(new FlashlightReleaseListener(this));
            centerView.buttonAnimator.cancel();
            animate = centerView.buttonAnimator.setListener(null).scaleX(1.0f).scaleY(1.0f).setDuration(120);
        }
        animate.start();
        return true;
    }
}
