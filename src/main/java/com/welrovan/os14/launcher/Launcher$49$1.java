package com.welrovan.os14.launcher;

/**
 * Deferred action that opens the launcher settings.
 */
final class Launcher$49$1 implements Runnable {
    final Launcher$49 owner;

    Launcher$49$1(Launcher$49 launcher$49) {
        owner = launcher$49;
    }

    @Override
    public final void run() {
        owner.launcher.startSettings();
    }
}
