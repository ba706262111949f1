package com.welrovan.os14.launcher;

final class Launcher$99
        implements Runnable {

    Launcher$99(Launcher launcher1) {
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
