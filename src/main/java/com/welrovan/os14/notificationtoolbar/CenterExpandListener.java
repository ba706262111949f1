/*
 * Finishes the expand animation by marking the view expanded and removing the host's trigger view
 * with GONE. The host is picked by OverlayHolder.useOverlayService rather than by which instance
 * is non-null. A null instance on the chosen side therefore throws inside the try, and the trigger
 * view stays as it was.
 */
package com.welrovan.os14.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class CenterExpandListener extends AnimatorListenerAdapter {
    final NotificationCenterView centerView;

    CenterExpandListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.centerView.expanded = true;
        if (OverlayHolder.useOverlayService) {
            try {
                OverlayService.instance.triggerView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        } else {
            try {
                OverlayHolder.instance.triggerView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    }
}
