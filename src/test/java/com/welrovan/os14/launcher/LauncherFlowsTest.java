/*
 * Drives the launcher activity under Robolectric through its one-off flows and checks the dialogs,
 * workspace items, started intents, saved flags and analytics events each flow leaves behind. Fake
 * apps are registered with the package manager before the activity starts. Several flows are
 * started by handing the running activity a new intent that carries a flow name. AsyncTask work is
 * queued in a shared list rather than run at once, and idle() drains that list together with the
 * main looper, so loading and binding finish before assertions read the workspace. Static launcher
 * fields and recorded events are reset before each test.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.liblauncher.prefs.SharedPrefsHelper;
import com.umeng.analytics.MobclickAgent;
import com.welrovan.os14.launcher.dialog.ChooseAppsLayout;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.sidebar.StorageManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import services.ControlCenterService;

@RunWith(RobolectricTestRunner.class)
public class LauncherFlowsTest {
    private Context context;
    /**
     * Tasks handed to AsyncTask wait here until idle() runs them on the test thread, in the order
     * they were queued.
     */
    private final List<Runnable> background = new ArrayList<>();
    /**
     * Kept so tests can send new intents to, or pause and resume, the same activity after start().
     */
    private ActivityController<Launcher> controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Static launcher fields and the recorded analytics events are cleared so each test starts
        // from known values and its event checks see only its own events.
        Launcher.sLocaleConfiguration = null;
        Launcher.laterCount = 0;
        MobclickAgent.events.clear();
        // Background work from AsyncTask is captured in the list instead of running on an executor
        // thread, so the test controls when it runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // The loading ripple repeats forever: frames only as the clock moves, or idling never ends.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Puts the default AsyncTask executor back so the override does not reach later tests.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Registers a launchable activity named pkg + ".Main". The MAIN/LAUNCHER filter lets queries
     * for launcher activities find it. The flags are OR-ed into the app's existing flags, so
     * passing FLAG_SYSTEM marks it as a system app. Calling this twice for one package reuses the
     * same activity entry.
     */
    static ComponentName installApp(String pkg, String label, int flags) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        Context context = RuntimeEnvironment.getApplication();
        ActivityInfo ai = shadowOf(context.getPackageManager()).addActivityIfNotPresent(cn);
        ai.nonLocalizedLabel = label;
        ai.applicationInfo.flags |= flags;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(cn, filter);
        return cn;
    }

    /**
     * Each queued task runs, then the main looper handles whatever that task posted, which may
     * queue more tasks. The two-second advance lets delayed binding run. The outer loop repeats if
     * that delayed work queued further tasks, and ends only when a full pass leaves the list
     * empty.
     */
    private void idle() {
        do {
            while (!background.isEmpty()) {
                background.remove(0).run();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The launcher binds its items a moment after loading.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } while (!background.isEmpty());
    }

    private Launcher start() {
        // setup() takes the activity through create, start and resume before the queued loading
        // work is drained.
        controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        return controller.get();
    }

    private Launcher flow(String flow) {
        Launcher launcher = start();
        // The flow name travels as an extra on a new intent delivered to the activity that is
        // already running, not through a fresh launch.
        controller.newIntent(new Intent(context, Launcher.class).putExtra(Launcher.EXTRA_FLOW, flow));
        idle();
        return launcher;
    }

    /**
     * Walks every workspace page and every shortcut or widget on it, and returns the first view
     * whose ItemInfo title matches, or null when none does. String.valueOf lets a CharSequence or
     * null title be compared without an exception.
     */
    private static View findItem(Launcher launcher, String title) {
        for (int i = 0; i < launcher.mWorkspace.getChildCount(); i++) {
            ShortcutAndWidgetContainer c = ((CellLayout) launcher.mWorkspace.getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < c.getChildCount(); j++) {
                Object tag = c.getChildAt(j).getTag();
                if (tag instanceof ItemInfo && title.equals(String.valueOf(((ItemInfo) tag).title))) {
                    return c.getChildAt(j);
                }
            }
        }
        return null;
    }

    private static ItemInfo cellOf(Launcher launcher, String title) {
        // Throws NullPointerException, failing the test, when no item carries that title.
        return (ItemInfo) findItem(launcher, title).getTag();
    }

    @Test
    public void tidyIconsListSortsAToZAndLogs() {
        installApp("com.example.zulu", "Zulu", 0);
        installApp("com.example.alpha", "Alpha", 0);
        Launcher launcher = flow("tidy_icons");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        // Two apps are installed but the dialog lists four rows, so this count checks the sort
        // options, not the apps.
        assertEquals(4, list.getAdapter().getCount());
        // Taps the last of the four rows; the later event check expects it to be the A-to-Z
        // choice.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals(3, dialog.getSelectedIndex());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        ItemInfo alpha = cellOf(launcher, "Alpha");
        ItemInfo zulu = cellOf(launcher, "Zulu");
        // Folds each position into one number so that reading order compares as a single value.
        // For example, screen 0, row 1, column 2 gives 12, and screen 0, row 1, column 3 gives 13.
        // This holds while rows and columns stay below ten.
        assertTrue(alpha.screenId * 100 + alpha.cellY * 10 + alpha.cellX < zulu.screenId * 100 + zulu.cellY * 10 + zulu.cellX);
        assertTrue(MobclickAgent.events.contains("202006_tidy_app_icons tidy_a_z"));
    }

    @Test
    public void unusedAppsGoIntoOneFolderAndTheCheckboxIsSaved() {
        installApp("com.example.alpha", "Alpha", 0);
        Launcher launcher = flow("tidy_unused");
        Dialog dialog = ShadowDialog.getLatestDialog();
        CheckBox rarely = dialog.findViewById(R.id.flows_tidy_rarely);
        // The checkbox choice must be saved as soon as it is tapped, before the dialog is
        // confirmed.
        rarely.performClick();
        assertTrue(SettingData.getTidyIconWithRarely(launcher));
        dialog.findViewById(R.id.md_positive).performClick();
        assertFalse(dialog.isShowing());
        // Alpha must leave the workspace and reappear as the first entry of the folder titled with
        // the unused-apps string.
        assertNull(findItem(launcher, "Alpha"));
        FolderIcon folder = (FolderIcon) findItem(launcher, context.getString(R.string.flows_unused_folder));
        assertEquals("Alpha", folder.getFolderInfo().contents.get(0).title.toString());
    }

    @Test
    public void unusedAppsWithoutUsageAccessOpenItsSettingsInstead() {
        installApp("com.example.alpha", "Alpha", 0);
        // Sets the usage-stats app op to ignored for this package, which denies usage access.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), context.getPackageName(),
                AppOpsManager.MODE_IGNORED);
        Launcher launcher = start();
        launcher.tidyUnusedApps(false);
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        // Without usage access nothing is tidied, so Alpha stays on the workspace.
        assertNotNull(findItem(launcher, "Alpha"));
    }

    @Test
    public void lowStorageOpensStorageScreenOrStopsAsking() {
        // Reports 100 blocks on the data partition with only 5 free and available; the launcher is
        // expected to treat this as low storage when it starts.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 5, 5);
        Launcher launcher = start();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(StorageManageActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // Resuming again must raise a new dialog instance, since storage is still low.
        controller.pause().resume();
        MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        again.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(again.isShowing());
        // After the negative button, the next resume shows no new dialog, so the latest dialog is
        // still the old one.
        controller.pause().resume();
        assertSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void rateGoOpensTheStoreLinkAndLaterCounts() {
        Launcher launcher = flow("rate");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.flows_dialog_go).performClick();
        Intent view = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Go must open the store details page for this app's own package.
        assertEquals("market://details?id=" + context.getPackageName(), view.getDataString());
        assertFalse(dialog.isShowing());

        // A second rate flow is started to reach the Later button. laterCount was reset to zero in
        // setUp, so one tap must make it 1.
        controller.newIntent(new Intent().putExtra(Launcher.EXTRA_FLOW, "rate"));
        ShadowDialog.getLatestDialog().findViewById(R.id.flows_dialog_later).performClick();
        assertEquals(1, Launcher.laterCount);
    }

    @Test
    public void setDefaultBroadcastShowsDialogAndGoOpensHomeSettings() {
        Launcher launcher = start();
        // The action is the package name plus a fixed suffix; idle() then delivers it and lets the
        // dialog show.
        context.sendBroadcast(new Intent(context.getPackageName() + ".show_set_default_dialog_ios"));
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SetDefaultLauncherDialog);
        dialog.findViewById(R.id.flows_dialog_go).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        assertTrue(MobclickAgent.events.contains("rate_popup_click_go"));
    }

    @Test
    public void parallelSpaceTipsGoDismisses() {
        flow("parallel_space_tips");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ParallelSpaceTipsDialog && dialog.isShowing());
        dialog.findViewById(R.id.flows_dialog_go).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failedLoadRestartWritesFlagThenKills() {
        installApp("com.example.alpha", "Alpha", 0);
        Launcher launcher = start();
        // Emptying the cached all-apps list and then binding an empty item list is expected to
        // count as a failed load and bring up a restart dialog.
        LauncherModel.sBgAllApps.clear();
        launcher.bindItems(new ArrayList<>());
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();
        // Confirming must store the load_allApps_fail flag, log kill_process and kill this
        // process.
        assertTrue(SharedPrefsHelper.getInstance(launcher).getBoolean(SharedPrefsHelper.getPrefsName(launcher), "load_allApps_fail", false));
        assertTrue(MobclickAgent.events.contains("kill_process"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void addAppPlaceholderIsReplacedByTheChosenApp() {
        ComponentName alpha = installApp("com.example.alpha", "Alpha", 0);
        Launcher launcher = start();
        // The workspace is expected to hold an add-app placeholder titled with the
        // add_app_icon_title string.
        View placeholder = findItem(launcher, context.getString(R.string.add_app_icon_title));
        ShortcutInfo old = (ShortcutInfo) placeholder.getTag();
        placeholder.performClick();
        // After the tap, the chooser is expected to be the top child of the drag layer.
        ChooseAppsLayout chooser = (ChooseAppsLayout) launcher.mDragLayer.getChildAt(launcher.mDragLayer.getChildCount() - 1);
        ListView list = chooser.findViewById(R.id.flows_choose_list);
        int position = 0;
        // Scans the chooser's rows for Alpha's component, because the list may hold other apps in
        // any order. If Alpha is absent, the index runs past the end and getItem throws.
        while (!alpha.equals(((AppInfo) list.getAdapter().getItem(position)).componentName)) {
            position++;
        }
        list.performItemClick(null, position, position);

        // The same view is reused: its tag now points to Alpha but keeps the placeholder's id,
        // column and screen. Choosing the app also launches Alpha.
        ShortcutInfo now = (ShortcutInfo) placeholder.getTag();
        assertEquals(alpha, now.intent.getComponent());
        assertEquals(old.id, now.id);
        assertEquals(old.cellX, now.cellX);
        assertEquals(old.screenId, now.screenId);
        assertNull(chooser.getParent());
        assertEquals("com.example.alpha", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void locateAppInFolderOpensItOnTheAppsPage() {
        ComponentName last = null;
        // Installs ten apps with FLAG_SYSTEM; the last one, Sys9, is the one to locate.
        for (int i = 0; i < 10; i++) {
            last = installApp("com.example.sys" + i, "Sys" + i, android.content.pm.ApplicationInfo.FLAG_SYSTEM);
        }
        Launcher launcher = start();
        controller.newIntent(new Intent().putExtra(Launcher.EXTRA_FLOW, "locate_app")
                .putExtra(Launcher.EXTRA_COMPONENT, last.flattenToString()));
        // The icon pulses, the folder opens, then half a second later it snaps to the page; the
        // paused choreographer draws frames only as the clock moves in steps.
        for (int i = 0; i < 100; i++) {
            // A hundred steps of 100 ms advance the clock by ten seconds in total.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        FolderIcon system = launcher.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
        assertSame(launcher.mDragLayer, system.getFolder().getParent());
        // Sys9 is expected on the second page (index 1) of the system folder, and the folder must
        // be open in the drag layer.
        assertEquals(1, system.getFolder().getContent().getCurrentPage());
    }

    @Test
    public void controlCenterServiceIsStartedInForegroundAndUnbound() {
        // The service is built first and its binder registered, so the launcher's bindService call
        // is answered by this instance.
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, ControlCenterService.class), service.onBind(null));
        start();
        Intent started;
        // Other services may be started as well, so started intents are drained until the control
        // center one appears.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!ControlCenterService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // Exactly one connection in the unbound list shows the launcher unbinding after it starts
        // the service in the foreground.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void swipingLeftOfFirstPageStartsTheSearchAppsSearch() {
        // Installs an app under the search app's package so the page left of the first has a
        // search to start.
        installApp("com.google.android.googlequicksearchbox", "Search", 0);
        Launcher launcher = start();
        // Page -1 is the page left of the first one; 300 is the snap duration.
        launcher.mWorkspace.snapToPage(-1, 300);
        assertEquals("com.google.android.googlequicksearchbox.GOOGLE_SEARCH",
                shadowOf(launcher).getNextStartedActivity().getAction());
        // The static flag must record that this swipe launched the search.
        assertTrue(Launcher.isGoogleNow);
    }
}
