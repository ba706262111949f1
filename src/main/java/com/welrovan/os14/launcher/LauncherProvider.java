package com.welrovan.os14.launcher;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The launcher's own database: one row per home-screen item in the favorites table.
 */
public class LauncherProvider extends SQLiteOpenHelper {
    static final String DATABASE_NAME = "launcher.db";
    static final String TABLE_FAVORITES = "favorites";
    static final String _ID = "_id";
    static final String TITLE = "title";
    static final String INTENT = "intent";
    static final String CONTAINER = "container";
    static final String SCREEN = "screen";
    static final String CELLX = "cellX";
    static final String CELLY = "cellY";
    static final String SPANX = "spanX";
    static final String SPANY = "spanY";
    static final String ITEM_TYPE = "itemType";
    /** Which built-in widget a row of item type 5 holds (LauncherAppWidgetInfo). */
    static final String APPWIDGET_ID = "appWidgetId";

    /** The first-run folder that gathers the preinstalled system apps. */
    public static final long S_SYSTEM_FOLDER_ID = 1;
    static final long TOOLBOX_FOLDER_ID = 2;

    private boolean mCreated;

    public LauncherProvider(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    /** Whether the database was just created with the default workspace; asked once, on the first load. */
    boolean takeCreated() {
        boolean created = mCreated;
        mCreated = false;
        return created;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER,"
                + " spanX INTEGER DEFAULT 1, spanY INTEGER DEFAULT 1, itemType INTEGER,"
                + " appWidgetId INTEGER DEFAULT -1)");
        loadDefaultWorkspace(db);
        mCreated = true;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * First-run content on the first page: the system folder top left, the toolbox folder top
     * right and the add-app shortcut bottom left, where the guide tips point at them.
     */
    private void loadDefaultWorkspace(SQLiteDatabase db) {
        Context context = LauncherApplication.getContext();
        int countX = com.welrovan.os14.launcher.setting.data.SettingData.getDesktopGridColumn(context);
        int countY = com.welrovan.os14.launcher.setting.data.SettingData.getDesktopGridRow(context);
        insertDefault(db, S_SYSTEM_FOLDER_ID, context.getString(R.string.folder_system_title), null,
                ItemInfo.ITEM_TYPE_FOLDER, 0, 0);
        insertDefault(db, TOOLBOX_FOLDER_ID, context.getString(R.string.folder_toolbox_title), null,
                ItemInfo.ITEM_TYPE_FOLDER, countX - 1, 0);
        Intent addApp = new Intent(Intent.ACTION_VIEW, Uri.parse(Launcher.URI_SCHEMA + "://add_app_icon"));
        insertDefault(db, 3, context.getString(R.string.add_app_icon_title), addApp.toUri(0),
                ItemInfo.ITEM_TYPE_SHORTCUT, 0, countY - 1);
    }

    private static void insertDefault(SQLiteDatabase db, long id, String title, String intent, int type,
            int cellX, int cellY) {
        ContentValues values = new ContentValues();
        values.put(_ID, id);
        values.put(TITLE, title);
        values.put(INTENT, intent);
        values.put(CONTAINER, ItemInfo.CONTAINER_DESKTOP);
        values.put(SCREEN, 0);
        values.put(CELLX, cellX);
        values.put(CELLY, cellY);
        values.put(ITEM_TYPE, type);
        db.insert(TABLE_FAVORITES, null, values);
    }
}
