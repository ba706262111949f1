/*
 * Finishes the collapse animation by making the center view INVISIBLE and showing the trigger view
 * again. The trigger view comes from OverlayService.instance when it exists, otherwise from
 * OverlayHolder.instance, and an exception from either host is dropped.
 */
package com.welrovan.os14.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class CenterCollapseListener extends AnimatorListenerAdapter {
    final NotificationCenterView centerView;

    CenterCollapseListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.centerView.setVisibility(View.INVISIBLE);
        if (OverlayService.instance != null) {
            try {
                OverlayService.instance.triggerView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        } else if (OverlayHolder.instance != null) {
            try {
                OverlayHolder.instance.triggerView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }
}
