/*
 * Adds and removes a full-screen, non-focusable view tinted with the settings_eye_filter color.
 * The shown view and its WindowManager are kept in static fields, so every instance's show and the
 * static hide act on the same single overlay. show does nothing while an overlay is already up.
 */
package com.welrovan.sidebar.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.welrovan.os14.launcher.R;

/**
 * The eye protection overlay: a warm translucent window over the whole screen that lets touches
 * through. One overlay is shown at a time.
 */
public class EyeViewManager {
    /**
     * Non-null exactly while an overlay is attached. sShownWindowManager is set and cleared
     * together with it.
     */
    private static View sShownView;
    private static WindowManager sShownWindowManager;

    private final Context mContext;

    private EyeViewManager(Context context) {
        // The application context is preferred, so the statically held overlay does not keep an
        // Activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static EyeViewManager create(Context context) {
        return new EyeViewManager(context);
    }

    public void show() {
        if (sShownView != null) {
            return;
        }
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        View view = new View(mContext);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.settings_eye_filter));
        // Android 8.0 and later need TYPE_APPLICATION_OVERLAY, and older versions use TYPE_PHONE.
        // Either needs the draw-over-other-apps permission, or addView throws.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        wm.addView(view, lp);
        // The static fields are set only after addView returns, so a failed add leaves no overlay
        // recorded and show can be tried again.
        sShownView = view;
        sShownWindowManager = wm;
    }

    public static void hide() {
        if (sShownView != null) {
            // The view is removed through the same WindowManager that added it.
            sShownWindowManager.removeView(sShownView);
            sShownView = null;
            sShownWindowManager = null;
        }
    }
}
