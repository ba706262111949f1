/*
 * Holds an item's launch intent and an icon bitmap that is filled on demand, and writes the intent
 * as a URI string when the item is saved.
 */
package com.welrovan.os14.launcher;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * An app or shortcut icon on the home screen or in a folder.
 */
public class ShortcutInfo extends ItemInfo {
    public Intent intent;
    public long firstInstallTime;
    private Bitmap mIcon;

    public ShortcutInfo() {
        itemType = ITEM_TYPE_SHORTCUT;
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    /**
     * Asks iconCache for the title and icon only while mIcon is null; the value returned is
     * whatever mIcon holds after that call.
     */
    public Bitmap getIcon(IconCache iconCache) {
        if (mIcon == null) {
            iconCache.getTitleAndIcon(this, intent, user);
        }
        return mIcon;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        // A null intent is stored as a null column value; otherwise toUri(0) gives its string
        // form.
        values.put(LauncherProvider.INTENT, intent == null ? null : intent.toUri(0));
    }
}
