package com.welrovan.os14.launcher;

final class WidgetsViewFocusRunnable
        implements Runnable {

    WidgetsViewFocusRunnable(Launcher launcher1) {
        launcher = launcher1;
    }


    /**
     * Moves input focus to the widgets view when run.
     */
    public final void run() {
        launcher.mWidgetsView.requestFocus();
    }

    final Launcher launcher;
}
