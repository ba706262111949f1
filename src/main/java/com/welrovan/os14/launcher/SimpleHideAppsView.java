/*
 * Builds a four-column grid of app tiles from the launchable activities of the current user,
 * filtered either by a package list or by a component list. The full activity list is loaded
 * separately from the filter. Every init method ends in bindShowApps, which rebuilds the filtered
 * list and all child views, so the methods may be called in any order. Until initApps has run, the
 * grid stays empty.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.welrovan.os14.launcher.compat.LauncherActivityInfoCompat;
import com.welrovan.os14.launcher.compat.LauncherAppsCompat;
import com.welrovan.os14.launcher.compat.UserHandleCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the apps the hidden-apps screen shows: those of the listed packages, or the listed
 * components. A tap opens the app, as the workspace would if it were not hidden.
 */
public class SimpleHideAppsView extends GridLayout {
    /**
     * Rebuilt from mAllApps on each bindShowApps call.
     */
    ArrayList<LauncherActivityInfoCompat> mShowApps = new ArrayList<>();
    private final List<LauncherActivityInfoCompat> mAllApps = new ArrayList<>();
    /**
     * After an init call at most one of mShowPkgs and mShowComs is non-null; with both null
     * nothing matches.
     */
    private ArrayList<String> mShowPkgs;
    private ArrayList<ComponentName> mShowComs;

    public SimpleHideAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each tile's width below is a quarter of the screen width, to match these four columns.
        setColumnCount(4);
    }

    public void initShowAppsFromPkgs(ArrayList<String> pkgs) {
        mShowPkgs = pkgs;
        mShowComs = null;
        bindShowApps();
    }

    public void initShowAppsFromComs(ArrayList<ComponentName> coms) {
        mShowComs = coms;
        mShowPkgs = null;
        bindShowApps();
    }

    /** Reloads every launchable app, then shows the listed ones among them. */
    public void initApps() {
        mAllApps.clear();
        // A null package asks for the activities of all packages for this user.
        mAllApps.addAll(LauncherAppsCompat.getInstance(getContext()).getActivityList(null, UserHandleCompat.myUserHandle()));
        bindShowApps();
    }

    private void bindShowApps() {
        if (mShowApps == null) {
            return;
        }
        mShowApps.clear();
        for (LauncherActivityInfoCompat info : mAllApps) {
            ComponentName cn = info.getComponentName();
            // Packages are matched by name and components by equals; duplicates in a filter list
            // add an app only once, since the loop walks mAllApps.
            if ((mShowPkgs != null && mShowPkgs.contains(cn.getPackageName()))
                    || (mShowComs != null && mShowComs.contains(cn))) {
                mShowApps.add(info);
            }
        }
        // Old tiles are removed before new ones are added, so repeated calls do not stack views.
        removeAllViews();
        // Integer division of the screen width, not the view's width: on a 1080 px wide screen
        // each tile is 270 px wide.
        int size = getResources().getDisplayMetrics().widthPixels / 4;
        for (final LauncherActivityInfoCompat info : mShowApps) {
            TextView item = new TextView(getContext());
            item.setText(info.getLabel());
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setSingleLine(true);
            // getIcon(0) asks for the default density, and createIconBitmap redraws the icon into
            // a 48dp square.
            item.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(getResources(),
                    Utilities.createIconBitmap(info.getIcon(0), getContext())), null, null);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a non-activity
                    // context, and it launches the app in its own task.
                    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                            .setComponent(info.getComponentName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            });
            LayoutParams lp = new LayoutParams();
            lp.width = size;
            lp.height = LayoutParams.WRAP_CONTENT;
            addView(item, lp);
        }
    }
}
