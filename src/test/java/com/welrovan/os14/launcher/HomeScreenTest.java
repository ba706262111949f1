/*
 * Tests the home screen: manifest resolution, the loading ripple, saved positions, taps on apps
 * and folders, first-run content and tips, package-added handling, locale reloads, spring-loaded
 * exit, padding, flow intents and the two-finger gesture. setUp replaces the AsyncTask executor so
 * each task's work is posted to the main looper and runs only when the looper idles, with
 * beforeBackground called first. A test can set holdNext to capture the next task in held and run
 * it later with run. findItem searches every page by item title.
 */
package com.welrovan.os14.launcher;

import static com.welrovan.os14.launcher.LauncherFlowsTest.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;

import com.liblauncher.prefs.SharedPrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Context context;
    /** Runs before each AsyncTask's work, which the main looper runs in its turn. */
    private Runnable beforeBackground = () -> { };
    /** Set to hold the next AsyncTask's work until the test runs it. */
    private Runnable held;
    /**
     * Covers only one task: the executor clears it after capturing that task.
     */
    private boolean holdNext;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Launcher.sLocaleConfiguration = null;
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            if (holdNext) {
                holdNext = false;
                held = task;
            } else {
                // Posting instead of running inline delays the work until the looper idles, after
                // the code that started the task has returned.
                new Handler(Looper.getMainLooper()).post(() -> {
                    beforeBackground.run();
                    run(task);
                });
            }
        });
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /** Runs one AsyncTask's work, failing on its exception; its result is posted to the main looper. */
    private static void run(Runnable task) {
        // AsyncTask hands its executor a FutureTask, so run completes the work and get returns at
        // once. If the work threw, get rethrows it wrapped, and the AssertionError fails the test.
        task.run();
        try {
            ((Future<?>) task).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Launcher start() {
        return Robolectric.buildActivity(Launcher.class).setup().get();
    }

    /** The view on any page whose label or folder title is the given text. */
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

    @Test
    public void launcherStartsFromTheManifestAndShowsItsWorkspace() {
        // Resolving a HOME intent shows the manifest declares Launcher as the home activity.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, 0);
        assertEquals(Launcher.class.getName(), info.activityInfo.name);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, home).setup().get();
        // The workspace lies inside the drag layer, and its first child is a page.
        assertSame(launcher.mWorkspace, launcher.findViewById(R.id.drag_layer).findViewById(R.id.workspace));
        assertTrue(launcher.mWorkspace.getChildAt(0) instanceof CellLayout);
    }

    @Test
    public void rippleShowsWhileAppsLoadThenEachAppGetsAnIcon() {
        // The third argument is the application flags. 0 gives an ordinary app, while FLAG_SYSTEM
        // apps elsewhere end up in the system folder.
        installApp("com.example.alpha", "Alpha", 0);
        installApp("com.example.beta", "Beta", 0);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class);
        Launcher launcher = controller.get();
        List<Boolean> rippling = new ArrayList<>();
        // Records, as each background task begins, whether the ripple is visible and wave1 is
        // animating. The last entry must be true, so the ripple was still running as the final
        // task started.
        beforeBackground = () -> rippling.add(launcher.mLoadingRipple.getVisibility() == View.VISIBLE
                && launcher.findViewById(R.id.wave1).getAnimation() != null);
        controller.setup();
        assertTrue(rippling.get(rippling.size() - 1));
        assertEquals(View.GONE, launcher.mLoadingRipple.getVisibility());
        assertTrue(findItem(launcher, "Alpha") instanceof BubbleTextView);
        assertTrue(findItem(launcher, "Beta") instanceof BubbleTextView);
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        // A page is a grid of 4 columns and 6 rows.
        assertEquals(4, page.getCountX());
        assertEquals(6, page.getCountY());
    }

    @Test
    public void itemPositionsSurviveARestart() {
        installApp("com.example.alpha", "Alpha", 0);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        ShortcutInfo info = (ShortcutInfo) findItem(controller.get(), "Alpha").getTag();
        // Moves Alpha to page 1, cell 2,4 and writes that to the database. The restart after the
        // reset must read the new position back.
        info.screenId = 1;
        info.cellX = 2;
        info.cellY = 4;
        LauncherModel.updateItemInDatabase(controller.get(), info);
        controller.pause().stop().destroy();
        LauncherAppState.reset();

        Launcher launcher = start();
        View alpha = findItem(launcher, "Alpha");
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) alpha.getLayoutParams();
        // An icon's parent is the page's ShortcutAndWidgetContainer, so its grandparent is the
        // page itself.
        assertSame(launcher.mWorkspace.getChildAt(1), alpha.getParent().getParent());
        assertEquals(2, lp.cellX);
        assertEquals(4, lp.cellY);
    }

    @Test
    public void tapStartsTheAppAndTapOnFolderOpensIt() {
        installApp("com.example.alpha", "Alpha", 0);
        installApp("com.example.gamma", "Gamma", ApplicationInfo.FLAG_SYSTEM);
        Launcher launcher = start();
        findItem(launcher, "Alpha").performClick();
        assertEquals(new ComponentName("com.example.alpha", "com.example.alpha.Main"),
                shadowOf(launcher).getNextStartedActivity().getComponent());

        // The system folder's id is a long constant, cast to int for the lookup.
        FolderIcon system = launcher.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
        system.performClick();
        Folder folder = system.getFolder();
        // An opened folder is attached to the drag layer. Gamma, a system app, is the first icon
        // on its first page.
        assertSame(launcher.mDragLayer, folder.getParent());
        View gamma = ((CellLayout) folder.getContent().getChildAt(0)).getShortcutsAndWidgets().getChildAt(0);
        assertEquals("Gamma", ((BubbleTextView) gamma).getText().toString());
    }

    @Test
    public void firstRunShowsDefaultContentAndTipsOnce() {
        installApp("com.example.alpha", "Alpha", 0);
        Launcher launcher = start();
        ShortcutInfo addApp = (ShortcutInfo) findItem(launcher, context.getString(R.string.add_app_icon_title)).getTag();
        // The add-app icon is recognized by its intent data, the launcher's URI scheme with the
        // host add_app_icon.
        assertEquals(Uri.parse(Launcher.URI_SCHEMA + "://add_app_icon"), addApp.intent.getData());
        assertTrue(findItem(launcher, context.getString(R.string.folder_toolbox_title)) instanceof FolderIcon);
        assertNotNull(launcher.mAddAppTipView.getParent());
        assertNotNull(launcher.mToolboxTipView.getParent());
        // Showing the tips clears this flag, so a second start creates no tip views.
        assertFalse(launcher.mSharedPrefs.getBoolean(Launcher.KEY_FIRST_SHOW_ADD_ICON_TIP, true));

        // Each tip's close button removes it from its parent.
        launcher.mToolboxTipView.findViewById(R.id.guilde_close).performClick();
        assertNull(launcher.mToolboxTipView.getParent());
        launcher.mAddAppTipView.findViewById(R.id.guilde_close).performClick();
        assertNull(launcher.mAddAppTipView.getParent());

        Launcher again = start();
        assertNull(again.mAddAppTipView);
        assertNull(again.mToolboxTipView);
    }

    @Test
    public void installedAppLeavesTheSystemFolderAndThePageIsTidied() {
        installApp("com.example.gamma", "Gamma", ApplicationInfo.FLAG_SYSTEM);
        Launcher launcher = start();
        FolderInfo system = launcher.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID).getFolderInfo();
        assertEquals(1, system.contents.size());

        // Delta is installed after the launcher has started. Broadcasting both packages moves
        // Gamma out of the system folder onto a page and adds Delta.
        installApp("com.example.delta", "Delta", 0);
        for (String pkg : new String[]{"com.example.gamma", "com.example.delta"}) {
            context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        }
        idle();
        assertNotNull(findItem(launcher, "Gamma"));
        assertNotNull(findItem(launcher, "Delta"));
        assertEquals(0, system.contents.size());
        // Tidied: the page's items fill its first cells in order.
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        int items = 0;
        // Marks each item's cell in row-major order, index x plus y times the column count. With 4
        // columns, cell 1,2 is index 9. The first items indices must all be marked, so no gap
        // comes before the last item.
        boolean[] used = new boolean[page.getCountX() * page.getCountY()];
        for (int i = 0; i < page.getShortcutsAndWidgets().getChildCount(); i++) {
            View v = page.getShortcutsAndWidgets().getChildAt(i);
            if (v.getTag() instanceof ItemInfo) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                used[lp.cellX + lp.cellY * page.getCountX()] = true;
                items++;
            }
        }
        for (int k = 0; k < items; k++) {
            assertTrue(used[k]);
        }
    }

    @Test
    public void localeChangeReloadsTheLabels() {
        installApp("com.example.alpha", "Alpha", 0);
        // Stores a locale that differs from the current configuration's. After the held read runs,
        // the launcher reloads and stores the current locale instead.
        context.getSharedPreferences(Launcher.PREFS_NAME, 0).edit().putString("locale", "xx_YY").commit();
        // ReadLocaleConfigurationTask's read of the stored locale finishes after the first load.
        holdNext = true;
        Launcher launcher = start();
        // Alpha is relabeled before the held task runs, so finding "Alfa" proves the labels were
        // loaded again afterward.
        installApp("com.example.alpha", "Alfa", 0);
        run(held);
        idle();
        assertNotNull(findItem(launcher, "Alfa"));
        assertEquals(context.getResources().getConfiguration().getLocales().get(0).toString(),
                launcher.mSharedPrefs.getString("locale", null));
    }

    @Test
    public void resultLeavesSpringLoadedModeAndFirstRunTeachingShowsOnce() {
        Launcher launcher = start();
        // The teaching view appears after two seconds of looper time. Tapping it removes it and
        // clears the field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(launcher.mDragLayer, launcher.mTeachingView.getParent());
        launcher.mTeachingView.performClick();
        assertNull(launcher.mTeachingView);

        // Forces spring-loaded state. A successful activity result must bring the workspace back
        // to NORMAL within one second.
        launcher.mWorkspace.mState = Workspace.State.SPRING_LOADED;
        Intent pick = new Intent(Intent.ACTION_PICK);
        launcher.startActivityForResult(pick, 5);
        shadowOf(launcher).receiveResult(pick, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Workspace.State.NORMAL, launcher.mWorkspace.getState());

        // A second start shows no teaching view.
        Launcher again = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(again.mTeachingView);
    }

    @Test
    public void longPressOnAnAppIconOpensEditMode() {
        installApp("com.example.alpha", "Alpha", 0);
        Launcher launcher = start();
        // A long press on an app icon enters OVERVIEW and does not launch the app.
        assertTrue(findItem(launcher, "Alpha").performLongClick());
        assertEquals(Workspace.State.OVERVIEW, launcher.mWorkspace.getState());
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void pagesLayOutInsideTheWorkspacePadding() {
        Launcher launcher = start();
        Workspace workspace = launcher.mWorkspace;
        View page = workspace.getChildAt(0);
        assertTrue(workspace.getPaddingTop() > 0);
        // The page starts at the top padding and ends at the height minus the bottom padding.
        assertEquals(workspace.getPaddingTop(), page.getTop());
        assertEquals(workspace.getHeight() - workspace.getPaddingBottom(), page.getBottom());
    }

    @Test
    public void flowIntentThatStartsTheLauncherLocatesTheAppOnceLoaded() {
        installApp("com.example.gamma", "Gamma", ApplicationInfo.FLAG_SYSTEM);
        // The component is given as "package/.Main", and the leading dot stands for the package
        // name.
        Intent locate = new Intent(context, Launcher.class).putExtra(Launcher.EXTRA_FLOW, "locate_app")
                .putExtra(Launcher.EXTRA_COMPONENT, "com.example.gamma/.Main");
        Launcher launcher = Robolectric.buildActivity(Launcher.class, locate).setup().get();
        // The folder opens on the pulse's end, its frames having run as the looper idled.
        idle();
        FolderIcon system = launcher.mWorkspace.getFolderIconForId((int) LauncherProvider.S_SYSTEM_FOLDER_ID);
        assertSame(launcher.mDragLayer, system.getFolder().getParent());
    }

    @Test
    public void appInstalledYesterdayStaysOutOfUnusedAppsAfterARestart() {
        installApp("com.example.alpha", "Alpha", 0);
        installApp("com.example.beta", "Beta", 0);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo("com.example.alpha").firstInstallTime =
                System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS;
        // A first start and teardown, followed by the reset, makes the second start load again
        // from stored data.
        Robolectric.buildActivity(Launcher.class).setup().pause().stop().destroy();
        LauncherAppState.reset();

        Launcher launcher = Robolectric.buildActivity(Launcher.class,
                new Intent(context, Launcher.class).putExtra(Launcher.EXTRA_FLOW, "tidy_unused")).setup().get();
        // Confirming the tidy_unused dialog removes Beta but keeps Alpha.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();
        assertNull(findItem(launcher, "Beta"));
        assertNotNull(findItem(launcher, "Alpha"));
    }

    /** Two fingers side by side, pressed at fromY and moved to toY. */
    private static void twoFingerSwipe(View view, float fromY, float toY) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        // The second pointer needs its own id, 1, since both property objects start with id 0.
        props[1].id = 1;
        coords[0].x = 100;
        coords[1].x = 160;
        coords[0].y = coords[1].y = fromY;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // Puts pointer index 1 into the action bits: ACTION_POINTER_DOWN is 5 and the index shift
        // is 8, so the action is 5 | 256 = 261.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, pointerDown, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        coords[0].y = coords[1].y = toY;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void twoFingerSwipeOpensTheHiddenAppsOnlyWhenTheStoredSettingIsOn() {
        Launcher launcher = start();
        // With the setting not stored, an upward swipe from 300 to 100 starts nothing and does not
        // show the apps.
        twoFingerSwipe(launcher.mWorkspace, 300, 100);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertFalse(launcher.mAppsShowing);

        // Stores "13" for pref_guesture_two_fingers_up. A fresh launcher then opens
        // HideAppsShowActivity with request code 1001 on a downward swipe from 100 to 300.
        SharedPrefsHelper.getInstance(context).putString(SharedPrefsHelper.getPrefsName(context),
                "pref_guesture_two_fingers_up", "13");
        Launcher again = start();
        twoFingerSwipe(again.mWorkspace, 100, 300);
        Intent hidden = shadowOf(again).getNextStartedActivity();
        assertEquals(HideAppsShowActivity.class.getName(), hidden.getComponent().getClassName());
        assertEquals(1001, hidden.getIntExtra("extra_request_code", 0));
    }
}
