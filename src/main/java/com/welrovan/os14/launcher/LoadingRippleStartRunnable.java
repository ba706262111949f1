/*
 * Runnable that starts the loading ripple: it calls init on the ripple background and then
 * showWaveAnimation, in that order, on whichever thread it is posted to.
 */
package com.welrovan.os14.launcher;

final class LoadingRippleStartRunnable implements Runnable {

    final LauncherLoadingRippleBackground launcherLoadingRippleBackground;
    final Launcher launcher;

    LoadingRippleStartRunnable(Launcher launcher, LauncherLoadingRippleBackground launcherLoadingRippleBackground) {
        this.launcher = launcher;
        this.launcherLoadingRippleBackground = launcherLoadingRippleBackground;
    }

    @Override
    public final void run() {
        launcherLoadingRippleBackground.init();
        launcherLoadingRippleBackground.showWaveAnimation();
    }
}
