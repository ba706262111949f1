package com.welrovan.os14.launcher;

final class Launcher$96
        implements Runnable {

    Launcher$96(Launcher launcher1) {
        launcher = launcher1;
    }


    /**
     * Leaves touch mode if needed, so the overview panel can take focus.
     */
    public final void run() {
        launcher.mOverviewPanel.requestFocusFromTouch();
    }

    final Launcher launcher;
}
