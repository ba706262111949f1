/*
 * Shows an app library: a search bar, an overflow menu and a two-column grid of folders. initUI
 * builds the folder list in a fixed order: a suggested folder first, then a new-install folder
 * when it has apps, then the non-empty shared library folders sorted by name. refresh runs initUI
 * and then creates and binds a Folder view for each entry in mFolderMap, the map handed to the
 * adapter. A broadcast whose action is the package name plus ".refresh_library" triggers refresh.
 * Downward drags that start while the list is at its top are taken from the list and passed to a
 * FlingGesture, whose callback can open search.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.view.ViewConfigurationCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.SearchActivity;
import com.example.search.model.SearchAppItem;
import com.welrovan.os14.analytics.StatsLogger;
import com.welrovan.os14.launcher.compat.LauncherActivityInfoCompat;
import com.welrovan.os14.launcher.compat.LauncherAppsCompat;
import com.welrovan.os14.launcher.compat.UserHandleCompat;
import com.welrovan.os14.launcher.data.DrawerSortByFavoriteManager;
import com.welrovan.os14.launcher.gesture.FlingGesture;
import com.welrovan.os14.launcher.library.LibraryController;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.setting.pref.LibrarySettingActivity;
import com.welrovan.os14.launcher.util.AppUtil;
import com.welrovan.os14.launcher.widget.SimpleDropDownAdapter;
import com.welrovan.os14.launcher.widget.SimpleDropDownAdapter.DropDownItem;
import com.welrovan.os14.launcher.widget.SimpleSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class OSAppLibraryLayout extends FrameLayout implements Insettable, FlingGesture.FlingListener, LibraryController.LibraryLayoutImpl, SimpleSpinner.OnDropDownListener {
    private ArrayList<SearchAppItem> allApps = new ArrayList<>();
    private ArrayList<String> folderPkgs1 = new ArrayList<>();
    private ArrayList<String> folderPkgs2 = new ArrayList<>();
    /**
     * Entries for the suggested folder. Every add site checks that the size is below 8, so the
     * list never holds more than 8; initUI clears and refills it.
     */
    ArrayList<ShortcutInfo> infos = new ArrayList<>();
    /**
     * Always placed first in the folder list; like the new-install folder it gets id -111L, which
     * refresh uses to mark both read-only.
     */
    FolderInfo suggestFolderInfo = new FolderInfo();
    FolderInfo newInstallFolderInfo = new FolderInfo();
    boolean isDark = false;
    /**
     * Cleared by initUI and filled by refresh with one Folder per FolderInfo; the same instance is
     * passed to each new adapter, so entries added after the adapter is built are in the map it
     * holds.
     */
    private HashMap<FolderInfo, Folder> mFolderMap = new HashMap<>();
    /**
     * Final display order: suggested folder, then the new-install folder if non-empty, then the
     * sorted library folders.
     */
    private ArrayList<FolderInfo> mFolderInfos = new ArrayList<>();
    OSAppLibraryFolderListAdapter adapter;
    Launcher mLauncher;
    View libraryLayout;
    RecyclerView recyclerView;
    View searchDivider;
    SimpleSpinner libraryMore;
    View searchBar;
    View searchBarBg;
    /**
     * The initial values are set on ACTION_DOWN; the last values are updated after each event, so
     * during a move they still hold the previous event's position.
     */
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchSlop;
    private FlingGesture mFlingGesture;
    TextView searchBarSummary;
    private LayoutInflater mInflater;
    BroadcastReceiver receiver;

    public OSAppLibraryLayout(Launcher launcher) {
        super(launcher);
        mLauncher = launcher;
        // Paging slop, scaled for the display, is the threshold for both axes in
        // onInterceptTouchEvent.
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(launcher));
        isDark = SettingData.getNightModeEnable(mLauncher);
        this.mInflater = ((LayoutInflater)mLauncher.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        // Inflates into this view, so the findViewById calls below only work after this line.
        this.mInflater.inflate(R.layout.os_app_library_layout, this);
        libraryLayout = findViewById(R.id.library_root);
        // A tap on the root that no child consumes closes the library.
        libraryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mLauncher.hideLibrary(true);
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        libraryMore = findViewById(R.id.library_more);
        searchBar = findViewById(R.id.search_bar_layout);
        searchBarBg = findViewById(R.id.search_bar);
        searchBarBg.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                mLauncher.setRecentAppsToSearchPage();
                SearchActivity.start(mLauncher, false, false);
            }
        });

        searchBarSummary = findViewById(R.id.search_box_input);
        if (isDark) {
            // The dark branch swaps the search bar background, tints the hint text and search
            // icon, and tints the overflow button; the light branch keeps the default background
            // and leaves the overflow button untinted.
            this.searchBarBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.os_library_search_bar_bg_black));
            this.searchBarSummary.setTextColor(-1426063361);
            Drawable searchIcon = getResources().getDrawable(R.drawable.quantum_ic_search_white_24);
            searchIcon.setColorFilter(-1275068417, PorterDuff.Mode.SRC_IN);
            this.searchBarSummary.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
            this.libraryMore.setColorFilter(-1426063361, PorterDuff.Mode.SRC_IN);
        } else {
            this.searchBarSummary.setTextColor(Color.WHITE);
            Drawable searchIcon = getResources().getDrawable(R.drawable.quantum_ic_search_white_24);
            searchIcon.setColorFilter(-1275068417, PorterDuff.Mode.SRC_IN);
            this.searchBarSummary.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        });
        mFlingGesture = new FlingGesture();
        mFlingGesture.setListener(this);
        this.searchDivider = findViewById(R.id.search_divider);
        // The divider starts hidden and is faded in by the scroll listener below.
        this.searchDivider.setAlpha(0.0F);
        // If this gives 40 px, a scroll distance of 10 px sets alpha 0.25, and 40 px or more keeps
        // it at 1.
        float dividerFadeDistance = Utilities.pxFromDp(20.0F, getResources().getDisplayMetrics());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Fade the divider in over the first pixels of scrolling
                searchDivider.setAlpha(Math.min(1.0F, getScrollYDistance(view) / dividerFadeDistance));
            }
        });
        // Menu ids 201 and 202 must match the checks in onDropDownItemClick.
        if (libraryMore != null) {
            ArrayList<DropDownItem> items = new ArrayList<>();
            items.add(new DropDownItem(201,
                    this.getResources().getString(R.string.manage_apps), true, R.drawable.library_rename));
            items.add(new DropDownItem(202,
                    this.getResources().getString(R.string.library_setting), true, R.drawable.library_setting));
            libraryMore.setSpinnerAdapter(new SimpleDropDownAdapter(mLauncher, items));
            libraryMore.setOnDropDownListener(this);
        }
        // Builds the folder list now; mFolderMap stays empty until refresh runs.
        initUI();
        receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                refresh();
            }
        };
        IntentFilter filter = new IntentFilter();
        // The action is built from the package name, so only a broadcast with that exact action
        // rebuilds the library.
        filter.addAction(getContext().getPackageName() + ".refresh_library");
        getContext().registerReceiver(receiver, filter);
    }

    /**
     * Adds one app to the suggestions from an intent. A null intent, an intent that does not
     * resolve for the current user, or an app whose package is in the hidden list adds nothing.
     * The caller's intent gets its component set in place before the hidden check, so it is
     * changed even when skipped.
     */
    private void addCommonSuggest(IconCache iconCache, Intent intent) {
        if (intent != null) {
            LauncherActivityInfoCompat activityInfo = LauncherAppsCompat.getInstance(this.getContext()).resolveActivity(intent, UserHandleCompat.myUserHandle());
            if (activityInfo != null && activityInfo.getComponentName() != null) {
                ShortcutInfo shortcutInfo = new ShortcutInfo();
                intent.setComponent(activityInfo.getComponentName());
                shortcutInfo.intent = intent;
                if ((intent.getComponent() != null) && (SettingData.getHideAppsPkg(this.getContext()).contains(intent.getComponent().getPackageName())))
                    return;
                iconCache.getTitleAndIcon(shortcutInfo, activityInfo.getComponentName(), activityInfo, UserHandleCompat.myUserHandle(), false);
                // Keeps the suggested folder at no more than 8 entries.
                if (this.infos.size() < 8)
                    this.infos.add(shortcutInfo);
            }
        }
    }

    /**
     * Estimates the vertical scroll from the first visible item. With first visible position 3,
     * item height 200 and top -50, it returns 3 * 200 + 50 = 650. It returns 0 with no layout
     * manager or no view at that position; a layout manager other than GridLayoutManager makes the
     * cast throw.
     */
    public static int getScrollYDistance(RecyclerView view) {
        GridLayoutManager layoutManager = (GridLayoutManager)view.getLayoutManager();
        if (layoutManager != null) {
            int position = layoutManager.findFirstVisibleItemPosition();
            View itemView = layoutManager.findViewByPosition(position);
            if (itemView != null)
                return position * itemView.getHeight() - itemView.getTop();
        }
        return 0;
    }

    @Override
    public final View getContent() {
        return null;
    }

    /**
     * Fills the new-install folder with at most 8 library shortcuts whose package is not among the
     * recent favorites and whose install time is after the cutoff computed below.
     */
    private void initNewInstallFolder() {
        this.newInstallFolderInfo.contents.clear();
        this.newInstallFolderInfo.title = getResources().getString(R.string.app_category_high_frequency);
        this.newInstallFolderInfo.id = (-111L);
        List<String> favoriteList = DrawerSortByFavoriteManager.getInstance(this.mLauncher).getRecentsFavoriteList(-1);
        StringBuilder builder = new StringBuilder();
        int i = 0;
        // Joins the flattened favorite names into one string, each followed by ";", for the
        // substring test below.
        while (i < favoriteList.size()) {
            builder.append(favoriteList.get(i));
            builder.append(";");
            i++;
        }
        long installCutoff = 0L;
        // A failed lookup is swallowed and leaves the cutoff at 0.
        try {
            installCutoff = mLauncher.getPackageManager().getPackageInfo(mLauncher.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        // Cutoff is the earlier of this launcher's first install time and six hours ago (21600000
        // ms). If the launcher was installed two days ago, apps installed since then qualify. If
        // it was installed one hour ago, only apps from the last six hours qualify. If the lookup
        // fails, installCutoff stays 0 and every app with an install time above 0 qualifies.
        installCutoff = Math.min(installCutoff, System.currentTimeMillis() - 21600000L);
        String favorites = builder.toString();
        ArrayList<ShortcutInfo> libraryShortcuts = LauncherModel.getAppLibraryShortcuts(mLauncher);
        int j = 0;
        while (j < libraryShortcuts.size()) {
            // The loop still runs to the end once 8 apps are added, but adds nothing more.
            if (this.newInstallFolderInfo.contents.size() < 8) {
                ShortcutInfo shortcutInfo = libraryShortcuts.get(j);
                // This is a substring test on the joined string: with favorites "com.b/.Main;" a
                // shortcut whose package is com.b is excluded, and so is any package whose name
                // appears inside a favorite entry.
                if ((!favorites.contains(shortcutInfo.intent.getComponent().getPackageName())) && (shortcutInfo.firstInstallTime > installCutoff))
                    this.newInstallFolderInfo.add(shortcutInfo);
            }
            j++;
        }

    }

    @Override
    public final void OnFling(int direction) {
        // Fling direction 4 opens the search page, the same as tapping the search bar.
        if (direction == 4) {
            mLauncher.setRecentAppsToSearchPage();
            SearchActivity.start(mLauncher, false, false);
        }
    }

    @Override
    public final void setInsets(Rect rect) {
    }

    /**
     * Rebuilds every folder and installs a new adapter; it runs from the constructor and from
     * refresh.
     */
    public final void initUI() {
        this.infos.clear();
        // Asks for up to 8 recent favorites, in the order the manager returns.
        List<String> favoriteList = DrawerSortByFavoriteManager.getInstance(getContext()).getRecentsFavoriteList(8);
        IconCache iconCache = LauncherAppState.getInstance().getIconCache();
        this.suggestFolderInfo.title = getResources().getString(R.string.suggested_apps);
        this.suggestFolderInfo.id = -111L;
        String flattenedName;
        if (favoriteList.size() > 0) {
            LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(getContext());
            ArrayList<ShortcutInfo> libraryShortcuts = LauncherModel.getAppLibraryShortcuts(mLauncher);
            int k = 0;
            while (k < favoriteList.size()) {
                Intent intent = new Intent("android.intent.action.MAIN", null);
                intent.addCategory("android.intent.category.LAUNCHER");
                flattenedName = favoriteList.get(k);
                // A string that does not parse as a flattened component name gives null and the
                // favorite is skipped.
                ComponentName componentName = ComponentName.unflattenFromString(flattenedName);
                if (componentName != null) {
                    ShortcutInfo shortcutInfo = new ShortcutInfo();
                    intent.setComponent(componentName);
                    iconCache.getTitleAndIcon(shortcutInfo, componentName, launcherApps.resolveActivity(intent, UserHandleCompat.myUserHandle()), UserHandleCompat.myUserHandle(), false);
                    // The stored intent carries FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    shortcutInfo.intent = intent;
                    // A favorite is kept only if a library shortcut has the same package. It is
                    // added once, however many such shortcuts there are.
                    if (this.infos.size() < 8) {
                        Iterator<ShortcutInfo> iterator = libraryShortcuts.iterator();
                        while (iterator.hasNext()) {
                            ShortcutInfo libraryShortcut = iterator.next();
                            if (libraryShortcut.intent.getComponent().getPackageName().equals(shortcutInfo.intent.getComponent().getPackageName())) {
                                this.infos.add(shortcutInfo);
                                break;
                            }
                        }
                    }
                }
                k++;
            }
        }
        // Fixed fill-ins run only while there is room, and each one checks the cap again. In
        // order: settings, theme, gallery, calendar, camera, email, music, then the last store
        // intent. With 7 favorites, settings becomes the 8th entry and every later one is skipped.
        if (this.infos.size() < 8) {
            ShortcutInfo settingInfo = new ShortcutInfo();
            settingInfo.title = (getContext().getResources().getString(R.string.home_setting));
            settingInfo.intent = (AppUtil.getIntent("com.welrovan.os14.launcher", "launcher_setting"));
            settingInfo.setIcon(Utilities.createIconBitmap(getContext().getResources().getDrawable(R.drawable.home_setting_icon), getContext()));
            if (this.infos.size() < 8)
                this.infos.add(settingInfo);
            ShortcutInfo themeInfo = new ShortcutInfo();
            themeInfo.title = (getContext().getResources().getString(R.string.theme));
            themeInfo.intent = (AppUtil.getIntent("com.welrovan.os14.launcher", "theme"));
            themeInfo.setIcon(Utilities.createIconBitmap(getContext().getResources().getDrawable(R.drawable.home_theme_icon), getContext()));
            if (this.infos.size() < 8)
                this.infos.add(themeInfo);
            PackageManager packageManager = getContext().getPackageManager();
            Intent galleryIntent = AppUtil.getGalleryIntent(packageManager);
            if (galleryIntent != null)
                addCommonSuggest(iconCache, galleryIntent);

            Intent calendarIntent = AppUtil.getCalendarIntent(packageManager);
            if (calendarIntent != null)
                addCommonSuggest(iconCache, calendarIntent);

            Intent cameraIntent = AppUtil.getCameraIntent(packageManager);
            if (cameraIntent != null)
                addCommonSuggest(iconCache, cameraIntent);

            Intent emailIntent = AppUtil.getEmailIntent(packageManager);
            if (emailIntent != null)
                addCommonSuggest(iconCache, emailIntent);

            // These two intents are passed without a null check; addCommonSuggest ignores a null
            // intent.
            addCommonSuggest(iconCache, AppUtil.getMusicIntent());
            addCommonSuggest(iconCache, AppUtil.getGPIntent());
        }
        initNewInstallFolder();
        this.mFolderInfos.clear();
        this.mFolderMap.clear();
        // Iterates a shallow copy of the shared folder map, not the live map; folders with no
        // contents are left out.
        Iterator<FolderInfo> folderIterator = ((HashMap<Object, FolderInfo>)LauncherModel.sAppLibraryFolders.clone()).values().iterator();
        while (folderIterator.hasNext()) {
            FolderInfo folderInfo = folderIterator.next();
            if (folderInfo.contents.size() > 0)
                mFolderInfos.add(folderInfo);
        }
        // Sorting happens before the two inserts at index 0, so the new-install folder and then
        // the suggested folder end up ahead of the sorted folders.
        Collections.sort(mFolderInfos, LauncherModel.getAppNameComparator());
        if (this.newInstallFolderInfo.contents.size() != 0)
            this.mFolderInfos.add(0, this.newInstallFolderInfo);
        this.suggestFolderInfo.contents.clear();
        for (int i = 0; i < this.infos.size(); i++)
            this.suggestFolderInfo.add(this.infos.get(i));
        // The suggested folder is always added, even when it has no entries.
        this.mFolderInfos.add(0, this.suggestFolderInfo);
        // A new adapter is created on each call with the map that was just cleared at the start of
        // this step.
        this.adapter = new OSAppLibraryFolderListAdapter(this.mFolderMap, this.mFolderInfos);
        recyclerView.setAdapter(this.adapter);
    }

    @Override
    public final void onDropDownItemClick(DropDownItem item) {
        // Item 201 logs the event and opens the app chooser with an empty preselection and request
        // code 72; any other id opens the library settings.
        if (item.id == 201) {
            StatsLogger.logEvent(mLauncher, "app_library_click_top_right_menu");
            ABCChoseAppsActivity.startActivityForComponentNameResult(mLauncher, new ArrayList<ComponentName>(), mLauncher.getString(R.string.rename_folders), 72);
        } else {
            LibrarySettingActivity.start(mLauncher);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        boolean intercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = event.getX();
                mInitialMotionY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is negative when the previous point is below the down point, which means
                // a downward drag.
                float deltaY = mInitialMotionY - mLastMotionY;
                float absDeltaX = Math.abs(mInitialMotionX - mLastMotionX);
                float absDeltaY = Math.abs(deltaY);
                if ((absDeltaY > mTouchSlop) && (deltaY < 0.0F) && (absDeltaX < mTouchSlop)) {
                    intercept = true;
                } else {
                    intercept = false;
                }
                break;
        }
        // Updated after the switch, so the next move is compared with this event's position.
        mLastMotionX = event.getX();
        mLastMotionY = event.getY();
        // While the list can still scroll up, the list keeps the gesture.
        return recyclerView.canScrollVertically(-1) ? false : intercept;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        mFlingGesture.ForwardTouchEvent(event);
        return true;
    }

    /**
     * Rebuilds the list and then creates and binds one Folder per FolderInfo into the map the new
     * adapter holds. Every folder here is marked as a library folder. Those with id -111L, which
     * are the suggested and new-install folders, are also marked read-only.
     */
    public final void refresh() {
        initUI();
        for (int i = 0; i < this.mFolderInfos.size(); i++) {
            FolderInfo folderInfo = this.mFolderInfos.get(i);
            Folder folder;
            // A null entry is stored in the map with a null folder.
            if (folderInfo == null) {
                folder = null;
            } else {
                folder = Folder.fromXml(mLauncher);
                folder.isOSAppLibraryFolder = true;
                if (folderInfo.id == -111L) {
                    folder.isOnlyRead = true;
                }
                folder.setDragController(mLauncher.getDragController());
                folder.bind(folderInfo);
            }
            this.mFolderMap.put(this.mFolderInfos.get(i), folder);
        }
    }
}
