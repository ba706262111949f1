package com.welrovan.os14.launcher.util;

/**
 * Receives the torch state asked for through FlashlightManager.isFlashlightOn.
 */
public interface FlashlightManagerListener {
    void result(boolean state);
}
