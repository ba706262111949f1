/*
 * Builds the launcher's data: it lists launchable apps into the shared sBgAllApps list, groups
 * them into the App Library folders, reads the favorites table into desktop items and folders, and
 * places apps that have no row yet. startLoader runs loadWorkspace on an AsyncTask worker and
 * passes the result to Callbacks.bindItems on the main thread. sBgAllApps and sAppLibraryFolders
 * are static and guarded by synchronizing on themselves, and the static database helpers write
 * through the provider held by LauncherAppState. updateAppLibraryFolders reads the apps from
 * sBgAllApps, so it runs after that list changes.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.welrovan.os14.launcher.compat.LauncherActivityInfoCompat;
import com.welrovan.os14.launcher.compat.LauncherAppsCompat;
import com.welrovan.os14.launcher.compat.UserHandleCompat;
import com.welrovan.os14.launcher.setting.data.SettingData;

import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Loads the launchable apps and the home-screen items from the database, and writes item moves.
 */
public class LauncherModel {
    /** The App Library's category folders. */
    public static final HashMap<Object, FolderInfo> sAppLibraryFolders = new HashMap<>();
    /** Every launchable app, as last loaded. */
    static final ArrayList<AppInfo> sBgAllApps = new ArrayList<>();

    private final Context mContext;
    private final IconCache mIconCache;

    public interface Callbacks {
        /** Desktop items and folders (with their contents) to show, once the load is done. */
        void bindItems(ArrayList<ItemInfo> items);
    }

    LauncherModel(Context context, IconCache iconCache) {
        mContext = context;
        mIconCache = iconCache;
    }

    /** Loads on a background thread, then binds on the main thread. */
    void startLoader(final Callbacks callbacks) {
        // Each call starts a separate task; the callbacks are held until that task finishes.
        new LoaderTask(this, callbacks).execute();
    }

    /**
     * Static, so it reaches the model only through mModel; doInBackground runs on a worker thread
     * and onPostExecute on the main thread, so bindItems gets the list on the main thread.
     */
    private static final class LoaderTask extends AsyncTask<Void, Void, ArrayList<ItemInfo>> {
        private final LauncherModel mModel;
        private final Callbacks mCallbacks;

        LoaderTask(LauncherModel model, Callbacks callbacks) {
            mModel = model;
            mCallbacks = callbacks;
        }

        @Override
        protected ArrayList<ItemInfo> doInBackground(Void... params) {
            return mModel.loadWorkspace();
        }

        @Override
        protected void onPostExecute(ArrayList<ItemInfo> items) {
            mCallbacks.bindItems(items);
        }
    }

    private static SQLiteDatabase getDb(Context context) {
        // The database comes from the provider of the singleton state, which is created on first
        // use.
        return LauncherAppState.getInstance().getProvider().getWritableDatabase();
    }

    /**
     * Reads the items, drops the apps that are gone, fills titles and icons, and places the apps
     * that have no item yet: on the first run the system apps go into the system folder.
     */
    ArrayList<ItemInfo> loadWorkspace() {
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        ArrayList<AppInfo> apps = new ArrayList<>();
        // Lists the launcher activities of the current user, with null as the package filter.
        for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(mContext).getActivityList(null, user)) {
            // The launcher's own activities are left out, so it does not list itself.
            if (!info.getComponentName().getPackageName().equals(mContext.getPackageName())) {
                apps.add(new AppInfo(info, mIconCache));
            }
        }
        // The list is replaced under its own lock, so getAppLibraryShortcuts never copies a
        // half-filled list.
        synchronized (sBgAllApps) {
            sBgAllApps.clear();
            sBgAllApps.addAll(apps);
            // Hidden apps stay out of the drawer and the App Library.
            for (int i = sBgAllApps.size() - 1; i >= 0; i--) {
                // Walking backwards lets remove(i) run without shifting entries not yet checked.
                if (SettingData.isHideAppsPkg(mContext, sBgAllApps.get(i).componentName.getPackageName())) {
                    sBgAllApps.remove(i);
                }
            }
        }
        // The local apps list still holds hidden apps, so the favorites pass below can match their
        // rows.
        updateAppLibraryFolders(mContext);
        SQLiteDatabase db = getDb(mContext);
        // Read once per load; only when it is true do new system apps go into the system folder
        // instead of onto the desktop.
        boolean firstRun = LauncherAppState.getInstance().getProvider().takeCreated();
        ArrayList<ItemInfo> items = new ArrayList<>();
        // Folders by row id, so shortcuts naming a folder as container can be attached once every
        // row is read.
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        // Components that already have a row, hidden ones included, so the placement pass does not
        // add them again.
        HashSet<ComponentName> present = new HashSet<>();
        ArrayList<ShortcutInfo> folderItems = new ArrayList<>();
        // Column indexes below follow this select list: 0 _id, 1 title, 2 intent, 3 container, 4
        // screen, 5 to 8 cell and span, 9 itemType, 10 appWidgetId.
        try (Cursor c = db.rawQuery("SELECT _id, title, intent, container, screen, cellX, cellY, spanX, spanY,"
                + " itemType, appWidgetId FROM favorites", null)) {
            while (c.moveToNext()) {
                int itemType = c.getInt(9);
                ItemInfo item;
                // A folder row keeps only its title here; its contents come from rows that name
                // its id as container.
                if (itemType == ItemInfo.ITEM_TYPE_FOLDER) {
                    FolderInfo folder = new FolderInfo();
                    folder.title = c.getString(1);
                    folders.put(c.getLong(0), folder);
                    item = folder;
                } else if (itemType == LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET) {
                    item = new LauncherAppWidgetInfo(c.getInt(10), itemType);
                } else {
                    ShortcutInfo info = new ShortcutInfo();
                    try {
                        // A null or unparsable intent leaves info.intent null, and findApp then
                        // returns null; a row of a type other than application is still kept and
                        // gets the add-app icon below.
                        info.intent = c.isNull(2) ? null : Intent.parseUri(c.getString(2), 0);
                    } catch (URISyntaxException e) {
                        info.intent = null;
                    }
                    ComponentName cn = info.intent == null ? null : info.intent.getComponent();
                    AppInfo app = findApp(apps, cn);
                    // Only application rows are deleted for a missing app; other shortcut rows
                    // stay even when their component is not installed.
                    if (itemType == ItemInfo.ITEM_TYPE_APPLICATION && app == null) {
                        // The app was uninstalled while the launcher was away.
                        deleteRow(db, c.getLong(0));
                        continue;
                    }
                    present.add(cn);
                    if (cn != null && SettingData.isHideAppsPkg(mContext, cn.getPackageName())) {
                        // A hidden app keeps its row and place, but is not shown.
                        continue;
                    }
                    info.title = c.getString(1);
                    // As on newly placed items: the tidy spares apps installed within its period.
                    if (app != null) {
                        info.firstInstallTime = app.firstInstallTime;
                    }
                    if (cn != null) {
                        mIconCache.getTitleAndIcon(info, info.intent, user);
                    } else {
                        info.setIcon(Utilities.createIconBitmap(mContext.getResources().getDrawable(R.drawable.core_add_app_icon), mContext));
                    }
                    item = info;
                }
                // These fields are set for every row kind after the branch; rows that reached a
                // continue above are not returned.
                item.id = c.getLong(0);
                item.itemType = itemType;
                item.container = c.getLong(3);
                item.screenId = c.getLong(4);
                item.cellX = c.getInt(5);
                item.cellY = c.getInt(6);
                item.spanX = c.getInt(7);
                item.spanY = c.getInt(8);
                // Only desktop-level items are returned; shortcuts in a container go to
                // folderItems, and any other item type inside a container is left out of the
                // result.
                if (item.container == ItemInfo.CONTAINER_DESKTOP) {
                    items.add(item);
                } else if (item instanceof ShortcutInfo) {
                    folderItems.add((ShortcutInfo) item);
                }
            }
        }
        // Attached after the loop because a folder row may come after its children in the cursor;
        // a child whose container matches no folder row is not shown, but its row stays.
        for (ShortcutInfo info : folderItems) {
            FolderInfo folder = folders.get(info.container);
            if (folder != null) {
                folder.contents.add(info);
            }
        }
        // The folder with the provider's fixed system-folder id; if that row is missing this is
        // null and system apps go to the desktop.
        FolderInfo systemFolder = folders.get(LauncherProvider.S_SYSTEM_FOLDER_ID);
        // Built from the desktop items only; each place call then marks its own cell taken.
        Occupancy occupancy = new Occupancy(items);
        for (AppInfo app : apps) {
            if (present.contains(app.componentName)
                    || SettingData.isHideAppsPkg(mContext, app.componentName.getPackageName())) {
                continue;
            }
            ShortcutInfo info = app.makeShortcut();
            // cellX is the next index in the folder: with two apps already inside, the new one
            // gets cellX 2, with screenId and cellY 0.
            if (firstRun && systemFolder != null && isSystemApp(app)) {
                info.container = systemFolder.id;
                info.cellX = systemFolder.contents.size();
                info.cellY = 0;
                info.screenId = 0;
                systemFolder.contents.add(info);
            } else {
                occupancy.place(info);
                items.add(info);
            }
            // Each new app gets a row and its id here, so on the next load it is in present and is
            // not placed again.
            addItemToDatabase(mContext, info);
        }
        return items;
    }

    /**
     * Any lookup failure, such as a package removed since it was listed, counts as not a system
     * app.
     */
    private boolean isSystemApp(AppInfo app) {
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(app.componentName.getPackageName(), 0);
            return (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Linear search by component; a null cn matches nothing, since ComponentName.equals(null) is
     * false.
     */
    private static AppInfo findApp(ArrayList<AppInfo> apps, ComponentName cn) {
        for (AppInfo app : apps) {
            if (app.componentName.equals(cn)) {
                return app;
            }
        }
        return null;
    }

    /** The taken desktop cells, to put new items in the first free one, page by page. */
    private final class Occupancy {
        /**
         * Cells are stored as single numbers from key; the grid size is read once, when the loader
         * creates this object.
         */
        final HashSet<Long> taken = new HashSet<>();
        final int countX = SettingData.getDesktopGridColumn(mContext);
        final int countY = SettingData.getDesktopGridRow(mContext);

        Occupancy(ArrayList<ItemInfo> items) {
            for (ItemInfo item : items) {
                // A widget takes every cell of its span.
                for (int x = item.cellX; x < item.cellX + item.spanX; x++) {
                    for (int y = item.cellY; y < item.cellY + item.spanY; y++) {
                        // Every cell a multi-cell item covers is marked, so place skips the cells
                        // under a widget's span.
                        taken.add(key(item.screenId, x, y));
                    }
                }
            }
        }

        /**
         * Numbers cells page by page, then row by row: in a 4 by 6 grid, screen 1, x 2, y 3 gives
         * 24 + 12 + 2 = 38.
         */
        long key(long screen, int x, int y) {
            return screen * countX * countY + y * countX + x;
        }

        /**
         * Takes the lowest free number and decodes it: 38 in a 4 by 6 grid gives screenId 38 / 24
         * = 1, cellY (38 % 24) / 4 = 3 and cellX 38 % 4 = 2.
         */
        void place(ItemInfo info) {
            long cell = 0;
            while (taken.contains(cell)) {
                cell++;
            }
            taken.add(cell);
            info.container = ItemInfo.CONTAINER_DESKTOP;
            info.screenId = cell / (countX * countY);
            info.cellY = (int) (cell % (countX * countY)) / countX;
            info.cellX = (int) (cell % countX);
        }
    }

    /** The launchable activities of one package, as shortcuts not yet placed. */
    ArrayList<ShortcutInfo> loadPackage(String packageName) {
        // Each activity is appended to sBgAllApps and returned as a shortcut with no cell and no
        // row, so the caller places and saves it.
        ArrayList<ShortcutInfo> added = new ArrayList<>();
        for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(mContext)
                .getActivityList(packageName, UserHandleCompat.myUserHandle())) {
            // The cached entry is dropped first, so the new AppInfo does not reuse one cached
            // before the package changed.
            mIconCache.remove(info.getComponentName(), info.getUser());
            AppInfo app = new AppInfo(info, mIconCache);
            synchronized (sBgAllApps) {
                sBgAllApps.add(app);
            }
            added.add(app.makeShortcut());
        }
        // Regrouped so the library includes the apps just added.
        updateAppLibraryFolders(mContext);
        return added;
    }

    /**
     * Serializes the item through onAddToDatabase and stores the new row id in item.id;
     * SQLiteDatabase.insert returns -1 when the insert fails.
     */
    public static void addItemToDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        item.id = getDb(context).insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }

    /**
     * Rewrites the columns onAddToDatabase puts for the row whose _id is item.id; an id with no
     * row changes nothing.
     */
    public static void updateItemInDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        getDb(context).update(LauncherProvider.TABLE_FAVORITES, values, "_id = ?", new String[]{String.valueOf(item.id)});
    }

    public static void deleteItemFromDatabase(Context context, ItemInfo item) {
        deleteRow(getDb(context), item.id);
    }

    private static void deleteRow(SQLiteDatabase db, long id) {
        db.delete(LauncherProvider.TABLE_FAVORITES, "_id = ?", new String[]{String.valueOf(id)});
    }

    /** Shortcuts of every launchable app, for the App Library. */
    public static ArrayList<ShortcutInfo> getAppLibraryShortcuts(Context context) {
        // Shortcuts are made under the lock, so callers can iterate and change the returned list
        // without holding it.
        ArrayList<ShortcutInfo> list = new ArrayList<>();
        synchronized (sBgAllApps) {
            for (AppInfo app : sBgAllApps) {
                list.add(app.makeShortcut());
            }
        }
        return list;
    }

    /**
     * Regroups the App Library's folders from the loaded apps, one folder per
     * ApplicationInfo.category, then tells a built library to rebuild.
     */
    static void updateAppLibraryFolders(Context context) {
        PackageManager pm = context.getPackageManager();
        HashMap<Object, FolderInfo> folders = new HashMap<>();
        for (ShortcutInfo info : getAppLibraryShortcuts(context)) {
            String pkg = info.intent.getComponent().getPackageName();
            // A package the manager cannot find stays in CATEGORY_UNDEFINED.
            int category = ApplicationInfo.CATEGORY_UNDEFINED;
            try {
                category = pm.getApplicationInfo(pkg, 0).category;
            } catch (PackageManager.NameNotFoundException e) {
            }
            // Keys are boxed category ints, so apps of one category share a folder;
            // getCategoryTitle returns null for categories without a title, such as undefined,
            // which then take the library_category_other string.
            FolderInfo folder = folders.get(category);
            if (folder == null) {
                folder = new FolderInfo();
                CharSequence title = ApplicationInfo.getCategoryTitle(context, category);
                folder.title = title != null ? title : context.getString(R.string.library_category_other);
                folders.put(category, folder);
            }
            folder.contents.add(info);
        }
        for (FolderInfo folder : folders.values()) {
            // Each folder is sorted by title before it is published.
            Collections.sort(folder.contents, getAppNameComparator());
        }
        // The map is swapped under its lock only after all folders are built and sorted, so a
        // reader never sees a half-grouped library.
        synchronized (sAppLibraryFolders) {
            sAppLibraryFolders.clear();
            sAppLibraryFolders.putAll(folders);
        }
        // Sent after the swap, so a receiver reading sAppLibraryFolders gets the new grouping; the
        // action is the app's package name plus .refresh_library.
        context.sendBroadcast(new Intent(context.getPackageName() + ".refresh_library"));
    }

    /**
     * Compares titles with the default locale's Collator, so order follows that locale's rules
     * rather than raw char codes; a null title compares as an empty string, before any non-empty
     * title.
     */
    public static Comparator<ItemInfo> getAppNameComparator() {
        final Collator collator = Collator.getInstance();
        return (a, b) -> collator.compare(a.title == null ? "" : a.title.toString(), b.title == null ? "" : b.title.toString());
    }
}
