/*
 * Opens a search screen when the custom content page is shown. It first tries the Google search
 * app's search action, and falls back to the system's global search activity. The static
 * Launcher.isGoogleNow flag records that one of the two starts succeeded, and the outer catch
 * drops any failure.
 */
package com.welrovan.os14.launcher;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

final class SearchPageCallbacks implements Launcher.CustomContentCallbacks {

    SearchPageCallbacks(Launcher launcher) {
        this.launcher = launcher;
    }


    public final void onShow() {
        try {
            // getLaunchIntentForPackage returns null when the package is not installed, so the
            // explicit search action is tried only when the app is present.
            if (launcher.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox") != null) {
                Intent intent = new Intent();
                intent.setAction("com.google.android.googlequicksearchbox.GOOGLE_SEARCH");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.addCategory("android.intent.category.BROWSABLE");
                // A failed start leaves isGoogleNow unchanged so that the fallback below still
                // runs.
                try {
                    launcher.startActivity(intent);
                    Launcher.isGoogleNow = true;
                } catch (Exception e) {
                }
            }
            // The flag is static and this class only ever sets it to true, so a true value left
            // from an earlier call also skips this fallback.
            if (!Launcher.isGoogleNow) {
                SearchManager searchManager = (SearchManager) launcher.getSystemService(Context.SEARCH_SERVICE);
                ComponentName globalSearch = searchManager.getGlobalSearchActivity();
                Intent globalSearchIntent = new Intent();
                globalSearchIntent.setComponent(globalSearch);
                launcher.startActivity(globalSearchIntent);
                Launcher.isGoogleNow = true;
            }
        } catch (Exception exception) {
        }
    }

    final Launcher launcher;
}
