package com.welrovan.os14.launcher;

/**
 * Ends this process from a background thread, so the caller's thread is not blocked by the wait.
 */
final class GridChangeRestartRunnable implements Runnable {
    final Launcher launcher;

    GridChangeRestartRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        new Thread(new DelayedKillRunnable(this)).start();
    }
}
