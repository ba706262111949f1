package com.welrovan.os14.launcher;

import android.content.ContentValues;

import com.welrovan.os14.launcher.compat.UserHandleCompat;

/**
 * One item on the home screen: where it sits (container, screen, cell) and what it is.
 */
public class ItemInfo {
    public static final int NO_ID = -1;
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final long CONTAINER_DESKTOP = -100;

    public long id = NO_ID;
    public int itemType;
    public long container = NO_ID;
    public long screenId = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    public UserHandleCompat user = UserHandleCompat.myUserHandle();
    /** Set when the view moved and its row must be written again. */
    public boolean requiresDbUpdate;

    /** The columns of this item's row, other than its id. */
    void onAddToDatabase(ContentValues values) {
        values.put(LauncherProvider.ITEM_TYPE, itemType);
        values.put(LauncherProvider.CONTAINER, container);
        values.put(LauncherProvider.SCREEN, screenId);
        values.put(LauncherProvider.CELLX, cellX);
        values.put(LauncherProvider.CELLY, cellY);
        values.put(LauncherProvider.SPANX, spanX);
        values.put(LauncherProvider.SPANY, spanY);
        values.put(LauncherProvider.TITLE, title == null ? null : title.toString());
    }
}
