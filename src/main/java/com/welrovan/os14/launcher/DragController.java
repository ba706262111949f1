package com.welrovan.os14.launcher;

import android.view.View;

import java.util.ArrayList;

/**
 * Follows the items being dragged on the launcher's pages.
 */
public class DragController {
    final Launcher mLauncher;

    public DragController(Launcher launcher) {
        mLauncher = launcher;
    }

    /** The icons picked in edit mode, in the order picked; they can become one folder. */
    final ArrayList<View> mDragViews = new ArrayList<>();

    /** Picks an icon of a page, or drops the pick; picked icons show dimmed. */
    void toggleDragView(View v) {
        if (mDragViews.remove(v)) {
            v.setAlpha(1.0f);
        } else {
            mDragViews.add(v);
            v.setAlpha(0.5f);
        }
        mLauncher.updateOverviewTips();
    }

    void clearDragViews() {
        for (View v : mDragViews) {
            v.setAlpha(1.0f);
        }
        mDragViews.clear();
    }

    /**
     * Whether a folder can be made of at least two apps: the picked ones when withPicked, plus the
     * icon dropped on unless dropIndex is -1 (the panel's button drops on none).
     */
    public boolean isEnableCreateFolder(int dropIndex, boolean withPicked) {
        int apps = dropIndex != -1 ? 1 : 0;
        if (withPicked) {
            for (View v : mDragViews) {
                if (v.getTag() instanceof ShortcutInfo) {
                    apps++;
                }
            }
        }
        return apps >= 2;
    }
}
