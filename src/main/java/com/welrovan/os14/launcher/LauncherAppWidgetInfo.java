package com.welrovan.os14.launcher;

import android.content.ContentValues;
import android.view.View;

/**
 * A built-in widget on the home screen. appWidgetId says which one (see LauncherKKWidgetHost);
 * itemType is 5 for built-in widgets.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public static final int ITEM_TYPE_KK_WIDGET = 5;

    public int appWidgetId;
    public int minSpanX = 1;
    public int minSpanY = 1;
    /** The view LauncherKKWidgetHost.createView built for this item, once bound. */
    View hostView;

    public LauncherAppWidgetInfo(int appWidgetId, int itemType) {
        this.appWidgetId = appWidgetId;
        this.itemType = itemType;
    }

    @Override
    void onAddToDatabase(ContentValues values) {
        super.onAddToDatabase(values);
        values.put(LauncherProvider.APPWIDGET_ID, appWidgetId);
    }
}
