package com.welrovan.os14.launcher;

import java.util.ArrayList;

/**
 * Drops newly added apps from the system folder, then schedules a workspace tidy.
 */
final class Launcher$157 implements Runnable {
    final Launcher this$0;
    final ArrayList val$addItems;

    Launcher$157(Launcher this$0, ArrayList arrayList) {
        this.this$0 = this$0;
        this.val$addItems = arrayList;
    }

    @Override
    public final void run() {
        // With no system folder, or no folder info, removal is skipped but the tidy still runs.
        FolderIcon fi = this.this$0.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
        if (fi != null) {
            FolderInfo folderInfo = fi.getFolderInfo();
            if (folderInfo != null) {
                for (int m = 0; m < this.val$addItems.size(); m++) {
                    // Every entry must be a ShortcutInfo; anything else throws ClassCastException.
                    ShortcutInfo app = (ShortcutInfo) this.val$addItems.get(m);
                    if (app.intent != null) {
                        for (int i = 0; i < folderInfo.contents.size(); i++) {
                            ShortcutInfo shortcutInfo = (ShortcutInfo) folderInfo.contents.get(i);
                            // Intents match by their toString form. The break removes at most one
                            // folder entry per added item.
                            if (shortcutInfo.intent != null && shortcutInfo.intent.toString().equals(app.intent.toString())) {
                                fi.getFolderInfo().remove(shortcutInfo, false);
                                break;
                            }
                        }
                    }
                }
            }
        }
        Launcher$157$1 tidyTask = new Launcher$157$1(this);
        Launcher.access$8000(this.this$0, tidyTask);
    }
}
