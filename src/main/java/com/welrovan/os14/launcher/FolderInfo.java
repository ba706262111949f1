package com.welrovan.os14.launcher;

import java.util.ArrayList;

/**
 * A folder of shortcuts; its icon and open view follow its contents through FolderListener.
 */
public class FolderInfo extends ItemInfo {
    public final ArrayList<ShortcutInfo> contents = new ArrayList<>();
    final ArrayList<FolderListener> listeners = new ArrayList<>();

    public FolderInfo() {
        itemType = ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
        itemsChanged();
    }

    /** Removes an item and its row; the views update at once, without animation. */
    public void remove(ShortcutInfo item, boolean animate) {
        contents.remove(item);
        if (item.id != NO_ID) {
            LauncherModel.deleteItemFromDatabase(LauncherApplication.getContext(), item);
        }
        itemsChanged();
    }

    void itemsChanged() {
        for (FolderListener listener : listeners) {
            listener.onItemsChanged();
        }
    }

    void addListener(FolderListener listener) {
        listeners.add(listener);
    }

    interface FolderListener {
        void onItemsChanged();
    }
}
