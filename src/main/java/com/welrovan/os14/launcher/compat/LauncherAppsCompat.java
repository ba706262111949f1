/*
 * Builds LauncherActivityInfoCompat objects from package manager queries: a list for the MAIN
 * action with the LAUNCHER category, or a single match for a given intent. Each result carries the
 * user handle passed in; the queries themselves do not filter by user.
 */
package com.welrovan.os14.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the launchable activities (MAIN/LAUNCHER) through the package manager.
 */
public class LauncherAppsCompat {
    private final PackageManager mPm;

    private LauncherAppsCompat(Context context) {
        mPm = context.getPackageManager();
    }

    public static LauncherAppsCompat getInstance(Context context) {
        // Every call makes a new object around the context's package manager; nothing is cached.
        return new LauncherAppsCompat(context);
    }

    /** All launchable activities, or those of one package when packageName is not null. */
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserHandleCompat user) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // A null package clears the intent's package, so the query then covers every installed
        // app.
        intent.setPackage(packageName);
        List<LauncherActivityInfoCompat> list = new ArrayList<>();
        for (ResolveInfo info : mPm.queryIntentActivities(intent, 0)) {
            list.add(new LauncherActivityInfoCompat(mPm, info, user));
        }
        return list;
    }

    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserHandleCompat user) {
        ResolveInfo info = mPm.resolveActivity(intent, 0);
        // Returns null when nothing resolves or the match has no activityInfo, since the wrapper's
        // constructor reads it.
        return info == null || info.activityInfo == null ? null : new LauncherActivityInfoCompat(mPm, info, user);
    }
}
