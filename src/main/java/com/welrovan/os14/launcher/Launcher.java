package com.welrovan.os14.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.widget.CheckBox;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;
import android.preference.PreferenceManager;
import android.text.format.DateFormat;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.example.search.SearchActivity;
import com.reveal.widget.RevealBackgroundView;
import com.welrovan.os14.launcher.blur.LauncherRootBlurView;
import com.welrovan.os14.launcher.data.DrawerSortByFavoriteManager;
import com.welrovan.os14.launcher.library.LibraryController;
import com.welrovan.os14.launcher.notificationbadge.StatusBarView;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.AutoChangeColorUtil;
import com.welrovan.sidebar.view.EyeViewManager;
import com.welrovan.sidebar.view.EyeViewToast;
import com.welrovan.os14.notificationtoolbar.OverlayService;
import com.charging.dialog.CustomDialog;
import com.liblauncher.prefs.SharedPrefsHelper;
import com.welrovan.os14.launcher.dialog.ChooseAppsLayout;
import com.welrovan.os14.launcher.util.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;

import services.ControlCenterService;

/**
 * The home activity: the pages of app icons and folders over the wallpaper.
 */
public class Launcher extends Activity implements View.OnClickListener, LauncherModel.Callbacks {
    /** Scheme of the launcher's own shortcuts, such as URI_SCHEMA://add_app_icon. */
    static final String URI_SCHEMA = "os14launcher";
    static final String KEY_FIRST_SHOW_ADD_ICON_TIP = "key_first_show_add_icon_tip";
    static final String KEY_FIRST_SHOW_TOOLBOX_TIP = "key_first_show_toolbox_tip";
    static final String KEY_FIRST_SHOW_TEACHING = "key_first_show_teaching";
    static final String PREFS_NAME = "com.welrovan.os14.launcher.prefs";

    /** The locale the labels were last loaded in; read once per process (ReadLocaleConfigurationTask). */
    static LocaleConfiguration sLocaleConfiguration;

    /** Set once a popup has shown an ad; later popups in this process then show none. */
    public static boolean mShowAd;
    /** App launches from the pages; popups show no ad once there has been one. */
    public static int mClickAppItemTimes;

    public static void setShowAd() {
        mShowAd = true;
    }

    /** Guest mode also keeps the apps hidden for guests out of the hidden-apps screen. */
    public static boolean isGuestMode;

    /** The closing half of the app open animation, for a screen coming back from an app. */
    public static void setAppOpenAnimationOut(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    Workspace mWorkspace;
    DragLayer mDragLayer;
    DragController mDragController;
    IconCache mIconCache;
    LauncherModel mModel;
    SharedPreferences mSharedPrefs;
    LauncherLoadingRippleBackground mLoadingRipple;
    View mAddAppTipView;
    View mToolboxTipView;
    View mTeachingView;
    Folder mOpenFolder;
    int mCountX;
    int mCountY;
    /**
     * Also carries StatusBarView's message 3001: arg1 -1 adds the notification icon in obj at the
     * front of the status bar, any other arg1 removes the icon at that index.
     */
    public final Handler mHandler = new Handler(msg -> {
        if (msg.what != 3001 || this.statusBar == null) {
            return false;
        }
        if (msg.arg1 == -1) {
            this.statusBar.addNotificationCloneBitmap((Bitmap) msg.obj);
        } else {
            this.statusBar.removeNotificationCloneBitmap(msg.arg1);
        }
        return true;
    });
    private boolean mPaused = true;
    private final ArrayList<Runnable> mOnResumeCallbacks = new ArrayList<>();
    private final PackageReceiver mPackageReceiver = new PackageReceiver();

    // State that the helper listeners and runnables read and write.
    AnimatorSet mStateAnimation;
    View mLauncherView;
    int moveY;
    StatusBarView statusBar;
    boolean isShowStatusBarClone;
    public boolean isShowNotification;

    // The eye protection overlay (EyeProtectionReceiver) and the receivers that keep the search bar
    // time, eye protection, night mode schedule and wallpaper colours current.
    EyeViewToast mEyeViewToast;
    EyeViewManager mEyeViewManager;
    private final SearchTimeReceiver mSearchTimeReceiver = new SearchTimeReceiver(this);
    private final EyeProtectionReceiver mEyeProtectionReceiver = new EyeProtectionReceiver(this);
    private final NightModeScheduleReceiver mNightModeReceiver = new NightModeScheduleReceiver(this);
    private final WallpaperChangedReceiver mWallpaperReceiver = new WallpaperChangedReceiver();

    // The all-apps drawer and the App Library.
    static final int ALL_APPS_DURATION = 300;
    /** The drawer's size, as a part of its full size, where its zoom starts and ends. */
    static final float ZOOM_SCALE = 0.8F;
    /** The drawer opens in a circle growing from the bottom instead of zooming in. */
    static boolean isCircle;
    AppsCustomizeTabHost mAppsCustomizeTabHost;
    AppsCustomizePagedView mAppsCustomizeContent;
    SearchDropTargetBar mSearchDropTargetBar;
    boolean mAppsShowing;
    /** Set while the launcher view slides to moveY; MoveLauncherViewRunnable then fixes it there. */
    boolean mMovingLauncherView;
    OSAppLibraryLayout mAppLibrary;
    LibraryController mLibraryController;

    static class LocaleConfiguration {
        String locale;
        int mcc = -1;
        int mnc = -1;

        LocaleConfiguration() {
        }
    }

    /**
     * Takes the new wallpaper's palette; WallpaperPaletteCallback then swaps the colours that must
     * stay readable.
     */
    private final class WallpaperChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            AutoChangeColorUtil.updateWallpaperPalette(Launcher.this, new WallpaperPaletteCallback(Launcher.this));
        }
    }

    private void registerSettingsReceivers() {
        IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(mSearchTimeReceiver, timeFilter);
        // The eye protection and night mode receivers check the clock on the same broadcasts.
        registerReceiver(mEyeProtectionReceiver, timeFilter);
        registerReceiver(mNightModeReceiver, timeFilter);
        registerReceiver(mWallpaperReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
        if (SettingData.getSearchBarBg(this) == 3 || SettingData.getSearchBarBg(this) == 4) {
            updateSearchTime();
        }
    }

    public void startSettings() {
        startActivity(new Intent(this, LauncherSetting.class));
    }

    /** Search bar styles 3 and 4 show the time in the search bar (SearchTimeReceiver keeps it current). */
    void updateSearchTime() {
        TextView text = findViewById(R.id.search_drop_target_bar_text);
        if (text != null) {
            text.setText(DateFormat.getTimeFormat(this).format(new Date()));
        }
    }

    /** Stores today's day of month, so the eye protection overlay is applied once a day. */
    static void storeEyeProtectionDay(Launcher launcher, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("pref_eye_protection_mode_regular_tag", Calendar.getInstance().get(Calendar.DAY_OF_MONTH))
                .apply();
    }

    /**
     * True when hour1:minute1 is an earlier time of the day than hour2:minute2. Night mode
     * (NightModeScheduleReceiver) is on from the start time up to, not including, the end time.
     */
    static boolean isEarlier(int hour1, int minute1, int hour2, int minute2) {
        return hour1 * 60 + minute1 < hour2 * 60 + minute2;
    }

    void hideNotificationBar() {
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (isShowStatusBarClone) {
            setStatusBarCloneVisibility(true);
        }
    }

    void setStatusBarCloneVisibility(Boolean visible) {
        if (statusBar != null) {
            statusBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Adds the activities of a package that was just installed. */
    private final class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() != null && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                onPackageAdded(intent.getData().getSchemeSpecificPart());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherAppState app = LauncherAppState.getInstance();
        mIconCache = app.getIconCache();
        mModel = app.getModel();
        mSharedPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        mDragController = new DragController(this);
        mCountX = SettingData.getDesktopGridColumn(this);
        mCountY = SettingData.getDesktopGridRow(this);

        // The status bar mirrors notification icons only when our listener has notification access.
        isShowNotification = NotificationManagerCompat.getEnabledListenerPackages(this)
                .contains(getPackageName());
        setContentView(R.layout.launcher);
        statusBar = findViewById(R.id.status_bar);
        startService(new Intent(this, OverlayService.class));
        mDragLayer = findViewById(R.id.drag_layer);
        mWorkspace = findViewById(R.id.workspace);
        mLauncherView = findViewById(R.id.launcher);
        mLoadingRipple = findViewById(R.id.loading_ripple);
        mAppsCustomizeTabHost = findViewById(R.id.apps_customize_pane);
        mAppsCustomizeContent = mAppsCustomizeTabHost.getPagedView();
        mSearchDropTargetBar = findViewById(R.id.search_drop_target_bar);
        // The ripple runs until the first bind clears it.
        mHandler.post(new LoadingRippleStartRunnable(this, mLoadingRipple));

        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        registerReceiver(mPackageReceiver, filter);

        checkForLocaleChange();
        mModel.startLoader(this);
        registerSettingsReceivers();
        setupFlows();
        setupOverviewPanel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPaused = false;
        ArrayList<Runnable> callbacks = new ArrayList<>(mOnResumeCallbacks);
        mOnResumeCallbacks.clear();
        for (Runnable r : callbacks) {
            r.run();
        }
        resumeFlows();
        // The notification area stays hidden, with the status bar clone in its place, while the
        // setting asks for it.
        if (SettingData.getHideNotificationBar(this)) {
            isShowStatusBarClone = true;
            mHandler.post(new HideNotificationBarRunnable(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPaused = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mPackageReceiver);
        destroyFlows();
        unregisterReceiver(mSearchTimeReceiver);
        unregisterReceiver(mEyeProtectionReceiver);
        unregisterReceiver(mNightModeReceiver);
        unregisterReceiver(mWallpaperReceiver);
        if (mAppLibrary != null) {
            unregisterReceiver(mAppLibrary.receiver);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        closeFolder();
        // Home leaves the drawer and the App Library at once.
        showWorkspace(false);
        hideLibrary(false);
        handleFlowIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Home stays: back only closes the drawer, the App Library or an open folder.
        if (mWorkspace.getState() == Workspace.State.OVERVIEW) {
            new ExitOverviewRunnable(this).run();
            return;
        }
        if (mAppsShowing) {
            showWorkspace(true);
            return;
        }
        if (mLibraryController != null && mLibraryController.isShowing()) {
            hideLibrary(true);
            return;
        }
        closeFolder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mHandler.postDelayed(new ExitSpringLoadedRunnable(this, resultCode), 500);
        onFlowResult(requestCode, resultCode, data);
    }

    public DragController getDragController() {
        return mDragController;
    }

    // Edit mode: the overview panel and its buttons (ExitOverviewRunnable, the buttons' click
    // listeners, OverviewPanelFocusRunnable, WidgetsViewFocusRunnable).
    static final int SCALE_ANIMATION_DELAYED = 200;
    View mOverviewPanel;
    View mOverviewDragPageTip;
    View mOverviewCreateFolderTip;
    /** The strip under the tips that lists the widgets or the wallpapers. */
    View mWidgetsView;
    ViewGroup mEditStrip;
    /** 0 outside edit mode; 1 the panel's buttons, 2 DIY (add-edit), 3 the widgets, 4 the wallpapers. */
    int mCurOverviewEditMode;
    /** Where the next align packs the page's icons: to the top left while true (AlignIconsClickListener). */
    final boolean[] leftUp = {true};

    private void setupOverviewPanel() {
        mOverviewPanel = findViewById(R.id.overview_panel);
        mOverviewDragPageTip = findViewById(R.id.overview_drag_page_tip);
        mOverviewCreateFolderTip = findViewById(R.id.overview_create_folder_tip);
        mWidgetsView = findViewById(R.id.widgets_view);
        mEditStrip = findViewById(R.id.edit_strip);
        findViewById(R.id.edit_align_button).setOnClickListener(new AlignIconsClickListener(this));
        findViewById(R.id.edit_create_folder_button).setOnClickListener(new CreateFolderClickListener(this));
        findViewById(R.id.edit_widget_button).setOnClickListener(new WidgetButtonClickListener(this));
        findViewById(R.id.edit_wallpaper_button).setOnClickListener(new WallpaperButtonClickListener(this));
        View settings = findViewById(R.id.edit_settings_button);
        settings.setOnClickListener(new SettingsButtonClickListener(this));
        settings.setOnLongClickListener(new SettingsButtonLongClickListener(this));
        findViewById(R.id.edit_diy_button).setOnClickListener(new DiyButtonClickListener(this));
        findViewById(R.id.edit_launcher_settings_button).setOnClickListener(new LauncherSettingsButtonClickListener(this));
    }

    /** Edit mode with the panel, from a long press on a page (mode 1) or DIY (mode 2). */
    void showOverviewMode(int mode) {
        closeFolder();
        mCurOverviewEditMode = mode;
        mWorkspace.enterOverviewMode();
        mOverviewPanel.setVisibility(View.VISIBLE);
        mWidgetsView.setVisibility(View.GONE);
        updateOverviewTips();
        mHandler.post(new OverviewPanelFocusRunnable(this));
    }

    /** Called by Workspace.exitOverviewMode. */
    void hideOverviewPanel() {
        mCurOverviewEditMode = 0;
        mDragController.clearDragViews();
        mOverviewPanel.setVisibility(View.GONE);
    }

    /** Align works while no icon is picked; with icons picked the panel offers a folder instead. */
    void updateOverviewTips() {
        boolean picked = !mDragController.mDragViews.isEmpty();
        mOverviewDragPageTip.setVisibility(picked ? View.GONE : View.VISIBLE);
        mOverviewCreateFolderTip.setVisibility(picked ? View.VISIBLE : View.GONE);
    }

    /** DIY desktop: edit mode on an empty page added after the last one. */
    void overviewModeWithAddEdit() {
        CellLayout last = (CellLayout) mWorkspace.getChildAt(mWorkspace.getChildCount() - 1);
        int page = last.getShortcutsAndWidgets().getChildCount() == 0 ? mWorkspace.getChildCount() - 1
                : mWorkspace.getChildCount();
        mWorkspace.getScreenWithId(page);
        mWorkspace.snapToPage(page, 300);
        showOverviewMode(2);
    }

    /** The built-in widgets in the strip; a tap adds one to the current page. */
    void openWidgetAction() {
        mCurOverviewEditMode = 3;
        mEditStrip.removeAllViews();
        for (LauncherAppWidgetInfo info : LauncherKKWidgetHost.getKKWidgetInfo()) {
            addStripItem(LauncherKKWidgetHost.getPreviewImage(info), LauncherKKWidgetHost.getWidgetTitle(info),
                    v -> addKKWidget(info));
        }
        mWidgetsView.setVisibility(View.VISIBLE);
        mHandler.post(new WidgetsViewFocusRunnable(this));
    }

    /** The wallpapers in the strip; a tap sets one. */
    void showWallpaper() {
        mCurOverviewEditMode = 4;
        mEditStrip.removeAllViews();
        for (com.welrovan.os14.wallpaper.WallpaperItems.WallpaperItem item : com.welrovan.os14.wallpaper.WallpaperItems.buildItems()) {
            addStripItem(item.iconRes, item.titleRes, v -> {
                try {
                    android.app.WallpaperManager.getInstance(this).setStream(getResources().openRawResource(item.iconRes));
                } catch (java.io.IOException e) {
                    Toast.makeText(this, R.string.edit_wallpaper_failed, Toast.LENGTH_SHORT).show();
                }
            });
        }
        mWidgetsView.setVisibility(View.VISIBLE);
        mHandler.post(new WidgetsViewFocusRunnable(this));
    }

    private void addStripItem(int iconRes, int titleRes, View.OnClickListener listener) {
        android.widget.TextView item = new android.widget.TextView(this);
        item.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        item.setText(titleRes);
        item.setTextColor(android.graphics.Color.WHITE);
        item.setGravity(android.view.Gravity.CENTER);
        item.setPadding(16, 8, 16, 8);
        item.setOnClickListener(listener);
        mEditStrip.addView(item);
    }

    /** Puts a new widget of the picked kind in the current page's first free area of its span. */
    void addKKWidget(LauncherAppWidgetInfo kind) {
        CellLayout page = (CellLayout) mWorkspace.getChildAt(mWorkspace.getCurrentPage());
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(kind.appWidgetId, kind.itemType);
        info.spanX = kind.spanX;
        info.spanY = kind.spanY;
        info.minSpanX = kind.minSpanX;
        info.minSpanY = kind.minSpanY;
        info.container = ItemInfo.CONTAINER_DESKTOP;
        info.screenId = mWorkspace.getCurrentPage();
        // The row's id comes first: createView hands it to the widgets that keep their own settings,
        // and may change the span.
        LauncherModel.addItemToDatabase(this, info);
        View view = LauncherKKWidgetHost.createView(this, info.appWidgetId, info, info.id);
        int[] cell = new int[2];
        if (view == null || !page.findCellForSpan(cell, info.spanX, info.spanY)) {
            LauncherModel.deleteItemFromDatabase(this, info);
            Toast.makeText(this, R.string.edit_align_page_full, Toast.LENGTH_SHORT).show();
            return;
        }
        info.cellX = cell[0];
        info.cellY = cell[1];
        LauncherModel.updateItemInDatabase(this, info);
        addWidgetView(view, info);
    }

    /** A widget kept in the database, bound again on a load. */
    void bindAppWidget(LauncherAppWidgetInfo info) {
        View view = LauncherKKWidgetHost.createView(this, info.appWidgetId, info, info.id);
        if (view != null) {
            addWidgetView(view, info);
        }
    }

    private void addWidgetView(View view, LauncherAppWidgetInfo info) {
        view.setTag(info);
        info.hostView = view;
        // A long press on a widget opens edit mode, and in edit mode removes the widget.
        view.setOnLongClickListener(v -> {
            if (mWorkspace.getState() == Workspace.State.OVERVIEW) {
                removeKKWidget(info);
            } else {
                showOverviewMode(1);
            }
            return true;
        });
        mWorkspace.addInScreen(view, info);
    }

    void removeKKWidget(LauncherAppWidgetInfo info) {
        ((ViewGroup) info.hostView.getParent()).removeView(info.hostView);
        LauncherModel.deleteItemFromDatabase(this, info);
        LauncherKKWidgetHost.GARemoveKKAppWidget(info.appWidgetId, this);
    }

    /** There is no Galaxy S style here: theme_model_style_values lists only os14 and classic. */
    static boolean isGalaxySTheme() {
        return false;
    }

    @Override
    public void bindItems(ArrayList<ItemInfo> items) {
        closeFolder();
        mWorkspace.removeAllViews();
        mWorkspace.getScreenWithId(0);
        for (ItemInfo item : items) {
            if (item instanceof LauncherAppWidgetInfo) {
                bindAppWidget((LauncherAppWidgetInfo) item);
                continue;
            }
            View view = item instanceof FolderInfo ? FolderIcon.fromXml(this, (FolderInfo) item)
                    : createShortcut((ShortcutInfo) item);
            mWorkspace.addInScreen(view, item);
        }
        mWorkspace.setCurrentPage(mWorkspace.getCurrentPage());
        mLoadingRipple.clearWaveAnimation();
        mLoadingRipple.setVisibility(View.GONE);
        if (appsMissing()) {
            showLoadAllAppsFailDialog();
        }

        boolean addTip = mSharedPrefs.getBoolean(KEY_FIRST_SHOW_ADD_ICON_TIP, true);
        boolean toolboxTip = mSharedPrefs.getBoolean(KEY_FIRST_SHOW_TOOLBOX_TIP, true);
        if (addTip || toolboxTip) {
            CellLayout page = (CellLayout) mWorkspace.getChildAt(0);
            mWorkspace.post(new GuideTipsRunnable(this, page.getShortcutsAndWidgets(), addTip, page, toolboxTip));
        }
        if (mSharedPrefs.getBoolean(KEY_FIRST_SHOW_TEACHING, true)) {
            mHandler.postDelayed(new ShowTeachingViewRunnable(this), 1000);
        }
        // The intent this launcher was created with starts its flow too, once the items it acts
        // on (locate app, tidy) are bound; this bind runs once per launcher.
        handleFlowIntent(getIntent());
    }

    BubbleTextView createShortcut(ShortcutInfo info) {
        BubbleTextView icon = new BubbleTextView(this);
        icon.applyFromShortcutInfo(info, mIconCache);
        icon.setOnClickListener(this);
        // A long press on an app icon opens edit mode, as on the page and on a widget.
        icon.setOnLongClickListener(v -> {
            showOverviewMode(1);
            return true;
        });
        return icon;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (mWorkspace.getState() == Workspace.State.OVERVIEW && v.getParent() instanceof ShortcutAndWidgetContainer) {
            // In edit mode a tap on a page's icon picks it (or drops the pick) instead of opening it.
            mDragController.toggleDragView(v);
            return;
        }
        if (tag instanceof ShortcutInfo && isAddAppIcon((ShortcutInfo) tag)) {
            // The "add app" placeholder becomes the app the user picks (ChooseAppClickListener).
            showChooseAppsDialog(v, true);
        } else if (tag instanceof ShortcutInfo) {
            // Counted so the boost popup skips its ad once the user has opened an app.
            mClickAppItemTimes++;
            startActivitySafely(((ShortcutInfo) tag).intent);
        } else if (v instanceof FolderIcon) {
            openFolder((FolderIcon) v);
        }
    }

    boolean startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
            // The App Library suggests the most recently started apps first.
            DrawerSortByFavoriteManager.getInstance(this).onAppLaunched(intent.getComponent());
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.core_activity_not_found, Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public void openFolder(FolderIcon folderIcon) {
        Folder folder = folderIcon.getFolder();
        if (folder.getParent() != null) {
            return;
        }
        closeFolder();
        mDragLayer.addView(folder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mOpenFolder = folder;
    }

    public void closeFolder() {
        if (mOpenFolder != null) {
            mDragLayer.removeView(mOpenFolder);
            mOpenFolder = null;
        }
    }

    /** Scrolls the search bar along with the page beside the home screen (SearchBarScroller). */
    interface QSBScroller {
    }

    /** Opens the all-apps drawer over the home screen. */
    void showAllApps(boolean animated) {
        if (mAppsShowing) {
            return;
        }
        mAppsShowing = true;
        closeFolder();
        hideLibrary(false);
        synchronized (LauncherModel.sBgAllApps) {
            mAppsCustomizeContent.setApps(LauncherModel.sBgAllApps, this, mIconCache);
        }
        showAppsCustomizeHelper(animated);
        if (appsMissing()) {
            showDrawerOpenBlankDialog();
        }
    }

    /** Closes the drawer back to the home screen. */
    void showWorkspace(boolean animated) {
        if (!mAppsShowing) {
            return;
        }
        mAppsShowing = false;
        hideAppsCustomizeHelper(Workspace.State.NORMAL, animated, null);
    }

    /**
     * Ends a running transition at once, so the new one starts from its final state. One still
     * waiting for a draw may start later: it then jumps to its end and tells no one.
     */
    private void cancelStateAnimation() {
        if (mStateAnimation != null) {
            AnimatorSet old = mStateAnimation;
            mStateAnimation = null;
            if (old.isStarted()) {
                old.end();
            } else {
                old.removeAllListeners();
                old.setDuration(0);
                // Its blur fade may never run: ending it now lets BlurFadeInEndListener or
                // BlurFadeOutEndListener remove the blur view.
                for (Animator a : old.getChildAnimations()) {
                    if (a instanceof ObjectAnimator && ((ObjectAnimator) a).getTarget() instanceof LauncherRootBlurView) {
                        a.end();
                    }
                }
            }
        }
    }

    private void showAppsCustomizeHelper(boolean animated) {
        cancelStateAnimation();
        final View fromView = mWorkspace;
        final AppsCustomizeTabHost toView = mAppsCustomizeTabHost;
        final AppsCustomizePagedView content = mAppsCustomizeContent;
        mStateAnimation = LauncherAnimUtils.createAnimatorSet();
        AnimatorSet stateAnimation = mStateAnimation;
        ValueAnimator step = ValueAnimator.ofFloat(0.0F, 1.0F);
        step.addUpdateListener(new OpenStepUpdateListener(this, fromView, toView));
        if (animated && "Blur wallpaper".equals(SettingData.getDrawerBgColorStyle(this))) {
            addRootBlurView(stateAnimation, true);
        }
        if (animated && isCircle) {
            RevealBackgroundView revealView = toView.getRevealView();
            View page = content.getPageAt(content.getCurrentPage());
            View contentView = toView.getContent();
            toView.setScaleX(1.0F);
            toView.setScaleY(1.0F);
            toView.setAlpha(1.0F);
            toView.setVisibility(View.VISIBLE);
            toView.bringToFront();
            revealView.setVisibility(View.VISIBLE);
            revealView.setRevealCenter(toView.getWidth() / 2.0F, toView.getHeight());
            revealView.setRevealRadius(0.0F);
            revealView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            contentView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            stateAnimation.play(ObjectAnimator.ofFloat(revealView, "revealRadius", 0.0F, revealView.getFullRadius()))
                    .with(ObjectAnimator.ofFloat(contentView, "alpha", 0.0F, 1.0F)).with(step);
            stateAnimation.setDuration(ALL_APPS_DURATION);
            Drawable tabContainerBg = toView.getBackground();
            if (tabContainerBg != null) {
                tabContainerBg.setAlpha(0);
            }
            stateAnimation.addListener(new CircleOpenEndListener(this, fromView, toView, tabContainerBg, revealView, page, contentView, content));
            toView.post(new CircleOpenStartRunnable(this, stateAnimation, fromView, toView));
            return;
        }
        // Zoom in from a smaller, transparent drawer; not animated it takes no time.
        toView.getContent().setAlpha(1.0F);
        toView.setScaleX(ZOOM_SCALE);
        toView.setScaleY(ZOOM_SCALE);
        toView.setAlpha(0.0F);
        toView.setVisibility(View.VISIBLE);
        stateAnimation.play(LauncherAnimUtils.ofPropertyValuesHolder(toView,
                PropertyValuesHolder.ofFloat("scaleX", ZOOM_SCALE, 1.0F),
                PropertyValuesHolder.ofFloat("scaleY", ZOOM_SCALE, 1.0F),
                PropertyValuesHolder.ofFloat("alpha", 0.0F, 1.0F))).with(step);
        stateAnimation.setDuration(animated ? ALL_APPS_DURATION : 0);
        stateAnimation.addListener(new ZoomOpenEndListener(this, toView, fromView, animated));
        Runnable startAnimRunnable = animated ? new ZoomOpenStartRunnable(this, stateAnimation, toView, ZOOM_SCALE, fromView, animated)
                : new InstantOpenStartRunnable(this, stateAnimation, fromView, animated, toView);
        // The pivots need the drawer's size, so a drawer not laid out yet waits for its layout.
        if (toView.getContent().getMeasuredWidth() == 0) {
            toView.getViewTreeObserver().addOnGlobalLayoutListener(new StartAnimOnLayoutListener(this, startAnimRunnable, toView));
        } else {
            startAnimRunnable.run();
        }
    }

    private void hideAppsCustomizeHelper(Workspace.State toState, boolean animated, Runnable onCompleteRunnable) {
        cancelStateAnimation();
        final AppsCustomizeTabHost fromView = mAppsCustomizeTabHost;
        final View toView = mWorkspace;
        final AppsCustomizePagedView content = mAppsCustomizeContent;
        mStateAnimation = LauncherAnimUtils.createAnimatorSet();
        AnimatorSet stateAnimation = mStateAnimation;
        ValueAnimator step = ValueAnimator.ofFloat(0.0F, 1.0F);
        step.addUpdateListener(new CloseStepUpdateListener(this, fromView, toView));
        if (animated && "Blur wallpaper".equals(SettingData.getDrawerBgColorStyle(this))) {
            addRootBlurView(stateAnimation, false);
        }
        if (animated && isCircle) {
            RevealBackgroundView revealView = fromView.getRevealView();
            View page = content.getPageAt(content.getCurrentPage());
            revealView.setVisibility(View.VISIBLE);
            revealView.setRevealCenter(fromView.getWidth() / 2.0F, fromView.getHeight());
            revealView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            stateAnimation.play(ObjectAnimator.ofFloat(revealView, "revealRadius", revealView.getFullRadius(), 0.0F)).with(step);
            if (page != null) {
                page.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                stateAnimation.play(ObjectAnimator.ofFloat(page, "alpha", 1.0F, 0.0F)).with(step);
            }
            stateAnimation.setDuration(ALL_APPS_DURATION);
            stateAnimation.addListener(new CircleCloseEndListener(this, revealView, fromView, toView, onCompleteRunnable, page,
                    fromView.getContent(), content, toState));
            dispatchOnLauncherTransitionStart(fromView, animated, true);
            dispatchOnLauncherTransitionStart(toView, animated, true);
            fromView.post(new CircleCloseStartRunnable(this, stateAnimation));
            return;
        }
        stateAnimation.play(LauncherAnimUtils.ofPropertyValuesHolder(fromView,
                PropertyValuesHolder.ofFloat("scaleX", 1.0F, ZOOM_SCALE),
                PropertyValuesHolder.ofFloat("scaleY", 1.0F, ZOOM_SCALE),
                PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F))).with(step);
        stateAnimation.setDuration(ALL_APPS_DURATION);
        // An animated close home ends as ZoomCloseHomeEndListener; one to another state parks the
        // drawer aside (ZoomCloseAsideEndListener).
        stateAnimation.addListener(!animated ? new InstantCloseEndListener(this, fromView, animated, toView, onCompleteRunnable, toState)
                : toState == Workspace.State.NORMAL ? new ZoomCloseHomeEndListener(this, fromView, toView, onCompleteRunnable)
                : new ZoomCloseAsideEndListener(this, fromView, animated, toView, onCompleteRunnable, toState));
        setPivotsForZoom(fromView);
        dispatchOnLauncherTransitionStart(fromView, animated, true);
        dispatchOnLauncherTransitionStart(toView, animated, true);
        if (animated) {
            fromView.post(new ZoomCloseStartRunnable(this, stateAnimation));
        } else {
            stateAnimation.start();
            stateAnimation.end();
        }
    }

    /**
     * Lays a blurred still of the home screen just under the drawer: it fades in as the drawer
     * opens and out as it closes, and goes when its fade ends (BlurFadeInEndListener,
     * BlurFadeOutEndListener).
     */
    private void addRootBlurView(AnimatorSet stateAnimation, boolean opening) {
        LauncherRootBlurView view = new LauncherRootBlurView(this, mLauncherView);
        mDragLayer.addView(view, mDragLayer.indexOfChild(mAppsCustomizeTabHost), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ObjectAnimator fade = opening ? ObjectAnimator.ofFloat(view, "alpha", 0.0F, 1.0F)
                : ObjectAnimator.ofFloat(view, "alpha", 1.0F, 0.0F);
        fade.addListener(opening ? new BlurFadeInEndListener(this, view) : new BlurFadeOutEndListener(this, view));
        stateAnimation.play(fade);
    }

    static void setPivotsForZoom(View view) {
        view.setPivotX(view.getWidth() / 2.0F);
        view.setPivotY(view.getHeight() / 2.0F);
    }

    void dispatchOnLauncherTransitionStart(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStart(this, animated, toWorkspace);
        }
    }

    static void dispatchOnLauncherTransitionStep(View v, float t) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionStep(t);
        }
    }

    void dispatchOnLauncherTransitionEnd(View v, boolean animated, boolean toWorkspace) {
        if (v instanceof LauncherTransitionable) {
            ((LauncherTransitionable) v).onLauncherTransitionEnd(this, animated, toWorkspace);
        }
    }

    /** A transition away from the home screen has ended: it is no longer the current one. */
    static void clearStateAnimation(Launcher launcher) {
        launcher.mStateAnimation = null;
    }

    /** Back on the home screen: its search bar returns. */
    static void showHomeSearchBar(Launcher launcher) {
        if (launcher.mSearchDropTargetBar != null) {
            launcher.mSearchDropTargetBar.showSearchBar();
        }
    }

    /** The slide of the launcher view to moveY is over (MoveLauncherViewRunnable). */
    static void stopMovingLauncherView(Launcher launcher) {
        launcher.mMovingLauncherView = false;
    }

    /** Slides the App Library in over the home screen, rebuilt from the current apps. */
    void showLibrary(boolean animate) {
        if (mAppLibrary == null) {
            mAppLibrary = new OSAppLibraryLayout(this);
            mDragLayer.addView(mAppLibrary, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mLibraryController = new LibraryController(mAppLibrary);
        }
        mAppLibrary.refresh();
        mLibraryController.show(animate);
    }

    public void hideLibrary(boolean animate) {
        if (mLibraryController != null && mLibraryController.isShowing()) {
            mLibraryController.hide(animate);
        }
    }

    /** Hands the recently started apps to the search page, which lists them first. */
    public void setRecentAppsToSearchPage() {
        SearchActivity.sRecentApps = DrawerSortByFavoriteManager.getInstance(this).getRecentsFavoriteList(8);
    }

    /**
     * Puts a newly installed package's apps in the first free cells, then tidies
     * (PackageAddedTidyRunnable).
     */
    void onPackageAdded(String packageName) {
        ArrayList<ShortcutInfo> addItems = new ArrayList<>();
        for (ShortcutInfo info : mModel.loadPackage(packageName)) {
            if (findDesktopItem(info.intent) != null) {
                continue;
            }
            mWorkspace.findFirstVacantCell(info);
            LauncherModel.addItemToDatabase(this, info);
            mWorkspace.addInScreen(createShortcut(info), info);
            addItems.add(info);
        }
        if (!addItems.isEmpty()) {
            new PackageAddedTidyRunnable(this, addItems).run();
        }
    }

    private View findDesktopItem(Intent intent) {
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            ShortcutAndWidgetContainer container = ((CellLayout) mWorkspace.getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < container.getChildCount(); j++) {
                Object tag = container.getChildAt(j).getTag();
                if (tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                        && ((ShortcutInfo) tag).intent.toString().equals(intent.toString())) {
                    return container.getChildAt(j);
                }
            }
        }
        return null;
    }

    /** Runs now when the launcher is shown, else when it is resumed. */
    private void waitUntilResume(Runnable run) {
        if (mPaused) {
            mOnResumeCallbacks.add(run);
        } else {
            run.run();
        }
    }

    static void runWhenResumed(Launcher launcher, Runnable run) {
        launcher.waitUntilResume(run);
    }

    /** Leaves spring-loaded mode, after a short pause when something was dropped. */
    void exitSpringLoadedDragModeDelayed(boolean successfulDrop, boolean extraShortDelay) {
        if (mWorkspace.getState() != Workspace.State.SPRING_LOADED) {
            return;
        }
        mHandler.postDelayed(() -> mWorkspace.mState = Workspace.State.NORMAL,
                successfulDrop ? (extraShortDelay ? 150 : 300) : 0);
    }

    /** The first-run guide over the pages; a tap dismisses it for good. */
    void showTeachingView() {
        if (mTeachingView != null || !mSharedPrefs.getBoolean(KEY_FIRST_SHOW_TEACHING, true)) {
            return;
        }
        mTeachingView = LayoutInflater.from(this).inflate(R.layout.core_teaching_view, mDragLayer, false);
        mTeachingView.setOnClickListener(v -> {
            mDragLayer.removeView(v);
            mTeachingView = null;
        });
        mDragLayer.addView(mTeachingView);
        mSharedPrefs.edit().putBoolean(KEY_FIRST_SHOW_TEACHING, false).apply();
    }

    static void readLocaleConfiguration(Launcher launcher, LocaleConfiguration configuration) {
        readConfiguration(launcher, configuration);
    }

    // The dialogs, and the flows that an intent to the launcher (EXTRA_FLOW) can start.

    /** Apps not opened for this many days count as unused. */
    static final int UNUSED_DAYS = 15;
    /** Less time than this in front over those days counts as rarely used. */
    static final long RARELY_USED_MILLIS = 5 * DateUtils.MINUTE_IN_MILLIS;
    /**
     * Extra of an intent to the launcher naming a flow to show: "tidy_icons", "tidy_unused",
     * "rate", "parallel_space_tips", "restart" or "locate_app" (with EXTRA_COMPONENT).
     */
    static final String EXTRA_FLOW = "launcher_flow";
    static final String EXTRA_COMPONENT = "launcher_flow_component";

    /** Set once the search page has started a search; cleared when the launcher is back. */
    static boolean isGoogleNow;
    /** How often the rate dialog was put off in this process. */
    static int laterCount;

    /** The page left of the first home page: showing it opens a search screen (SearchPageCallbacks). */
    interface CustomContentCallbacks {
        void onShow();
    }

    final CustomContentCallbacks mCustomContentCallbacks = new SearchPageCallbacks(this);
    Intent controlCenterService;
    com.afollestad.materialdialogs.MaterialDialog mTidyIconsDialog;
    com.afollestad.materialdialogs.MaterialDialog mLowStorageDialog;
    com.welrovan.os14.launcher.dialog.MaterialDialog mTidyUnusedDialog;
    com.welrovan.os14.launcher.dialog.MaterialDialog mRestartDialog;
    SetDefaultLauncherDialog mSetDefaultDialog;
    ParallelSpaceTipsDialog mParallelSpaceTipsDialog;
    /** Set by the low storage dialog's negative button: it is not shown again in this process. */
    private boolean mLowStorageNoAsk;
    /** Hidden apps are left out only while loading, so a change reloads on the next resume. */
    private boolean mRestartOnResume;
    private final SetDefaultReceiver mSetDefaultReceiver = new SetDefaultReceiver();
    // Held here: SharedPreferences keeps its listeners weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener mSettingsListener = (prefs, key) -> {
        // The grid is read once in onCreate: restart, after the settings screen's write, unless the
        // write (the picker's default on the screen's first opening) keeps the grid in use.
        if (SettingData.PREF_DESKTOP_GRID.equals(key) && (SettingData.getDesktopGridColumn(this) != mCountX
                || SettingData.getDesktopGridRow(this) != mCountY)) {
            new GridChangeRestartRunnable(this).run();
        } else if ("pref_hide_apps_pkg".equals(key)) {
            mRestartOnResume = true;
        }
    };

    /** Shows the set-default dialog when a popup asks for it (PopupAdDialog's broadcast). */
    private final class SetDefaultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            showSetDefaultDialog();
        }
    }

    /** The notification center's camera button, pressed without the permission, asks for it here. */
    private final BroadcastReceiver mCameraPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            requestPermissions(new String[]{"android.permission.CAMERA"}, 0);
        }
    };

    private void setupFlows() {
        registerReceiver(mSetDefaultReceiver, new IntentFilter(getPackageName() + ".show_set_default_dialog_ios"));
        registerReceiver(mCameraPermissionReceiver, new IntentFilter("com.welrovan.os14.launcher.request_camera_permisson"));
        getSharedPreferences(SharedPrefsHelper.getPrefsName(this), MODE_PRIVATE)
                .registerOnSharedPreferenceChangeListener(mSettingsListener);
        // With the control center on, its service is bound once to start it in the foreground.
        if (SettingData.getLauncherControlCenterEnable(this)) {
            controlCenterService = new Intent(this, ControlCenterService.class);
            bindService(controlCenterService, new ControlCenterServiceConnection(this), BIND_AUTO_CREATE);
        }
    }

    private void resumeFlows() {
        isGoogleNow = false;
        if (mRestartOnResume) {
            mRestartOnResume = false;
            mHandler.post(new HiddenAppsRestartRunnable(this));
            return;
        }
        // A grid stored while this launcher was not listening still takes a restart.
        if (SettingData.getDesktopGridColumn(this) != mCountX || SettingData.getDesktopGridRow(this) != mCountY) {
            mHandler.post(new GridMismatchRestartRunnable(this));
            return;
        }
        checkLowStorage();
    }

    private void destroyFlows() {
        unregisterReceiver(mSetDefaultReceiver);
        unregisterReceiver(mCameraPermissionReceiver);
        getSharedPreferences(SharedPrefsHelper.getPrefsName(this), MODE_PRIVATE)
                .unregisterOnSharedPreferenceChangeListener(mSettingsListener);
    }

    private void handleFlowIntent(Intent intent) {
        String flow = intent.getStringExtra(EXTRA_FLOW);
        if ("tidy_icons".equals(flow)) {
            showTidyIconsDialog();
        } else if ("tidy_unused".equals(flow)) {
            showTidyUnusedDialog();
        } else if ("rate".equals(flow)) {
            showRateDialog(this, "market://details?id=" + getPackageName());
        } else if ("parallel_space_tips".equals(flow)) {
            showParallelSpaceTipsDialog();
        } else if ("restart".equals(flow)) {
            new UiThreadRestartRunnable(this).run();
        } else if ("locate_app".equals(flow) && intent.getStringExtra(EXTRA_COMPONENT) != null) {
            ComponentName cn = ComponentName.unflattenFromString(intent.getStringExtra(EXTRA_COMPONENT));
            if (cn != null) {
                locateApp(cn);
            }
        }
    }

    /** The manual tidy's answer: the apps the user did not tick go into the unused folder. */
    private void onFlowResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != IOSSelectUsedAppsActivity.REQUEST_CODE || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<ComponentName> used = AppUtil.getComponentNameList(data.getStringExtra(IOSSelectUsedAppsActivity.EXTRA_APPS));
        ArrayList<View> unused = new ArrayList<>();
        for (View v : desktopItemViews()) {
            ComponentName cn = componentOf(v.getTag());
            if (cn != null && !used.contains(cn) && !getPackageName().equals(cn.getPackageName())) {
                unused.add(v);
            }
        }
        moveIntoNewFolder(unused, getString(R.string.flows_unused_folder));
    }

    /**
     * The tidy icons list: manually, unused apps, classify or A to Z (TidyIconsButtonCallback,
     * TidyIconsChoiceCallback).
     */
    void showTidyIconsDialog() {
        // Without any app category the list starts on A to Z, and says so when cancelled.
        final boolean[] noClassify = new boolean[]{!canClassify()};
        mTidyIconsDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(R.string.flows_tidy_title)
                .items(R.array.flows_tidy_items)
                .itemsCallbackSingleChoice(noClassify[0] ? 3 : 0, new TidyIconsChoiceCallback(this))
                .positiveText(R.string.flows_ok)
                .negativeText(R.string.flows_cancel)
                .callback(new TidyIconsButtonCallback(this))
                .cancelListener(new TidyIconsCancelListener(this, noClassify))
                .show();
    }

    /**
     * Offers to tidy unused apps, rarely used ones too if ticked (TidyRarelyCheckedListener,
     * TidyUnusedCancelListener, TidyUnusedOkListener).
     */
    void showTidyUnusedDialog() {
        View content = LayoutInflater.from(this).inflate(R.layout.flows_tidy_unused, null);
        CheckBox withRarely = content.findViewById(R.id.flows_tidy_rarely);
        withRarely.setChecked(SettingData.getTidyIconWithRarely(this));
        withRarely.setOnCheckedChangeListener(new TidyRarelyCheckedListener(this, withRarely));
        mTidyUnusedDialog = new com.welrovan.os14.launcher.dialog.MaterialDialog(this);
        mTidyUnusedDialog.setTitle(R.string.flows_tidy_unused_title).setContentView(content)
                .setPositiveButton(R.string.flows_ok, new TidyUnusedOkListener(this, withRarely))
                .setNegativeButton(R.string.flows_cancel, new TidyUnusedCancelListener(this, mTidyUnusedDialog))
                .show();
    }

    /** Apps' usage needs usage access: without it its settings screen opens and this is true. */
    static boolean requestUsageAccessIfMissing(Launcher launcher) {
        AppOpsManager appOps = (AppOpsManager) launcher.getSystemService(APP_OPS_SERVICE);
        if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(),
                launcher.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
            return false;
        }
        Toast.makeText(launcher, R.string.flows_usage_permission, Toast.LENGTH_LONG).show();
        launcher.startActivitySafely(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        return true;
    }

    /** Moves the home pages' apps unused for 15 days, and the rarely used if asked, into one folder. */
    void tidyUnusedApps(boolean withRarely) {
        if (mTidyUnusedDialog != null) {
            mTidyUnusedDialog.dismiss();
        }
        if (requestUsageAccessIfMissing(this)) {
            return;
        }
        long now = System.currentTimeMillis();
        long since = now - UNUSED_DAYS * DateUtils.DAY_IN_MILLIS;
        UsageStatsManager usm = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        Map<String, UsageStats> stats = usm.queryAndAggregateUsageStats(since, now);
        ArrayList<View> unused = new ArrayList<>();
        for (View v : desktopItemViews()) {
            ComponentName cn = componentOf(v.getTag());
            // An app installed within the period has not had the chance to be used.
            if (cn == null || ((ShortcutInfo) v.getTag()).firstInstallTime > since
                    || getPackageName().equals(cn.getPackageName())) {
                continue;
            }
            UsageStats s = stats.get(cn.getPackageName());
            if (s == null || s.getLastTimeUsed() < since
                    || (withRarely && s.getTotalTimeInForeground() < RARELY_USED_MILLIS)) {
                unused.add(v);
            }
        }
        moveIntoNewFolder(unused, getString(R.string.flows_unused_folder));
    }

    /** Classify: one folder per app category with two or more apps, then the gaps close. */
    static void tidyByCategory(Launcher launcher) {
        LinkedHashMap<Integer, ArrayList<View>> groups = new LinkedHashMap<>();
        for (View v : launcher.desktopItemViews()) {
            int category = launcher.categoryOf(v.getTag());
            if (category != ApplicationInfo.CATEGORY_UNDEFINED) {
                groups.computeIfAbsent(category, k -> new ArrayList<>()).add(v);
            }
        }
        for (Map.Entry<Integer, ArrayList<View>> group : groups.entrySet()) {
            if (group.getValue().size() > 1) {
                launcher.moveIntoNewFolder(group.getValue(), ApplicationInfo.getCategoryTitle(launcher, group.getKey()));
            }
        }
        launcher.arrangeItems(null);
    }

    /** A to Z: the apps and folders by name, from the first cell on. */
    static void tidyByName(Launcher launcher) {
        launcher.arrangeItems(LauncherModel.getAppNameComparator());
    }

    private boolean canClassify() {
        for (View v : desktopItemViews()) {
            if (categoryOf(v.getTag()) != ApplicationInfo.CATEGORY_UNDEFINED) {
                return true;
            }
        }
        return false;
    }

    private int categoryOf(Object tag) {
        ComponentName cn = componentOf(tag);
        try {
            return cn == null ? ApplicationInfo.CATEGORY_UNDEFINED
                    : getPackageManager().getApplicationInfo(cn.getPackageName(), 0).category;
        } catch (PackageManager.NameNotFoundException e) {
            return ApplicationInfo.CATEGORY_UNDEFINED;
        }
    }

    private static ComponentName componentOf(Object tag) {
        return tag instanceof ShortcutInfo && ((ShortcutInfo) tag).intent != null
                ? ((ShortcutInfo) tag).intent.getComponent() : null;
    }

    private static boolean isAddAppIcon(ShortcutInfo info) {
        return info.intent != null && info.intent.getData() != null
                && URI_SCHEMA.equals(info.intent.getData().getScheme())
                && "add_app_icon".equals(info.intent.getData().getHost());
    }

    /** The views of the home pages' items, page by page, each page row by row. */
    private ArrayList<View> desktopItemViews() {
        ArrayList<View> views = new ArrayList<>();
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            ShortcutAndWidgetContainer container = ((CellLayout) mWorkspace.getChildAt(i)).getShortcutsAndWidgets();
            ArrayList<View> page = new ArrayList<>();
            for (int j = 0; j < container.getChildCount(); j++) {
                if (container.getChildAt(j).getTag() instanceof ItemInfo) {
                    page.add(container.getChildAt(j));
                }
            }
            Collections.sort(page, (a, b) -> {
                ItemInfo ia = (ItemInfo) a.getTag();
                ItemInfo ib = (ItemInfo) b.getTag();
                return ia.cellY != ib.cellY ? ia.cellY - ib.cellY : ia.cellX - ib.cellX;
            });
            views.addAll(page);
        }
        return views;
    }

    /** Puts the apps of the views into a new folder in the first one's cell. */
    void moveIntoNewFolder(ArrayList<View> views, CharSequence title) {
        if (views.isEmpty()) {
            return;
        }
        ItemInfo first = (ItemInfo) views.get(0).getTag();
        FolderInfo folder = new FolderInfo();
        folder.title = title;
        folder.container = ItemInfo.CONTAINER_DESKTOP;
        folder.screenId = first.screenId;
        folder.cellX = first.cellX;
        folder.cellY = first.cellY;
        LauncherModel.addItemToDatabase(this, folder);
        for (View v : views) {
            ShortcutInfo info = (ShortcutInfo) v.getTag();
            ((ViewGroup) v.getParent()).removeView(v);
            info.container = folder.id;
            info.screenId = 0;
            info.cellX = folder.contents.size();
            info.cellY = 0;
            LauncherModel.updateItemInDatabase(this, info);
            folder.contents.add(info);
        }
        mWorkspace.addInScreen(FolderIcon.fromXml(this, folder), folder);
    }

    /** Lays the apps and folders out again from the first cell, in order (null: as they are); widgets stay. */
    private void arrangeItems(Comparator<ItemInfo> order) {
        ArrayList<View> views = new ArrayList<>();
        for (View v : desktopItemViews()) {
            ItemInfo info = (ItemInfo) v.getTag();
            if (info.spanX == 1 && info.spanY == 1) {
                views.add(v);
            }
        }
        if (order != null) {
            Collections.sort(views, (a, b) -> order.compare((ItemInfo) a.getTag(), (ItemInfo) b.getTag()));
        }
        for (View v : views) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        int[] cell = new int[2];
        int screen = 0;
        for (View v : views) {
            while (!mWorkspace.getScreenWithId(screen).findCellForSpan(cell)) {
                screen++;
            }
            ItemInfo info = (ItemInfo) v.getTag();
            info.container = ItemInfo.CONTAINER_DESKTOP;
            info.screenId = screen;
            info.cellX = cell[0];
            info.cellY = cell[1];
            mWorkspace.addInScreen(v, info);
            LauncherModel.updateItemInDatabase(this, info);
        }
    }

    /** Asks to free space when under a tenth of the internal storage is free (LowStorageButtonCallback). */
    private void checkLowStorage() {
        if (mLowStorageNoAsk || (mLowStorageDialog != null && mLowStorageDialog.isShowing())) {
            return;
        }
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        if (stat.getAvailableBytes() * 10 >= stat.getTotalBytes()) {
            return;
        }
        mLowStorageDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(R.string.flows_low_storage_title)
                .content(R.string.flows_low_storage_message)
                .positiveText(R.string.flows_low_storage_clean)
                .negativeText(R.string.flows_cancel)
                .callback(new LowStorageButtonCallback(this))
                .show();
    }

    static void stopAskingLowStorage(Launcher launcher) {
        launcher.mLowStorageNoAsk = true;
    }

    /** Asks for a store rating: "go" opens the link, "later" counts (RateGoListener, RateLaterListener). */
    static void showRateDialog(Activity activity, String targetLink) {
        CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitleText(R.string.flows_rate_title).setMessageText(R.string.flows_rate_message)
                .setGoButton(R.string.flows_go, new RateGoListener(activity, targetLink, dialog))
                .setLaterButton(R.string.flows_later, new RateLaterListener(dialog));
        dialog.show();
    }

    void showSetDefaultDialog() {
        if (mSetDefaultDialog != null && mSetDefaultDialog.isShowing()) {
            return;
        }
        mSetDefaultDialog = new SetDefaultLauncherDialog(this);
        mSetDefaultDialog.setOnGoButtonOnclickListener(new SetDefaultGoListener(this, mSetDefaultDialog));
        mSetDefaultDialog.show();
    }

    void showParallelSpaceTipsDialog() {
        mParallelSpaceTipsDialog = new ParallelSpaceTipsDialog(this);
        mParallelSpaceTipsDialog.setOnGoButtonOnclickListener(new ParallelSpaceTipsGoListener(this, mParallelSpaceTipsDialog));
        mParallelSpaceTipsDialog.show();
    }

    /** No app is loaded while the system lists launchable apps that are not hidden. */
    private boolean appsMissing() {
        if (!LauncherModel.sBgAllApps.isEmpty()) {
            return false;
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (android.content.pm.ResolveInfo info : getPackageManager().queryIntentActivities(main, 0)) {
            String pkg = info.activityInfo.packageName;
            if (!getPackageName().equals(pkg) && !SettingData.isHideAppsPkg(this, pkg)) {
                return true;
            }
        }
        return false;
    }

    /** Offers a restart when the drawer opened with no apps (DrawerBlankRestartListener). */
    void showDrawerOpenBlankDialog() {
        mRestartDialog = new com.welrovan.os14.launcher.dialog.MaterialDialog(this);
        mRestartDialog.setTitle(R.string.flows_restart_title).setMessage(R.string.flows_drawer_blank_message)
                .setPositiveButton(R.string.flows_restart, new DrawerBlankRestartListener(this, mRestartDialog))
                .setNegativeButton(R.string.flows_cancel, null).show();
    }

    /** Offers a restart when loading found no app at all (LoadAppsFailRestartListener). */
    void showLoadAllAppsFailDialog() {
        mRestartDialog = new com.welrovan.os14.launcher.dialog.MaterialDialog(this);
        mRestartDialog.setTitle(R.string.flows_restart_title).setMessage(R.string.flows_load_apps_fail_message)
                .setPositiveButton(R.string.flows_restart, new LoadAppsFailRestartListener(this, mRestartDialog))
                .setNegativeButton(R.string.flows_cancel, null).show();
    }

    /** The app chooser over the drag layer; in set-default mode the app replaces the anchor icon. */
    void showChooseAppsDialog(View anchorView, boolean setDefault) {
        ArrayList<AppInfo> subList;
        synchronized (LauncherModel.sBgAllApps) {
            subList = new ArrayList<>(LauncherModel.sBgAllApps);
        }
        Collections.sort(subList, LauncherModel.getAppNameComparator());
        ChooseAppsLayout dialog = new ChooseAppsLayout(this);
        dialog.setSetDefault(setDefault);
        dialog.setApps(subList, new ChooseAppClickListener(this, subList, dialog, anchorView));
        mDragLayer.addView(dialog, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows where an app is: the workspace snaps to its page and its icon pulses; for an app in a
     * folder the folder pulses, opens, snaps to the app's page and the app pulses
     * (SnapToPageAndAnimateRunnable, LocateInFolderListener).
     */
    void locateApp(ComponentName cn) {
        for (int page = 0; page < mWorkspace.getChildCount(); page++) {
            ShortcutAndWidgetContainer container = ((CellLayout) mWorkspace.getChildAt(page)).getShortcutsAndWidgets();
            for (int j = 0; j < container.getChildCount(); j++) {
                View v = container.getChildAt(j);
                if (cn.equals(componentOf(v.getTag()))) {
                    mHandler.post(new SnapToPageAndAnimateRunnable(this, page, createLocatePulse(v, page, 2)));
                    return;
                }
                if (v instanceof FolderIcon) {
                    ArrayList<ShortcutInfo> contents = ((FolderIcon) v).getFolderInfo().contents;
                    for (int rank = 0; rank < contents.size(); rank++) {
                        if (cn.equals(componentOf(contents.get(rank)))) {
                            FolderPagedView content = ((FolderIcon) v).getFolder().getContent();
                            int perPage = FolderPagedView.COUNT_X * FolderPagedView.COUNT_Y;
                            int folderPage = rank / perPage;
                            View appView = ((CellLayout) content.getChildAt(folderPage)).getShortcutsAndWidgets().getChildAt(rank % perPage);
                            AnimatorSet leadIn = createLocatePulse(v, page, 0);
                            leadIn.addListener(new LocateInFolderListener(this, (FolderIcon) v, appView, folderPage, content));
                            mHandler.post(new SnapToPageAndAnimateRunnable(this, page, leadIn));
                            return;
                        }
                    }
                }
            }
        }
    }

    /** The icon grows to 1.5 times and back, as LocateInFolderListener pulses an app in a folder. */
    private static AnimatorSet createLocatePulse(View v, int pageIndex, int repeat) {
        AnimatorSet anim = LauncherAnimUtils.createAnimatorSet();
        ValueAnimator pulse = LauncherAnimUtils.ofPropertyValuesHolder(v,
                PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.5f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.5f, 1.0f));
        pulse.setDuration(1000);
        pulse.setStartDelay(pageIndex * 50 + 800);
        pulse.setRepeatCount(repeat);
        pulse.setInterpolator(new SmoothPagedView.OvershootInterpolator());
        anim.play(pulse);
        return anim;
    }

    private static void readConfiguration(Context context, LocaleConfiguration configuration) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        configuration.locale = prefs.getString("locale", null);
        configuration.mcc = prefs.getInt("mcc", -1);
        configuration.mnc = prefs.getInt("mnc", -1);
    }

    /**
     * Compares the configuration with the stored locale (read off the main thread first); when it
     * changed, stores the new one and reloads the icons' labels.
     */
    void checkForLocaleChange() {
        if (sLocaleConfiguration == null) {
            new ReadLocaleConfigurationTask(this).execute();
            return;
        }
        Configuration configuration = getResources().getConfiguration();
        String locale = configuration.getLocales().get(0).toString();
        if (locale.equals(sLocaleConfiguration.locale) && configuration.mcc == sLocaleConfiguration.mcc
                && configuration.mnc == sLocaleConfiguration.mnc) {
            return;
        }
        sLocaleConfiguration.locale = locale;
        sLocaleConfiguration.mcc = configuration.mcc;
        sLocaleConfiguration.mnc = configuration.mnc;
        mSharedPrefs.edit().putString("locale", locale).putInt("mcc", configuration.mcc)
                .putInt("mnc", configuration.mnc).apply();
        mIconCache.flush();
        reloadLabels();
    }

    private void reloadLabels() {
        for (int i = 0; i < mWorkspace.getChildCount(); i++) {
            ShortcutAndWidgetContainer container = ((CellLayout) mWorkspace.getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < container.getChildCount(); j++) {
                View v = container.getChildAt(j);
                if (v.getTag() instanceof ShortcutInfo && ((ShortcutInfo) v.getTag()).intent.getComponent() != null) {
                    ShortcutInfo info = (ShortcutInfo) v.getTag();
                    mIconCache.getTitleAndIcon(info, info.intent, info.user);
                    ((BubbleTextView) v).applyFromShortcutInfo(info, mIconCache);
                } else if (v instanceof FolderIcon) {
                    FolderInfo folder = ((FolderIcon) v).getFolderInfo();
                    for (ShortcutInfo info : folder.contents) {
                        mIconCache.getTitleAndIcon(info, info.intent, info.user);
                    }
                    folder.itemsChanged();
                }
            }
        }
    }
}
