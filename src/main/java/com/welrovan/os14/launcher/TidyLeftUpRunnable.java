/*
 * When run, reaches the launcher through the given PackageAddedTidyRunnable and moves the current
 * workspace page's icons back into the free cells nearest the top left.
 */
package com.welrovan.os14.launcher;

final class TidyLeftUpRunnable implements Runnable {
    final PackageAddedTidyRunnable packageAddedTidyRunnable;

    TidyLeftUpRunnable(PackageAddedTidyRunnable packageAddedTidyRunnable) {
        this.packageAddedTidyRunnable = packageAddedTidyRunnable;
    }

    @Override
    public final void run() {
        this.packageAddedTidyRunnable.launcher.mWorkspace.tidyByShakeLeftUp();
    }
}
