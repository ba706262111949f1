/*
 * Global-layout listener that runs a start-animation runnable on a layout pass of the apps view.
 * It then unregisters itself from that view's tree observer, so the animation starts once after
 * layout.
 */
package com.welrovan.os14.launcher;

import android.view.ViewTreeObserver;

final class StartAnimOnLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener {

    StartAnimOnLayoutListener(Launcher launcher, Runnable startAnimRunnable, AppsCustomizeTabHost toView) {
        this.launcher = launcher;
        this.startAnimRunnable = startAnimRunnable;
        this.toView = toView;
    }


    public final void onGlobalLayout() {
        try {
            // The runnable runs before the removal, so if it throws, the listener stays registered
            // and the run is tried again on the next layout pass.
            startAnimRunnable.run();
            toView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            return;
        } catch (Exception e) {
            try {
                (new StringBuilder("onGlobalLayout_")).append(e.getMessage());
                return;
            } catch (Exception e2) {
                return;
            }
        }
    }

    final Launcher launcher;
    final Runnable startAnimRunnable;
    final AppsCustomizeTabHost toView;
}
