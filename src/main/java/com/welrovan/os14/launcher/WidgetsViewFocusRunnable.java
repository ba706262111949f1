/*
 * When run, asks the launcher's mWidgetsView to take focus, so that the request can be made later
 * by posting this runnable.
 */
package com.welrovan.os14.launcher;

final class WidgetsViewFocusRunnable
        implements Runnable {

    WidgetsViewFocusRunnable(Launcher launcher) {
        this.launcher = launcher;
    }


    public final void run() {
        launcher.mWidgetsView.requestFocus();
    }

    final Launcher launcher;
}
