/*
 * Tests the hidden-apps and private-folder screens and the icon-theme apply activity. setUp makes
 * AsyncTask work run inline, clears the stored hidden list and launcher model, and installs Alpha,
 * Beta and Gamma. choose plays the whole pick round trip: the add button starts
 * ABCChoseAppsActivity for a result, the chooser starts SelectAppsActivity preselected with the
 * stored apps, and the test answers the picker and hands the chooser's result back to the caller.
 * The caller then saves the choice and refreshes its list. A further test checks that hidden apps
 * stay off the launcher's pages and app library.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.theme.IconThemeApplyActivity;
import com.welrovan.os14.launcher.util.AppUtil;
import com.welrovan.select.activities.SelectAppsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HideAppsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Runnable::run makes each AsyncTask do its background work on the calling thread as soon
        // as it is executed. tearDown restores the default executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Every test starts from an empty hidden list and launcher model and stores its own
        // values.
        SettingData.setHideAppsPkg(context, "", false);
        SettingData.setLauncherModel(context, "");
        for (String name : new String[]{"Alpha", "Beta", "Gamma"}) {
            // The lower-cased name becomes the package suffix and the capitalized name the label
            // that the tests compare, for example com.example.beta labeled "Beta".
            installApp("com.example." + name.toLowerCase(), name);
        }
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private void installApp(String pkg, String label) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    /**
     * Builds the same component that installApp registers for that package.
     */
    private static ComponentName cn(String name) {
        return new ComponentName("com.example." + name, "com.example." + name + ".Main");
    }

    /**
     * Reads the i-th child of the hidden-apps view as a TextView. The order follows the stored
     * list, so a newly picked app appears after the existing ones.
     */
    private static String label(SimpleHideAppsView view, int i) {
        return ((TextView) view.getChildAt(i)).getText().toString();
    }

    /** Opens the chooser as the add button does and answers it as the picker would. */
    private Intent choose(Activity caller, int requestCode, ComponentName... picked) {
        caller.findViewById(R.id.iv_add).performClick();
        IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        // The add button must start the chooser for a result with the request code the caller
        // expects.
        assertEquals(requestCode, opened.requestCode);
        ActivityController<ABCChoseAppsActivity> chooser =
                Robolectric.buildActivity(ABCChoseAppsActivity.class, opened.intent).setup();
        IntentForResult picker = shadowOf(chooser.get()).getNextStartedActivityForResult();
        assertEquals(SelectAppsActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker is preselected with alpha, because each calling test has stored alpha
        // beforehand.
        assertEquals(Arrays.asList(cn("alpha")), picker.intent.getParcelableArrayListExtra("extra_selected"));
        // Answers the picker with the picked components. The chooser turns that answer into its
        // own result, which is passed on to the caller together with the chooser's result code.
        shadowOf(chooser.get()).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("extra_selected", new ArrayList<>(Arrays.asList(picked))));
        Intent answer = shadowOf(chooser.get()).getResultIntent();
        shadowOf(caller).receiveResult(opened.intent, shadowOf(chooser.get()).getResultCode(), answer);
        return answer;
    }

    @Test
    public void hiddenAppsAreShownChosenAndSaved() {
        // The hidden list is stored as package names, each followed by ';'.
        SettingData.setHideAppsPkg(context, "com.example.alpha;", false);
        HideAppsShowActivity activity = Robolectric.buildActivity(HideAppsShowActivity.class,
                new Intent().putExtra("extra_request_code", 1001)).setup().get();
        SimpleHideAppsView view = activity.findViewById(R.id.view_hide_apps);
        assertEquals("Alpha", label(view, 0));

        Intent answer = choose(activity, 33, cn("alpha"), cn("beta"));
        // The answer carries package names in pick order, and the saved setting ends each one with
        // ';'.
        assertEquals(Arrays.asList("com.example.alpha", "com.example.beta"),
                answer.getStringArrayListExtra("intent_key_apps"));
        assertEquals("com.example.alpha;com.example.beta;", SettingData.getHideAppsPkg(context));
        assertEquals(2, view.getChildCount());
        assertEquals("Beta", label(view, 1));

        // The more button opens HideAppsSettingActivity.
        activity.findViewById(R.id.iv_more).performClick();
        assertEquals(HideAppsSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The screen-off broadcast is delivered only when the looper idles, and it makes the
        // activity finish.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privateFolderUsesComponentsAndItsOwnTitle() {
        // The private folder stores flattened component names rather than packages, each ended by
        // ';'.
        SettingData.setCommonPrivateFolderApps(context, cn("alpha").flattenToString() + ";");
        HideAppsShowActivity activity = Robolectric.buildActivity(HideAppsShowActivity.class,
                new Intent().putExtra("extra_request_code", 1002)).setup().get();
        assertEquals(context.getString(R.string.set_security_privacy_private_folder_title),
                ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        SimpleHideAppsView view = activity.findViewById(R.id.view_hide_apps);
        assertEquals(1, view.getChildCount());

        choose(activity, 69, cn("alpha"), cn("gamma"));
        // getComponentNameList parses the saved string back into components, in pick order.
        assertEquals(Arrays.asList(cn("alpha"), cn("gamma")),
                AppUtil.getComponentNameList(SettingData.getCommonPrivateFolderApps(context)));
        assertEquals(2, view.getChildCount());
        assertEquals("Gamma", label(view, 1));
    }

    @Test
    public void hiddenAppsStayOffTheHomeScreenAndTheLibrary() {
        SettingData.setHideAppsPkg(context, "com.example.beta;", false);
        // Resetting LauncherAppState makes the launcher build a fresh model that reads the hidden
        // setting just stored.
        LauncherAppState.reset();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // AsyncTasks run inline, so one idle is enough for the load's posted bind to reach the
        // pages.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < launcher.mWorkspace.getChildCount(); i++) {
            ShortcutAndWidgetContainer c = ((CellLayout) launcher.mWorkspace.getChildAt(i)).getShortcutsAndWidgets();
            for (int j = 0; j < c.getChildCount(); j++) {
                Object tag = c.getChildAt(j).getTag();
                if (tag instanceof ItemInfo) {
                    shown.add(String.valueOf(((ItemInfo) tag).title));
                }
            }
        }
        assertTrue(shown.contains("Alpha"));
        assertFalse(shown.contains("Beta"));
        // The app library omits the hidden app as well as the pages.
        for (ShortcutInfo info : LauncherModel.getAppLibraryShortcuts(launcher)) {
            assertFalse("Beta".equals(String.valueOf(info.title)));
        }
    }

    /**
     * Starts IconThemeApplyActivity with one extra whose key is the theme package prefix followed
     * by EXTRA_PKG or EXTRA_STYLE.
     */
    private static ActivityController<IconThemeApplyActivity> theme(String key, String value) {
        return Robolectric.buildActivity(IconThemeApplyActivity.class, new Intent()
                .putExtra("com.welrovan.os14.launcher.theme." + key, value)).setup();
    }

    @Test
    public void iconPackAndStyleApplyOnOkAndTheLauncherRestarts() {
        ActivityController<IconThemeApplyActivity> tile = theme("EXTRA_PKG", "com.example.alpha");
        // Confirming the dialog stores the icon pack and finishes the activity. Once it is
        // destroyed, the app's own process is killed, which ShadowProcess records.
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();
        assertEquals("com.example.alpha", SettingData.getThemePackageName(context));
        assertTrue(tile.get().isFinishing());
        tile.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Clears the pack so the style checks start without one.
        SettingData.setThemePackageName(context, "");

        // Uses the first value of the style array so the style is known to the app.
        String style = context.getResources().getStringArray(R.array.theme_model_style_values)[0];
        theme("EXTRA_STYLE", style);
        ShadowDialog.getLatestDialog().findViewById(R.id.md_positive).performClick();
        assertEquals(style, SettingData.getLauncherModel(context));
        // Applied already: a toast and no dialog; an unknown style: neither.
        ShadowDialog.reset();
        assertTrue(theme("EXTRA_STYLE", style).get().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You had applied"));
        assertTrue(theme("EXTRA_STYLE", "no such style").get().isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
