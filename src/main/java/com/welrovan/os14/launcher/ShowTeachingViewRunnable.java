/*
 * Wraps the launcher's showTeachingView call in a Runnable so that the call can be run later.
 */
package com.welrovan.os14.launcher;

final class ShowTeachingViewRunnable implements Runnable {
    final Launcher launcher;

    ShowTeachingViewRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.showTeachingView();
    }
}
