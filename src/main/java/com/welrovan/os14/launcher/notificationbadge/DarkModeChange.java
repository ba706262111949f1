package com.welrovan.os14.launcher.notificationbadge;

/**
 * A status bar part that recolours itself when the status bar switches between dark and light
 * icons.
 */
public interface DarkModeChange {
    void onDarkModeChange();
}
