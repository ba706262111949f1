/*
 * Hides the status bar. From Jelly Bean on, this goes only through the launcher's own method. On
 * older versions the window goes full screen, and the status bar clone is shown when
 * isShowStatusBarClone is set.
 */
package com.welrovan.os14.launcher;

import android.os.Build;

import com.welrovan.os14.launcher.util.GestureActionUtil;

final class HideNotificationBarRunnable implements Runnable {
    final Launcher launcher;

    HideNotificationBarRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.launcher.hideNotificationBar();
            return;
        }
        GestureActionUtil.setFullScreen(this.launcher, true);
        if (this.launcher.isShowStatusBarClone) {
            this.launcher.setStatusBarCloneVisibility(true);
        }
    }
}
