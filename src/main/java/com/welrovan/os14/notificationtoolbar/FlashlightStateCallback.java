/*
 * Receives the flashlight state read after a press and posts a FlashlightToggleRunnable with it,
 * so the toggle and icon change run on the view's UI thread.
 */
package com.welrovan.os14.notificationtoolbar;

import com.welrovan.os14.launcher.util.FlashlightManagerListener;

final class FlashlightStateCallback implements FlashlightManagerListener {
    final FlashlightAnimatorListener animatorListener;

    FlashlightStateCallback(FlashlightAnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public final void result(boolean state) {
        this.animatorListener.touchListener.centerView.post(new FlashlightToggleRunnable(this, state));
    }
}
