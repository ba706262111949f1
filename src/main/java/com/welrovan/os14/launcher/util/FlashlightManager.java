package com.welrovan.os14.launcher.util;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

/**
 * Turns the torch of the first camera with a flash on and off through camera2's torch mode. The
 * state is kept from the torch callback, which the system also fires when the torch is switched by
 * another app.
 */
public class FlashlightManager {
    private static boolean sTorchOn;
    private static CameraManager sRegistered;

    private static final CameraManager.TorchCallback sTorchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            sTorchOn = enabled;
        }
    };

    private static CameraManager cameraManager(Context context) {
        CameraManager manager = (CameraManager) context.getApplicationContext()
                .getSystemService(Context.CAMERA_SERVICE);
        // Registering reports the current state of every torch to the callback.
        if (manager != null && sRegistered != manager) {
            manager.registerTorchCallback(sTorchCallback, null);
            sRegistered = manager;
            sTorchOn = false;
        }
        return manager;
    }

    private static String flashCameraId(CameraManager manager) throws Exception {
        for (String id : manager.getCameraIdList()) {
            Boolean flash = manager.getCameraCharacteristics(id)
                    .get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
            if (Boolean.TRUE.equals(flash)) {
                return id;
            }
        }
        return null;
    }

    private static void setTorch(Context context, boolean on) {
        try {
            CameraManager manager = cameraManager(context);
            String id = flashCameraId(manager);
            if (id != null) {
                manager.setTorchMode(id, on);
            }
        } catch (Exception e) {
            // No camera, or the camera is in use by another app.
        }
    }

    public static void onFlashLight(Context context) {
        setTorch(context, true);
    }

    public static void offFlashLight(Context context) {
        setTorch(context, false);
    }

    public static void isFlashlightOn(Context context, FlashlightManagerListener listener) {
        cameraManager(context);
        listener.result(sTorchOn);
    }
}
