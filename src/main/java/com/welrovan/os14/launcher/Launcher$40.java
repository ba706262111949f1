package com.welrovan.os14.launcher;

/**
 * Leaves workspace overview mode, passing false to exitOverviewMode.
 */
final class Launcher$40 implements Runnable {
    final Launcher launcher;
    Launcher$40(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        launcher.mWorkspace.exitOverviewMode(false);
    }
}
