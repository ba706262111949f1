/*
 * Robolectric tests of the app drawer: opening by swipe or call, circle and zoom reveals, the blur
 * view added under each transition, a newer transition cancelling a stale one, launching from the
 * drawer, and the shifted launcher view. AsyncTask work is queued in background and run by
 * startLauncher one task at a time, and frames come only while settle moves the clock, so a test
 * calls start, acts, then settles before checking. installApp, startLauncher, settle and swipe are
 * static and package-visible, and AppLibraryTest uses them too.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.welrovan.os14.launcher.blur.LauncherRootBlurView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AllAppsTest {
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void setUp() {
        // isCircle is static, so each test starts in the zoom style; the circle test sets it
        // itself.
        Launcher.isCircle = false;
        // Queueing instead of running lets startLauncher decide when each loading step runs.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Frames only when the clock moves: the loading ripple repeats for ever.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        // Undoes the executor override so later test classes get the normal AsyncTask executor.
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Fakes an installed package with one launcher activity pkg + ".Main" named by label. A
     * category of -1 equals ApplicationInfo.CATEGORY_UNDEFINED; firstInstallTime lets
     * AppLibraryTest mark one app as just installed.
     */
    static ComponentName installApp(String pkg, String label, int category, long firstInstallTime) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.firstInstallTime = firstInstallTime;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.category = category;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(pi);
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        // The MAIN action with the LAUNCHER category is what lets a query for launcher activities
        // find the fake activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
        return cn;
    }

    /** Starts the launcher and runs its loading, queued in background. */
    static Launcher startLauncher(List<Runnable> background) {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Tasks run first in, first out; a task may queue more, and the loop goes on until none is
        // left. The 100 ms idle after each runs its onPostExecute and whatever it posts before the
        // next task starts.
        while (!background.isEmpty()) {
            background.remove(0).run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return launcher;
    }

    private Launcher start() {
        installApp("com.example.beta", "Beta", -1, 0);
        installApp("com.example.alpha", "Alpha", -1, 0);
        return startLauncher(background);
    }

    /** Frames come only as the clock moves, so it moves a frame at a time. */
    static void settle() {
        // Sixty steps of 16 ms, about one second of clock, give each frame its own tick.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Down, one move and up, 50 ms apart; from (100, 300) to (100, 100) is a 200 pixel jump up in
     * 100 ms.
     */
    static void swipe(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static BubbleTextView drawerIcon(Launcher launcher, int index) {
        // Icons are read by child index on the drawer's first page, so index 0 is the first icon
        // in the drawer's order.
        CellLayout page = (CellLayout) launcher.mAppsCustomizeContent.getPageAt(0);
        return (BubbleTextView) page.getShortcutsAndWidgets().getChildAt(index);
    }

    @Test
    public void swipeUpZoomsTheDrawerInWithEveryAppByName() {
        Launcher launcher = start();
        // A swipe up on the workspace opens the drawer without any direct call.
        swipe(launcher.mWorkspace, 100, 300, 100, 100);
        settle();
        AppsCustomizeTabHost drawer = launcher.mAppsCustomizeTabHost;
        assertEquals(View.VISIBLE, drawer.getVisibility());
        assertEquals(1.0F, drawer.getScaleX(), 0.001F);
        assertEquals(1.0F, drawer.getAlpha(), 0.001F);
        // The last step reached the drawer, whose background then shows whole.
        assertEquals(1.0F, drawer.getRevealView().getAlpha(), 0.001F);
        // Alpha comes before Beta although Beta was installed first, so the drawer is expected to
        // sort by name.
        assertEquals("Alpha", drawerIcon(launcher, 0).getText().toString());
        assertEquals("Beta", drawerIcon(launcher, 1).getText().toString());
        assertEquals(View.INVISIBLE, launcher.mSearchDropTargetBar.getVisibility());
        // After settling, the state animation has finished and been cleared.
        assertNull(launcher.mStateAnimation);
    }

    @Test
    public void circleRevealKeepsTheBlurredBackgroundAndHidesPageBackgrounds() {
        Launcher launcher = start();
        Launcher.isCircle = true;
        launcher.showAllApps(true);
        settle();
        AppsCustomizeTabHost drawer = launcher.mAppsCustomizeTabHost;
        assertEquals(View.VISIBLE, drawer.getRevealView().getVisibility());
        assertEquals(-1.0F, drawer.getRevealView().getRevealRadius(), 0.001F);
        assertNull(launcher.mAppsCustomizeContent.getPageAt(0).getBackground());

        launcher.showWorkspace(true);
        settle();
        // commit writes at once, so the next showAllApps reads the Dark style, under which the
        // reveal view hides and the pages get backgrounds.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_drawer_bg_color_style", "Dark").commit();
        launcher.showAllApps(true);
        settle();
        assertEquals(View.INVISIBLE, drawer.getRevealView().getVisibility());
        assertTrue(launcher.mAppsCustomizeContent.getPageAt(0).getBackground() != null);
    }

    @Test
    public void backClosesTheDrawerAndTheSearchBarReturns() {
        Launcher launcher = start();
        launcher.showAllApps(false);
        settle();
        launcher.onBackPressed();
        settle();
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(View.VISIBLE, launcher.mSearchDropTargetBar.getVisibility());
        assertEquals(1.0F, launcher.mSearchDropTargetBar.getAlpha(), 0.001F);
        assertFalse(launcher.mAppsShowing);
    }

    @Test
    public void aNewerTransitionWinsOverAStaleOne() {
        Launcher launcher = start();
        launcher.showAllApps(true);
        // Home comes before the opening has started.
        launcher.onNewIntent(new Intent(Intent.ACTION_MAIN));
        settle();
        assertEquals(View.GONE, launcher.mAppsCustomizeTabHost.getVisibility());
        assertEquals(View.VISIBLE, launcher.mSearchDropTargetBar.getVisibility());
    }

    @Test
    public void tapOnADrawerAppStartsIt() {
        Launcher launcher = start();
        launcher.showAllApps(false);
        settle();
        // Index 1 is Beta in name order, so Beta's package is expected to start.
        drawerIcon(launcher, 1).performClick();
        assertEquals("com.example.beta", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void blurViewUnderTheDrawerGoesWhenItsFadeEnds() {
        Launcher launcher = start();
        launcher.showAllApps(true);
        // A blur view sits in the drag layer as soon as a transition starts and is gone once
        // settling ends its fade, both when opening and when closing.
        assertEquals(1, countBlurViews(launcher));
        settle();
        assertEquals(0, countBlurViews(launcher));
        launcher.showWorkspace(true);
        assertEquals(1, countBlurViews(launcher));
        settle();
        assertEquals(0, countBlurViews(launcher));
    }

    @Test
    public void aCancelledTransitionTakesItsBlurViewAlong() {
        Launcher launcher = start();
        swipe(launcher.mWorkspace, 100, 300, 100, 100);
        settle();
        // Back, then a swipe up before the closing has started.
        launcher.onBackPressed();
        // The swipe up comes before the queued closing has run; after settling, no blur view may
        // be left from either transition.
        swipe(launcher.mWorkspace, 100, 300, 100, 100);
        settle();
        assertEquals(0, countBlurViews(launcher));
    }

    @Test
    public void zoomOpenInBlurStyleShowsTheBlurredWallpaperWithoutPageBackgrounds() {
        Launcher launcher = start();
        swipe(launcher.mWorkspace, 100, 300, 100, 100);
        settle();
        assertEquals(View.VISIBLE, launcher.mAppsCustomizeTabHost.getRevealView().getVisibility());
        assertNull(launcher.mAppsCustomizeContent.getPageAt(0).getBackground());
    }

    @Test
    public void moveRunnableShiftsTheLauncherViewByMoveY() {
        Launcher launcher = start();
        // With moveY 120 the top margin becomes 120 and the bottom margin -120, so the view moves
        // down by 120 while keeping its height.
        launcher.moveY = 120;
        new MoveLauncherViewRunnable(launcher).run();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) launcher.mLauncherView.getLayoutParams();
        assertEquals(120, lp.topMargin);
        assertEquals(-120, lp.bottomMargin);
    }

    private static int countBlurViews(Launcher launcher) {
        int n = 0;
        // Only direct children of the drag layer are counted.
        for (int i = 0; i < launcher.mDragLayer.getChildCount(); i++) {
            if (launcher.mDragLayer.getChildAt(i) instanceof LauncherRootBlurView) {
                n++;
            }
        }
        return n;
    }
}
