package com.welrovan.os14.launcher;

final class Launcher$41 implements Runnable {

    final LauncherLoadingRippleBackground launcherLoadingRippleBackground;
    final Launcher launcher;

    Launcher$41(Launcher launcher, LauncherLoadingRippleBackground background) {
        this.launcher = launcher;
        launcherLoadingRippleBackground = background;
    }

    @Override
    public final void run() {
        // init() runs before showWaveAnimation() so the ripple is set up before it animates.
        launcherLoadingRippleBackground.init();
        launcherLoadingRippleBackground.showWaveAnimation();
    }
}
