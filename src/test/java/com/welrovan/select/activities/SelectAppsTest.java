/*
 * Robolectric tests for the SelectAppsActivity picker. It loads launcher activities from a shadow
 * LauncherApps, lists marked apps first and then the rest by name, lays them out twenty to a page,
 * toggles marks on tap, returns the marked ones, and jumps to a letter from a scrubber. setUp
 * clears the static app list and AppItem's cache, since both outlive a test, and runs AsyncTask
 * work inline so loading finishes before setup returns. Each test registers its apps through
 * start, which also passes the marked components and dark mode as extras.
 */
package com.welrovan.select.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liblauncher.AppItem;
import com.welrovan.select.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SelectAppsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The picker keeps its list for the process.
        SelectAppsActivity.allApps = null;
        AppItem.cachedApps.clear();
        // Runnable::run executes each task's background work at once on the thread that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /** Robolectric gives no glyphs to measure, so the label comes back as the package name. */
    private void addApp(String pkg) {
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = pkg + ".Main";
        ai.applicationInfo = new ApplicationInfo();
        ai.applicationInfo.packageName = pkg;
        // LauncherActivityInfo has no public constructor, so it is built by reflection around an
        // internal info: not incremental, fully loaded at 1f, for the current user.
        LauncherActivityInfo info = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context),
                ClassParameter.from(LauncherActivityInfoInternal.class, new LauncherActivityInfoInternal(ai,
                        new IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle())));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(Process.myUserHandle(), info);
    }

    private static ComponentName cn(String pkg) {
        return new ComponentName(pkg, pkg + ".Main");
    }

    /** 22 apps: a00 .. a20 and zoo, the given ones marked. */
    private SelectAppsActivity start(boolean dark, String... marked) {
        ArrayList<ComponentName> selected = new ArrayList<>();
        for (String pkg : marked) {
            selected.add(cn(pkg));
        }
        for (int i = 0; i <= 20; i++) {
            // "%02d" pads to two digits, giving a00 to a20, so name order matches numeric order.
            addApp(String.format("a%02d", i));
        }
        addApp("zoo");
        Intent intent = new Intent(context, SelectAppsActivity.class)
                .putParcelableArrayListExtra("extra_selected", selected)
                .putExtra("extra_dark_mode", dark);
        SelectAppsActivity activity = Robolectric.buildActivity(SelectAppsActivity.class, intent).setup().get();
        // 600 ms of looper time let the list load and the pages lay out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return activity;
    }

    private static View appView(SelectAppsActivity activity, int page, int cell) {
        // Each child of pagedView is one page, and its children are that page's app cells in list
        // order.
        return ((ViewGroup) activity.pagedView.getChildAt(page)).getChildAt(cell);
    }

    @Test
    public void loadsAppsSelectedFirstTwentyToAPage() {
        SelectAppsActivity activity = start(false, "zoo");

        // 22 apps: zoo comes first because it is marked, then a00 to a20. That fills one page of
        // 20 and leaves 2 for the second.
        assertEquals(22, SelectAppsActivity.allApps.size());
        assertEquals("zoo", SelectAppsActivity.allApps.get(0).title);
        assertEquals("a00", SelectAppsActivity.allApps.get(1).title);
        assertEquals(2, activity.pagedView.getChildCount());
        assertEquals(20, ((ViewGroup) activity.pagedView.getChildAt(0)).getChildCount());
        assertEquals(2, ((ViewGroup) activity.pagedView.getChildAt(1)).getChildCount());
        View first = appView(activity, 0, 0);
        assertEquals("zoo", ((TextView) first.findViewById(R.id.app_label)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.select_icon).getVisibility());
        // Unmarked apps keep their select icon GONE.
        assertEquals(View.GONE, appView(activity, 0, 1).findViewById(R.id.select_icon).getVisibility());
    }

    @Test
    public void tapsToggleAndConfirmReturnsMarkedInListOrder() {
        SelectAppsActivity activity = start(false);
        // a20 and zoo are the two apps of the second page.
        appView(activity, 1, 1).performClick();
        // Page 0 cell 3 is a03. Cell 5 is tapped twice, which leaves it unmarked.
        appView(activity, 0, 3).performClick();
        appView(activity, 0, 5).performClick();
        appView(activity, 0, 5).performClick();
        assertEquals(View.GONE, appView(activity, 0, 5).findViewById(R.id.select_icon).getVisibility());

        activity.findViewById(R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ArrayList<ComponentName> result = shadowOf(activity).getResultIntent()
                .getParcelableArrayListExtra("extra_selected");
        ArrayList<ComponentName> expected = new ArrayList<>();
        expected.add(cn("a03"));
        expected.add(cn("zoo"));
        // zoo was tapped first, yet it comes after a03, because the result follows list order, not
        // tap order.
        assertEquals(expected, result);

        // No apps are added this time. The kept list is reused, with marks taken from the new
        // extras.
        SelectAppsActivity again = Robolectric.buildActivity(SelectAppsActivity.class, new Intent(context,
                SelectAppsActivity.class).putParcelableArrayListExtra("extra_selected", result)).setup().get();
        // The kept list comes back marked from the new extras, marked apps first.
        assertEquals("a03", SelectAppsActivity.allApps.get(0).title);
        again.findViewById(R.id.cancel_button).performClick();
        // Cancel finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }

    @Test
    public void scrubberJumpsToFirstAppOfALetter() {
        SelectAppsActivity activity = start(true, "a05");
        // Three section titles, so the scrubber strip is split into thirds.
        assertEquals("#,A,Z", String.join(",", activity.sectionTitles));

        View scrubber = activity.findViewById(R.id.scrubber);
        // The bottom third of the strip is "Z", whose first app is on the second page.
        long now = SystemClock.uptimeMillis();
        scrubber.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, scrubber.getHeight() - 2, 0));
        TextView indicator = activity.findViewById(R.id.section_indicator);
        assertEquals("Z", indicator.getText().toString());
        assertEquals(View.VISIBLE, indicator.getVisibility());
        // zoo is at index 21, and with 20 apps a page that is page 1.
        assertEquals(1, activity.pagedView.getCurrentPage());

        scrubber.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 2, 0));
        assertEquals("#", indicator.getText().toString());
        // A move to the top third selects "#", whose first app is on page 0.
        assertEquals(0, activity.pagedView.getCurrentPage());
        scrubber.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 2, 0));
        // Releasing the scrubber hides the indicator.
        assertEquals(View.GONE, indicator.getVisibility());
    }
}
