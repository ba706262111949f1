package com.welrovan.os14.launcher;

/**
 * A view that takes part in the launcher's state transitions (home screen to drawer and back).
 */
interface LauncherTransitionable {
    void onLauncherTransitionStart(Launcher launcher, boolean animated, boolean toWorkspace);

    /** t runs from 0 (home screen) to 1 (the other state). */
    void onLauncherTransitionStep(float t);

    void onLauncherTransitionEnd(Launcher launcher, boolean animated, boolean toWorkspace);
}
