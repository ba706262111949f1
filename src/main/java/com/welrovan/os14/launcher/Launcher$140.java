package com.welrovan.os14.launcher;

import android.os.Build;

import com.welrovan.os14.launcher.util.GestureActionUtil;

/**
 * Hides the system notification area. The method picked depends on the platform level.
 */
final class Launcher$140 implements Runnable {
    final Launcher this$0;

    Launcher$140(Launcher this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void run() {
        // API 16 and above hides the bar directly. Older levels fall back to full-screen mode plus
        // the optional status bar clone.
        if (Build.VERSION.SDK_INT >= 16) {
            this.this$0.hideNotificationBar();
            return;
        }
        GestureActionUtil.setFullScreen(this.this$0, true);
        if (this.this$0.isShowStatusBarClone) {
            this.this$0.setStatusBarCloneVisibility(Boolean.valueOf(true));
        }
    }
}
