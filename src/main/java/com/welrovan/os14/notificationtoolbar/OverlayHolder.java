package com.welrovan.os14.notificationtoolbar;

import android.view.View;

/**
 * Host of the overlay when it is not run by OverlayService. OverlayService sets
 * useOverlayService while it runs, which makes the panels use its trigger view.
 */
public final class OverlayHolder {
    static boolean useOverlayService;
    static OverlayHolder instance;

    View triggerView;
}
