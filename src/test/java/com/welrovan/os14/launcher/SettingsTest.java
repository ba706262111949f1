/*
 * Checks the launcher's settings end to end under Robolectric. It covers how values are stored and
 * read, how the settings screen's list, number-picker and text dialogs write them, and how the
 * launcher reacts to broadcasts such as a time tick or a wallpaper change. Tests open the settings
 * screen either through the launcher's own start intent or directly. They tap preferences by key
 * through the screen's root adapter, then run the main looper before reading results. Values are
 * read back through SettingData, the shared-preferences helper or the default shared preferences,
 * which the first test shows to be one file.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.liblauncher.prefs.SharedPrefsHelper;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.welrovan.os14.launcher.util.AutoChangeColorUtil;
import com.welrovan.sidebar.utils.EyeProtectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSettings;

import java.io.IOException;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The name of the file the helper writes, taken from the helper itself so writes below land in
     * the file SettingData reads.
     */
    private final String prefs = SharedPrefsHelper.getPrefsName(app);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Launcher launch() {
        // Idles the main looper so work posted during startup completes before any assertion.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher;
    }

    private void broadcast(String action) {
        // Delivers the broadcast to the app's registered receivers, then idles so their handlers
        // run.
        app.sendBroadcast(new Intent(action));
        idle();
    }

    private LauncherSetting openSettings() {
        Launcher launcher = launch();
        // Settings are reached through the launcher's own intent; the intent's target is checked
        // before that same intent builds the screen.
        launcher.startSettings();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LauncherSetting.class, intent).setup().get();
    }

    private static void click(LauncherSetting screen, String key) {
        PreferenceScreen root = screen.getPreferenceScreen();
        // Finds the adapter position whose item is the same Preference object as the one with this
        // key, and taps it there, as a user tap would. A key with no preference taps nothing.
        for (int i = 0; i < root.getRootAdapter().getCount(); i++) {
            if (root.getRootAdapter().getItem(i) == root.findPreference(key)) {
                root.onItemClick(null, null, i, i);
            }
        }
        idle();
    }

    private static void pick(LauncherSetting screen, String key, int row) {
        click(screen, key);
        // The list dialog's rows sit in the first child of its md_content frame; the row index
        // counts from zero.
        ListView list = (ListView) ((FrameLayout) ShadowDialog.getLatestDialog().findViewById(R.id.md_content)).getChildAt(0);
        list.performItemClick(null, row, row);
        idle();
    }

    private static void type(LauncherSetting screen, String key, String text) {
        click(screen, key);
        // android.R.id.edit is the text field of the preference's edit dialog, and the positive
        // button saves the typed text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void settingsStoreIsOneFileSharedWithTheHelperAndTheScreen() {
        // Defaults before anything is stored: 4 columns by 6 rows.
        assertEquals(4, SettingData.getDesktopGridColumn(app));
        assertEquals(6, SettingData.getDesktopGridRow(app));
        // The grid is stored as the text "columns x rows", so "5 x 7" reads back as 5 columns and
        // 7 rows.
        SharedPrefsHelper.getInstance(app).putString(prefs, "pref_desktop_grid", "5 x 7");
        assertEquals(5, SettingData.getDesktopGridColumn(app));
        assertEquals(7, SettingData.getDesktopGridRow(app));
        SettingData.setNightModeEnable(app, true);
        // A value set through SettingData shows up in the default shared preferences, so both use
        // the same file.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("pref_night_mode_enable", false));
    }

    @Test
    public void gridPickerStoresColumnsByRowsAndOnlyANewGridRestarts() throws InterruptedException {
        LauncherSetting screen = openSettings();
        // The picker stores its default "4 x 6" on the first opening: the grid in use, no restart.
        Thread.sleep(1500);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals("4 x 6", screen.findPreference("pref_desktop_grid").getSummary());
        click(screen, "pref_desktop_grid");
        // The first picker sets columns and the second sets rows; the label beside the second
        // confirms it is rows.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.TwoNumberPicker_NumberPicker1)).setValue(5);
        ((NumberPicker) dialog.findViewById(R.id.TwoNumberPicker_NumberPicker2)).setValue(7);
        assertEquals("Rows", ((TextView) dialog.findViewById(R.id.TwoNumberPicker_TextView2)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(5, SettingData.getDesktopGridColumn(app));
        assertEquals(7, SettingData.getDesktopGridRow(app));
        // The summary updates at once to the same "columns x rows" form.
        assertEquals("5 x 7", screen.findPreference("pref_desktop_grid").getSummary());
        // A new grid restarts: GridChangeRestartRunnable kills a second later.
        Thread.sleep(1500);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void drawerStyleListCommitsTheTappedRowAndEntriesOpenTheirScreens() {
        LauncherSetting screen = openSettings();
        // Row 2 of the drawer background list must store "Dark", and tapping a row closes the
        // dialog without a confirm button.
        pick(screen, "pref_drawer_bg_color_style", 2);
        assertEquals("Dark", SettingData.getDrawerBgColorStyle(app));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(screen, "pref_hide_apps");
        assertEquals(HideAppsShowActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        click(screen, "pref_security_privacy");
        assertEquals(ABCCommonSecurityAndPrivacyPrefActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchBarTimeRefreshesOnlyForStylesThreeAndFour() {
        Launcher launcher = launch();
        TextView text = launcher.findViewById(R.id.search_drop_target_bar_text);
        text.setText("x");
        broadcast(Intent.ACTION_TIME_TICK);
        // With the default search bar style, a time tick leaves the text alone.
        assertEquals("x", text.getText().toString());
        // A second settings screen, built directly, picks row 4 of the search bar background list;
        // after that, a tick rewrites the text.
        pick(Robolectric.buildActivity(LauncherSetting.class).setup().get(), "pref_search_bar_bg", 4);
        broadcast(Intent.ACTION_TIME_TICK);
        assertFalse("x".equals(text.getText().toString()));
    }

    private int eyeTag() {
        // The day of month on which eye protection was last applied; 0 means none is stored.
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("pref_eye_protection_mode_regular_tag", 0);
    }

    @Test
    public void eyeProtectionOverlayNeedsThePermissionAndTagsTheDay() {
        Launcher launcher = launch();
        // Read before the tick so the stored tag can be compared with today's day of month.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        broadcast(Intent.ACTION_TIME_TICK);
        assertEquals(today, eyeTag());
        // Switched on in the settings screen: today's mark goes, so the next tick applies it.
        LauncherSetting screen = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        click(screen, "pref_eye_protection_enable");
        assertTrue(EyeProtectionUtils.isEyeProtectionOn(app));
        assertEquals(0, eyeTag());

        ShadowSettings.setCanDrawOverlays(false);
        broadcast(Intent.ACTION_TIME_TICK);
        // Refused: the switch goes off and no day is stored.
        assertFalse(EyeProtectionUtils.isEyeProtectionOn(app));
        assertEquals(0, eyeTag());

        EyeProtectionUtils.setEnabled(app, true);
        ShadowSettings.setCanDrawOverlays(true);
        broadcast(Intent.ACTION_TIME_TICK);
        // With the permission granted, the overlay manager exists and today's day is stored again.
        assertNotNull(launcher.mEyeViewManager);
        assertEquals(today, eyeTag());
        // Switches eye protection off again before the test ends.
        EyeProtectionUtils.setEnabled(app, false);
    }

    private static String at(int hourOffset) {
        Calendar c = Calendar.getInstance();
        // Formats the current time, shifted by whole hours, as "H:M" with no zero padding. Adding
        // 24 before the modulo keeps negative offsets in range. At hour 0 an offset of -1 gives (0
        // - 1 + 24) % 24 = 23, so five past midnight becomes "23:5".
        return (c.get(Calendar.HOUR_OF_DAY) + hourOffset + 24) % 24 + ":" + c.get(Calendar.MINUTE);
    }

    @Test
    public void nightModeScheduleSwitchesOnInsideAndOffOutsideTheRange() {
        LauncherSetting screen = openSettings();
        // Turns the schedule on before the start and end times are typed.
        click(screen, "pref_night_mode_regular_enable");
        // A range from an hour ago to an hour ahead puts now inside it, so the next tick must
        // switch night mode on.
        type(screen, "pref_night_mode_start_time", at(-1));
        type(screen, "pref_night_mode_end_time", at(1));
        broadcast(Intent.ACTION_TIME_TICK);
        assertTrue(SettingData.getNightModeEnable(app));

        // A range starting an hour from now leaves the present outside it, so the tick must switch
        // night mode off.
        type(screen, "pref_night_mode_start_time", at(1));
        type(screen, "pref_night_mode_end_time", at(2));
        broadcast(Intent.ACTION_TIME_TICK);
        assertFalse(SettingData.getNightModeEnable(app));
    }

    private void setWallpaper(int color) throws IOException {
        // A 50 by 50 bitmap filled with one colour becomes the wallpaper, and the change broadcast
        // makes the launcher read it.
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        WallpaperManager.getInstance(app).setBitmap(bitmap);
        broadcast(Intent.ACTION_WALLPAPER_CHANGED);
    }

    @Test
    public void lightThenDarkWallpaperSwitchesLabelsSearchBarAndStatusBar() throws IOException {
        Launcher launcher = launch();
        TextView clock = launcher.statusBar.findViewById(R.id.time);
        setWallpaper(Color.WHITE);
        // Lightness is stored as the strings "true" and "false", not as a boolean.
        assertEquals("true", SettingData.getWallpaperIsLight(app));
        assertEquals(launcher.getResources().getColor(R.color.settings_label_on_light),
                SettingData.getDesktopIconLabelColor(app));
        assertEquals(Color.BLACK, SettingData.getSearchBarColor(app));
        // On the white wallpaper the status bar clock is expected to be white; on the black one it
        // is expected to be black.
        assertEquals(Color.WHITE, clock.getCurrentTextColor());

        setWallpaper(Color.BLACK);
        assertEquals("false", SettingData.getWallpaperIsLight(app));
        assertEquals(launcher.getResources().getColor(R.color.settings_label_on_dark),
                SettingData.getDesktopIconLabelColor(app));
        assertEquals(Color.BLACK, clock.getCurrentTextColor());
        // The wallpaper palette is held in a static field and is cleared here.
        AutoChangeColorUtil.mWallpaperPalette = null;
    }

    @Test
    public void hideNotificationBarSettingHidesTheBarAndShowsTheClone() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        Launcher launcher = controller.get();
        // At start, the decor view has no fullscreen flag.
        assertEquals(0, launcher.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Hiding the bar first means the later visibility check proves that resume showed it
        // again.
        launcher.statusBar.setVisibility(View.GONE);
        SharedPrefsHelper.getInstance(app).putBoolean(prefs, SettingData.PREF_HIDE_NOTIFICATION_BAR, true);
        // The setting is written while the activity runs; pausing and resuming makes the activity
        // read it again.
        controller.pause().resume();
        idle();
        assertTrue((launcher.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        assertEquals(View.VISIBLE, launcher.statusBar.getVisibility());
    }
}
