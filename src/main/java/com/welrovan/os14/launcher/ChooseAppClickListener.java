/*
 * Handles a pick in the choose-apps list shown for an anchor icon. The picked app always opens,
 * and then the list leaves the drag layer.
 */
package com.welrovan.os14.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.welrovan.os14.launcher.compat.UserHandleCompat;
import com.welrovan.os14.launcher.dialog.ChooseAppsLayout;
import com.welrovan.os14.launcher.util.AppUtil;

import java.util.ArrayList;

final class ChooseAppClickListener implements AdapterView.OnItemClickListener {
    final View anchorView;
    final ChooseAppsLayout dialog;
    final Launcher launcher;
    final ArrayList subList;

    ChooseAppClickListener(Launcher launcher, ArrayList subList, ChooseAppsLayout dialog, View anchorView) {
        this.launcher = launcher;
        this.subList = subList;
        this.dialog = dialog;
        this.anchorView = anchorView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes subList, so the list must be in the adapter's order.
        AppInfo app = (AppInfo) this.subList.get(position);
        // In set-default mode, the anchor's shortcut is replaced by one for the picked app. It
        // takes over the anchor's cell, screen, id and container, so the database update rewrites
        // the same row rather than adding one.
        if (this.dialog.isSetDefault()) {
            ShortcutInfo oldInfo = (ShortcutInfo) this.anchorView.getTag();
            ShortcutInfo info = app.makeShortcut();
            info.cellX = oldInfo.cellX;
            info.cellY = oldInfo.cellY;
            info.screenId = oldInfo.screenId;
            info.id = oldInfo.id;
            info.container = oldInfo.container;
            BubbleTextView icon = (BubbleTextView) this.anchorView;
            // The cached icon for the picked component is dropped, so the icon is loaded fresh.
            this.launcher.mIconCache.remove(info.intent.getComponent(), UserHandleCompat.myUserHandle());
            icon.applyFromShortcutInfo(info, this.launcher.mIconCache);
            LauncherModel.updateItemInDatabase(this.launcher, info);
        }
        AppUtil.openPackage(LauncherApplication.getContext(), app.componentName.getPackageName());
        this.launcher.mDragLayer.removeView(this.dialog);
    }
}
