/*
 * Exercises the launcher's edit mode under Robolectric. Each test starts a Launcher and waits for
 * its background load, long-presses the first page to open the edit panel, presses panel buttons,
 * then checks the views and the rows stored in the favorites table. The helpers are used in that
 * order: start builds and loads, edit opens the panel, click presses a button and advances the
 * main looper past the scale-animation delay, and findItem and dbCell locate an item on a page and
 * read its saved cell. Tests depend only on what setUp resets and on apps they install themselves.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.welrovan.os14.widget.battery.BatteryWidget;
import com.welrovan.os14.widget.search.SearchBarWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EditModeTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Launcher.sLocaleConfiguration is static, so it keeps its value across tests in the same
        // run; clearing it gives each test the same starting locale state.
        Launcher.sLocaleConfiguration = null;
    }

    /**
     * Registers an activity with a MAIN/LAUNCHER filter in the shadow package manager, so the
     * launcher's app query lists it. Its label is the package name, and pickedAppsBecomeOneFolder
     * relies on that when it looks icons up by the title "com.example.alpha".
     */
    private void installApp(String pkg) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(cn).nonLocalizedLabel = pkg;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(cn, filter);
    }

    private Launcher start() {
        // setup() drives the activity through create, start and resume before the helper waits for
        // the load.
        return loaded(Robolectric.buildActivity(Launcher.class).setup().get());
    }

    /** The loader runs on a background thread; its bind hides the loading ripple. */
    private static Launcher loaded(Launcher launcher) {
        // Each idle runs whatever the background loader has posted so far. The loop repeats
        // because the bind that hides the ripple may arrive after one idle has already drained the
        // queue.
        while (launcher.mLoadingRipple.getVisibility() != View.GONE) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return launcher;
    }

    /** Long press on the first page opens edit mode. */
    private static CellLayout edit(Launcher launcher) {
        CellLayout page = (CellLayout) launcher.mWorkspace.getChildAt(0);
        // performLongClick returns true only when a listener consumed the press, so this fails if
        // the page has no long-click handler.
        assertTrue(page.performLongClick());
        // The panel is shown by work posted to the main looper, so the visibility check comes only
        // after an idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, launcher.mOverviewPanel.getVisibility());
        return page;
    }

    /** Clicks a panel button and waits out SCALE_ANIMATION_DELAYED. */
    private static void click(Launcher launcher, int id) {
        launcher.findViewById(id).performClick();
        // idleFor moves the looper clock forward by SCALE_ANIMATION_DELAYED, so the button's
        // delayed action has run before the test checks its effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.SCALE_ANIMATION_DELAYED));
    }

    private static View findItem(CellLayout page, String title) {
        ShortcutAndWidgetContainer c = page.getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            Object tag = c.getChildAt(i).getTag();
            // String.valueOf turns a null title into "null" instead of throwing. The first match
            // in child order wins, and the method returns null when no child matches.
            if (tag instanceof ItemInfo && title.equals(String.valueOf(((ItemInfo) tag).title))) {
                return c.getChildAt(i);
            }
        }
        return null;
    }

    private static int[] dbCell(ItemInfo info) {
        // Reads the cell straight from the provider's database, so assertions check what was
        // persisted and not only the in-memory ItemInfo. It returns null when no row has that _id,
        // which the widget test uses to prove the row was deleted.
        try (Cursor c = LauncherAppState.getInstance().getProvider().getReadableDatabase().rawQuery(
                "SELECT cellX, cellY FROM favorites WHERE _id = ?", new String[]{String.valueOf(info.id)})) {
            return c.moveToFirst() ? new int[]{c.getInt(0), c.getInt(1)} : null;
        }
    }

    @Test
    public void alignPacksTopLeftThenBottomRightAndAFullPageToastsButFlips() {
        Launcher launcher = start();
        CellLayout page = edit(launcher);
        // The add-app icon starts on row 5 before any alignment.
        ItemInfo addApp = (ItemInfo) findItem(page, context.getString(R.string.add_app_icon_title)).getTag();
        assertEquals(5, addApp.cellY);

        // The first press packs items toward the top-left and leaves leftUp[0] false.
        launcher.findViewById(R.id.edit_align_button).performClick();
        // The folders at 0,0 and 3,0: the toolbox folder moves to 1,0, the add-app icon to 2,0.
        assertEquals(2, addApp.cellX);
        assertEquals(0, addApp.cellY);
        assertEquals(2, dbCell(addApp)[0]);
        assertFalse(launcher.leftUp[0]);

        // The second press packs toward the bottom-right, so the add-app icon lands at 3,5 in both
        // the view and the stored row, and leftUp[0] becomes true. Each press flips the flag.
        launcher.findViewById(R.id.edit_align_button).performClick();
        assertEquals(3, addApp.cellX);
        assertEquals(5, addApp.cellY);
        assertEquals(5, dbCell(addApp)[1]);
        assertTrue(launcher.leftUp[0]);

        // Binds filler widgets at the cell that findCellForSpan reports until the page has no
        // empty cell. Each bind must occupy its cell, or the loop never ends.
        while (page.existsEmptyCell()) {
            LauncherAppWidgetInfo filler = new LauncherAppWidgetInfo(8090, 5);
            int[] cell = new int[2];
            page.findCellForSpan(cell);
            filler.screenId = 0;
            filler.cellX = cell[0];
            filler.cellY = cell[1];
            launcher.bindAppWidget(filler);
        }
        // The flag is forced back to false so the final check shows that a press on a full page
        // still flips it, even though it only shows the page-full toast.
        launcher.leftUp[0] = false;
        launcher.findViewById(R.id.edit_align_button).performClick();
        assertEquals(context.getString(R.string.edit_align_page_full), ShadowToast.getTextOfLatestToast());
        assertTrue(launcher.leftUp[0]);
    }

    @Test
    public void pickedAppsBecomeOneFolder() {
        installApp("com.example.alpha");
        installApp("com.example.beta");
        Launcher launcher = start();
        CellLayout page = edit(launcher);
        View alpha = findItem(page, "com.example.alpha");
        View beta = findItem(page, "com.example.beta");
        // In edit mode a tap selects the icon rather than launching it, so no activity starts and
        // the create-folder tip appears.
        alpha.performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(View.VISIBLE, launcher.mOverviewCreateFolderTip.getVisibility());
        beta.performClick();
        // After two icons are picked, the create-folder button moves both into one new folder
        // titled with edit_create_folder.
        launcher.findViewById(R.id.edit_create_folder_button).performClick();

        // Both icons leave the page, alpha's tag now records the new folder's id as its container,
        // and the drag-page tip appears next.
        assertNull(alpha.getParent());
        assertNull(beta.getParent());
        FolderIcon folder = (FolderIcon) findItem(page, context.getString(R.string.edit_create_folder));
        assertEquals(2, folder.getFolderInfo().contents.size());
        assertEquals(folder.getFolderInfo().id, ((ItemInfo) alpha.getTag()).container);
        assertEquals(View.VISIBLE, launcher.mOverviewDragPageTip.getVisibility());
    }

    @Test
    public void widgetIsAddedKeptAcrossARestartAndRemoved() {
        // The controller is kept so this activity can be torn down before a second one is started.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = loaded(controller.get());
        edit(launcher);
        click(launcher, R.id.edit_widget_button);
        // The widget button moves focus to the widgets view and fills mEditStrip with one entry
        // for each widget info the host reports.
        assertTrue(launcher.mWidgetsView.hasFocus());
        assertEquals(LauncherKKWidgetHost.getKKWidgetInfo().size(), launcher.mEditStrip.getChildCount());
        TextView search = null;
        // Picks the strip entry whose text is the search widget title. If none matches, search
        // stays null and the click below throws, which fails the test.
        for (int i = 0; i < launcher.mEditStrip.getChildCount(); i++) {
            TextView item = (TextView) launcher.mEditStrip.getChildAt(i);
            if (item.getText().toString().equals(context.getString(R.string.edit_widget_title_search))) {
                search = item;
            }
        }
        search.performClick();
        // Destroying the activity and resetting LauncherAppState drops the in-memory model, so the
        // next start must rebuild the page from the database. This proves the widget was saved.
        controller.pause().stop().destroy();
        LauncherAppState.reset();

        launcher = start();
        ShortcutAndWidgetContainer c = ((CellLayout) launcher.mWorkspace.getChildAt(0)).getShortcutsAndWidgets();
        View widget = null;
        for (int i = 0; i < c.getChildCount(); i++) {
            if (c.getChildAt(i) instanceof SearchBarWidget) {
                widget = c.getChildAt(i);
            }
        }
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) widget.getTag();
        assertEquals(8081, info.appWidgetId);
        // The first free 4x1 area: row 0 holds the two first-run folders.
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widget.getLayoutParams();
        assertEquals(1, lp.cellY);
        assertEquals(4, lp.cellHSpan);

        edit(launcher);
        // In edit mode a long press on the widget deletes it: it leaves its parent and its
        // favorites row is gone.
        widget.performLongClick();
        assertNull(widget.getParent());
        assertNull(dbCell(info));
    }

    @Test
    public void batteryWidgetShowsTheSystemsLevel() {
        // A sticky broadcast is delivered at once to a receiver registered later, so the widget
        // can read level 42 of scale 100 and show "42%".
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 42);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        context.sendStickyBroadcast(battery);
        Launcher launcher = start();
        // Binds the widget directly, without edit mode, at row 1 of the first page. hostView holds
        // the view created for it.
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(8096, 5);
        info.screenId = 0;
        info.cellY = 1;
        launcher.bindAppWidget(info);
        assertEquals("42%", ((BatteryWidget) info.hostView).getText().toString());
    }

    @Test
    public void wallpaperPickSetsIt() {
        Launcher launcher = start();
        edit(launcher);
        click(launcher, R.id.edit_wallpaper_button);
        // The wallpaper button fills the strip with four entries.
        assertEquals(4, launcher.mEditStrip.getChildCount());
        // Tapping the first entry sets the system wallpaper, which the shadow WallpaperManager
        // keeps as a bitmap whose width can be checked.
        launcher.mEditStrip.getChildAt(0).performClick();
        // The first item's placeholder is 54x96.
        assertEquals(54, shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void settingsOpenLauncherOrSystemSettingsByEditMode() {
        Launcher launcher = start();
        edit(launcher);
        click(launcher, R.id.edit_settings_button);
        // In the default edit mode the settings button opens LauncherSetting.
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // After the DIY button, the settings button opens the system settings, and a separate
        // launcher-settings button opens LauncherSetting.
        click(launcher, R.id.edit_diy_button);
        click(launcher, R.id.edit_settings_button);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
        click(launcher, R.id.edit_launcher_settings_button);
        assertEquals(LauncherSetting.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());

        // A long press on the settings button starts the system settings after the same delay.
        launcher.findViewById(R.id.edit_settings_button).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Launcher.SCALE_ANIMATION_DELAYED));
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    @Test
    public void diyAddsAnEmptyPageAndBackLeavesEditMode() {
        Launcher launcher = start();
        int pages = launcher.mWorkspace.getChildCount();
        edit(launcher);
        assertTrue(launcher.mOverviewPanel.hasFocus());
        click(launcher, R.id.edit_diy_button);
        // DIY appends an empty page and shows it: its index equals the page count before the
        // press, for example page 2 when there were 2 pages. mCurOverviewEditMode becomes 2.
        assertEquals(pages + 1, launcher.mWorkspace.getChildCount());
        assertEquals(pages, launcher.mWorkspace.getCurrentPage());
        assertEquals(2, launcher.mCurOverviewEditMode);

        // Back leaves edit mode: the workspace returns to NORMAL, the panel is hidden, and the
        // mode is reset to 0.
        launcher.onBackPressed();
        assertSame(Workspace.State.NORMAL, launcher.mWorkspace.getState());
        assertEquals(View.GONE, launcher.mOverviewPanel.getVisibility());
        assertEquals(0, launcher.mCurOverviewEditMode);
    }

}
