package com.welrovan.os14.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.welrovan.os14.launcher.compat.UserHandleCompat;
import com.welrovan.os14.launcher.dialog.ChooseAppsLayout;
import com.welrovan.os14.launcher.util.AppUtil;

import java.util.ArrayList;

/**
 * Launches the chosen app. In set-default mode it first replaces the anchor icon with that app.
 */
final class Launcher$24 implements AdapterView.OnItemClickListener {
    final View val$anchorView;
    final ChooseAppsLayout val$dialog;
    final Launcher this$0;
    final ArrayList val$subList;

    Launcher$24(Launcher this$0, ArrayList arrayList, ChooseAppsLayout chooseAppsLayout, View view) {
        this.this$0 = this$0;
        this.val$subList = arrayList;
        this.val$dialog = chooseAppsLayout;
        this.val$anchorView = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes val$subList, so the list must be in the adapter's order.
        AppInfo app = (AppInfo) this.val$subList.get(position);
        if (this.val$dialog.isSetDefault()) {
            // The anchor must be a BubbleTextView tagged with a ShortcutInfo, otherwise the casts
            // throw.
            ShortcutInfo shortcutInfo2 = (ShortcutInfo) this.val$anchorView.getTag();
            ShortcutInfo info = app.makeShortcut();
            // Cell, screen, id and container are copied from the old item so the database update
            // rewrites the same row in the same place.
            info.cellX = shortcutInfo2.cellX;
            info.cellY = shortcutInfo2.cellY;
            info.screenId = shortcutInfo2.screenId;
            info.id = shortcutInfo2.id;
            info.container = shortcutInfo2.container;
            BubbleTextView icon = (BubbleTextView) this.val$anchorView;
            // The cached icon is dropped first so applyFromShortcutInfo loads a fresh one.
            // info.intent must be non-null here.
            this.this$0.mIconCache.remove(info.intent.getComponent(), UserHandleCompat.myUserHandle());
            icon.applyFromShortcutInfo(info, this.this$0.mIconCache);
            LauncherModel.updateItemInDatabase(this.this$0, info);
        }
        // The app opens whether or not the icon was replaced, then the chooser leaves the drag
        // layer.
        AppUtil.openPackage(LauncherApplication.getContext(), app.componentName.getPackageName());
        this.this$0.mDragLayer.removeView(this.val$dialog);
    }
}
