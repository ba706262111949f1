/*
 * Runnable that gives the launcher's overview panel focus, as if from a touch, when it runs.
 */
package com.welrovan.os14.launcher;

final class OverviewPanelFocusRunnable
        implements Runnable {

    OverviewPanelFocusRunnable(Launcher launcher) {
        this.launcher = launcher;
    }


    public final void run() {
        launcher.mOverviewPanel.requestFocusFromTouch();
    }

    final Launcher launcher;
}
