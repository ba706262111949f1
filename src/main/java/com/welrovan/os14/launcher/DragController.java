package com.welrovan.os14.launcher;

/**
 * Follows the items being dragged on the launcher's pages.
 */
public class DragController {
    final Launcher mLauncher;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }
}
