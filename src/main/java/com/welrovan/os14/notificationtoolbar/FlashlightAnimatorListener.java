/*
 * Completes a press-and-hold on the flashlight button. When the grow animation ends, it vibrates,
 * shrinks the button back over 120 ms and asks FlashlightManager for the current state. The
 * FlashlightStateCallback then posts the toggle, so the flip follows the reported state rather
 * than the icon shown.
 */
package com.welrovan.os14.notificationtoolbar;

import android.animation.Animator;

import com.welrovan.os14.launcher.util.FlashlightManager;

final class FlashlightAnimatorListener implements Animator.AnimatorListener {
    final FlashlightButtonTouchListener touchListener;

    FlashlightAnimatorListener(FlashlightButtonTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        NotificationCenterView.vibrate(this.touchListener.centerView.getContext());
        this.touchListener.centerView.buttonAnimator.setListener(null).scaleX(1.0f).scaleY(1.0f).setDuration(120).start();
        FlashlightManager.isFlashlightOn(this.touchListener.centerView.getContext(), new FlashlightStateCallback(this));
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }
}
