/*
 * Runnable run after packages are added. It removes from the system folder each shortcut whose
 * intent matches a newly added app, then schedules a tidy step for when the launcher is resumed.
 */
package com.welrovan.os14.launcher;

import java.util.ArrayList;

final class PackageAddedTidyRunnable implements Runnable {
    final Launcher launcher;
    final ArrayList addItems;

    PackageAddedTidyRunnable(Launcher launcher, ArrayList addItems) {
        this.launcher = launcher;
        this.addItems = addItems;
    }

    @Override
    public final void run() {
        FolderIcon folderIcon = this.launcher.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
        if (folderIcon != null) {
            FolderInfo folderInfo = folderIcon.getFolderInfo();
            if (folderInfo != null) {
                // Intents are compared by their toString text. Only the first match for each added
                // app is removed, and added items with a null intent are skipped.
                for (int itemIndex = 0; itemIndex < this.addItems.size(); itemIndex++) {
                    ShortcutInfo app = (ShortcutInfo) this.addItems.get(itemIndex);
                    if (app.intent != null) {
                        for (int i = 0; i < folderInfo.contents.size(); i++) {
                            ShortcutInfo shortcutInfo = (ShortcutInfo) folderInfo.contents.get(i);
                            if (shortcutInfo.intent != null && shortcutInfo.intent.toString().equals(app.intent.toString())) {
                                folderIcon.getFolderInfo().remove(shortcutInfo, false);
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The tidy step is scheduled even when the system folder or its info is missing.
        Launcher.runWhenResumed(this.launcher, new TidyLeftUpRunnable(this));
    }
}
