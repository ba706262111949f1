/*
 * Holds one process-wide set of icon cache, model and provider, created lazily from the
 * application context on the first getInstance call. reset closes the provider and drops the
 * instance, so the next getInstance builds a fresh set.
 */
package com.welrovan.os14.launcher;

import android.content.Context;

/**
 * The process-wide model and icon cache, bound to the application context.
 */
public class LauncherAppState {
    private static LauncherAppState sInstance;
    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private final LauncherProvider mProvider;

    private LauncherAppState(Context context) {
        mIconCache = new IconCache(context);
        // The model is given this same icon cache, so both work from one set of entries.
        mModel = new LauncherModel(context, mIconCache);
        mProvider = new LauncherProvider(context);
    }

    public static synchronized LauncherAppState getInstance() {
        if (sInstance == null) {
            sInstance = new LauncherAppState(LauncherApplication.getContext());
        }
        return sInstance;
    }

    /** A new application (process) starts with a new state. */
    static synchronized void reset() {
        if (sInstance != null) {
            sInstance.mProvider.close();
        }
        sInstance = null;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    LauncherProvider getProvider() {
        return mProvider;
    }

    public LauncherModel getModel() {
        return mModel;
    }
}
