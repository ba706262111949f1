package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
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
        new LoaderTask(this, callbacks).execute();
    }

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
        return new LauncherProvider(context).getWritableDatabase();
    }

    /**
     * Reads the items, drops the apps that are gone, fills titles and icons, and places the apps
     * that have no item yet: on the first run the system apps go into the system folder.
     */
    ArrayList<ItemInfo> loadWorkspace() {
        UserHandleCompat user = UserHandleCompat.myUserHandle();
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(mContext).getActivityList(null, user)) {
            if (!info.getComponentName().getPackageName().equals(mContext.getPackageName())) {
                apps.add(new AppInfo(info, mIconCache));
            }
        }
        synchronized (sBgAllApps) {
            sBgAllApps.clear();
            sBgAllApps.addAll(apps);
        }
        SQLiteDatabase db = getDb(mContext);
        ArrayList<ItemInfo> items = new ArrayList<>();
        HashMap<Long, FolderInfo> folders = new HashMap<>();
        HashSet<ComponentName> present = new HashSet<>();
        ArrayList<ShortcutInfo> folderItems = new ArrayList<>();
        long maxId = 0;
        try (Cursor c = db.rawQuery("SELECT _id, title, intent, container, screen, cellX, cellY, spanX, spanY,"
                + " itemType FROM favorites", null)) {
            while (c.moveToNext()) {
                int itemType = c.getInt(9);
                ItemInfo item;
                if (itemType == ItemInfo.ITEM_TYPE_FOLDER) {
                    FolderInfo folder = new FolderInfo();
                    folder.title = c.getString(1);
                    folders.put(c.getLong(0), folder);
                    item = folder;
                } else {
                    ShortcutInfo info = new ShortcutInfo();
                    try {
                        info.intent = c.isNull(2) ? null : Intent.parseUri(c.getString(2), 0);
                    } catch (URISyntaxException e) {
                        info.intent = null;
                    }
                    ComponentName cn = info.intent == null ? null : info.intent.getComponent();
                    if (itemType == ItemInfo.ITEM_TYPE_APPLICATION && findApp(apps, cn) == null) {
                        // The app was uninstalled while the launcher was away.
                        deleteRow(db, c.getLong(0));
                        continue;
                    }
                    present.add(cn);
                    info.title = c.getString(1);
                    mIconCache.getTitleAndIcon(info, info.intent, user);
                    if (info.title == null) {
                        info.title = c.getString(1);
                    }
                    item = info;
                }
                item.id = c.getLong(0);
                item.itemType = itemType;
                item.container = c.getLong(3);
                item.screenId = c.getLong(4);
                item.cellX = c.getInt(5);
                item.cellY = c.getInt(6);
                item.spanX = c.getInt(7);
                item.spanY = c.getInt(8);
                maxId = Math.max(maxId, item.id);
                if (item.container == ItemInfo.CONTAINER_DESKTOP) {
                    items.add(item);
                } else if (item instanceof ShortcutInfo) {
                    folderItems.add((ShortcutInfo) item);
                }
            }
        }
        for (ShortcutInfo info : folderItems) {
            FolderInfo folder = folders.get(info.container);
            if (folder != null) {
                folder.contents.add(info);
            }
        }
        boolean firstRun = maxId <= 3;
        FolderInfo systemFolder = folders.get(LauncherProvider.S_SYSTEM_FOLDER_ID);
        Occupancy occupancy = new Occupancy(items);
        for (AppInfo app : apps) {
            if (present.contains(app.componentName)) {
                continue;
            }
            ShortcutInfo info = app.makeShortcut();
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
            addItemToDatabase(mContext, info);
        }
        return items;
    }

    private boolean isSystemApp(AppInfo app) {
        try {
            ApplicationInfo ai = mContext.getPackageManager().getApplicationInfo(app.componentName.getPackageName(), 0);
            return (ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
            return false;
        }
    }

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
        final HashSet<Long> taken = new HashSet<>();
        final int countX = SettingData.getDesktopGridColumn(mContext);
        final int countY = SettingData.getDesktopGridRow(mContext);

        Occupancy(ArrayList<ItemInfo> items) {
            for (ItemInfo item : items) {
                taken.add(key(item.screenId, item.cellX, item.cellY));
            }
        }

        long key(long screen, int x, int y) {
            return screen * countX * countY + y * countX + x;
        }

        void place(ItemInfo info) {
            long k = 0;
            while (taken.contains(k)) {
                k++;
            }
            taken.add(k);
            info.container = ItemInfo.CONTAINER_DESKTOP;
            info.screenId = k / (countX * countY);
            info.cellY = (int) (k % (countX * countY)) / countX;
            info.cellX = (int) (k % countX);
        }
    }

    /** The launchable activities of one package, as shortcuts not yet placed. */
    ArrayList<ShortcutInfo> loadPackage(String packageName) {
        ArrayList<ShortcutInfo> added = new ArrayList<>();
        for (LauncherActivityInfoCompat info : LauncherAppsCompat.getInstance(mContext)
                .getActivityList(packageName, UserHandleCompat.myUserHandle())) {
            mIconCache.remove(info.getComponentName(), info.getUser());
            AppInfo app = new AppInfo(info, mIconCache);
            synchronized (sBgAllApps) {
                sBgAllApps.add(app);
            }
            added.add(app.makeShortcut());
        }
        return added;
    }

    public static void addItemToDatabase(Context context, ItemInfo item) {
        ContentValues values = new ContentValues();
        item.onAddToDatabase(values);
        item.id = getDb(context).insert(LauncherProvider.TABLE_FAVORITES, null, values);
    }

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
        ArrayList<ShortcutInfo> list = new ArrayList<>();
        synchronized (sBgAllApps) {
            for (AppInfo app : sBgAllApps) {
                list.add(app.makeShortcut());
            }
        }
        return list;
    }

    public static Comparator<ItemInfo> getAppNameComparator() {
        final Collator collator = Collator.getInstance();
        return (a, b) -> collator.compare(a.title == null ? "" : a.title.toString(), b.title == null ? "" : b.title.toString());
    }
}
