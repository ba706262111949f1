/*
 * Keeps the application context for static access and drops any earlier launcher state when the
 * application is created.
 */
package com.welrovan.os14.launcher;

import android.app.Application;
import android.content.Context;

public class LauncherApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        LauncherAppState.reset();
    }

    public static Context getContext() {
        return sContext;
    }
}
