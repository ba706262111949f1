/*
 * Robolectric tests of the app library, reached by swiping past the last workspace page.
 * openLibrary installs a game with two launcher entries, a social app and an app installed just
 * now, starts the launcher through AllAppsTest's helpers, launches the game once so that it counts
 * as recent, then swipes and settles. The tests then read the adapter's folder list and folder map
 * and the suggestion and recently-added folders, and drive the search bar, a pull-down fling, the
 * overflow menu, the suggestion shortcuts, the theme list and a package-added broadcast. Each
 * check of a started activity first drains the game launch from openLibrary.
 */
package com.welrovan.os14.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.welrovan.os14.launcher.setting.pref.LibrarySettingActivity;
import com.welrovan.os14.launcher.theme.IconThemeApplyActivity;
import com.welrovan.os14.launcher.theme.ThemeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppLibraryTest {
    private final List<Runnable> background = new ArrayList<>();

    @Before
    public void setUp() {
        // As in AllAppsTest: loading is queued, and frames come only as the clock moves.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // Frames only when the clock moves: the loading ripple repeats for ever.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /** Starts the launcher with three apps, one started once, and swipes past the last page. */
    private Launcher openLibrary() {
        // CATEGORY_GAME is what puts the game into the Games folder.
        ComponentName game = AllAppsTest.installApp("com.example.game", "Game", ApplicationInfo.CATEGORY_GAME, 0);
        // A second entry of the game, whose suggestion still comes once.
        ComponentName second = new ComponentName("com.example.game", "com.example.game.Second");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(second);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(second, filter);
        AllAppsTest.installApp("com.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL, 0);
        // Only Tool has a first install time of now, the others 0, so Tool is expected first in
        // the recently added folder.
        AllAppsTest.installApp("com.example.tool", "Tool", ApplicationInfo.CATEGORY_UNDEFINED, System.currentTimeMillis());
        Launcher launcher = AllAppsTest.startLauncher(background);
        // Launching the game here makes it the recent app that leads the suggestions and that
        // search lists.
        launcher.startActivitySafely(AppInfo.makeLaunchIntent(game));
        Workspace workspace = launcher.mWorkspace;
        // From the last page, a 200 pixel swipe left (250 to 50) goes past it into the library.
        workspace.setCurrentPage(workspace.getChildCount() - 1);
        AllAppsTest.swipe(workspace, 250, 200, 50, 200);
        AllAppsTest.settle();
        return launcher;
    }

    private static List<String> titles(OSAppLibraryLayout library) {
        List<String> titles = new ArrayList<>();
        for (FolderInfo info : library.adapter.mFolderInfos) {
            titles.add(info.title.toString());
        }
        return titles;
    }

    private void pickMenuItem(OSAppLibraryLayout library, int position) {
        library.libraryMore.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the 100 ms idle the overflow popup is the newest popup window, and its content is
        // read as a ListView.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // No view is passed; only the position and id drive the item's action.
        list.performItemClick(null, position, position);
    }

    @Test
    public void swipePastLastPageShowsSuggestionsRecentAndCategoryFolders() {
        Launcher launcher = openLibrary();
        OSAppLibraryLayout library = launcher.mAppLibrary;
        assertEquals(View.VISIBLE, library.getVisibility());
        assertEquals(0.0F, library.getTranslationX(), 0.001F);
        // Two fixed folders come first, then one folder per category: the undefined category of
        // Tool gives Other, the chat app gives Social & Communication.
        assertEquals(List.of("Suggestions", "Recently Added", "Games", "Other", "Social & Communication"), titles(library));
        List<String> suggested = new ArrayList<>();
        for (ShortcutInfo info : library.suggestFolderInfo.contents) {
            suggested.add(info.title.toString());
        }
        // Recent first, then the built-in entries; common apps that resolve may follow.
        assertEquals(List.of("Game", "Launcher Settings", "Theme"), suggested.subList(0, 3));
        // The suggestions are capped at eight whatever resolves.
        assertTrue(suggested.size() <= 8);
        assertEquals("Tool", library.newInstallFolderInfo.contents.get(0).title.toString());

        // A tap on the library's layout is expected to close it, leaving it GONE after settling.
        library.libraryLayout.performClick();
        AllAppsTest.settle();
        assertEquals(View.GONE, library.getVisibility());
    }

    @Test
    public void tapInAFolderStartsTheAppAndPinnedFoldersAreReadOnly() {
        Launcher launcher = openLibrary();
        OSAppLibraryLayout library = launcher.mAppLibrary;
        // Index 2 is Games in the order asserted in the first test.
        Folder games = library.adapter.mFolderMap.get(library.adapter.mFolderInfos.get(2));
        assertFalse(games.isOnlyRead);
        assertTrue(library.adapter.mFolderMap.get(library.suggestFolderInfo).isOnlyRead);
        assertTrue(library.adapter.mFolderMap.get(library.newInstallFolderInfo).isOnlyRead);
        // Drains the game launch made by openLibrary, so the next read sees only the tap's.
        shadowOf(launcher).getNextStartedActivity();
        CellLayout page = (CellLayout) games.getContent().getPageAt(0);
        page.getShortcutsAndWidgets().getChildAt(0).performClick();
        assertEquals("com.example.game", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void eachFolderCellShowsItsTitleAndIconsInside() {
        Launcher launcher = openLibrary();
        Folder games = launcher.mAppLibrary.adapter.mFolderMap.get(launcher.mAppLibrary.adapter.mFolderInfos.get(2));
        View cell = (View) games.getParent();
        TextView title = games.findViewById(R.id.folder_name);
        View icon = ((CellLayout) games.getContent().getPageAt(0)).getShortcutsAndWidgets().getChildAt(0);
        assertEquals("Games", title.getText().toString());
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        Rect inCell = new Rect(at[0], at[1], at[0] + cell.getWidth(), at[1] + cell.getHeight());
        for (View v : new View[] {title, icon}) {
            v.getLocationInWindow(at);
            // Each view needs a height above zero and a rectangle wholly inside the cell's
            // rectangle, both in window coordinates.
            assertTrue(v.getHeight() > 0 && inCell.contains(new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight())));
        }
    }

    @Test
    public void searchBarFlingAndMenuOpenTheirScreens() {
        Launcher launcher = openLibrary();
        OSAppLibraryLayout library = launcher.mAppLibrary;
        ShadowActivity shadow = shadowOf(launcher);
        shadow.getNextStartedActivity();
        library.searchBarBg.performClick();
        assertEquals(SearchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The recent app is passed as its flattened component, package then class after a slash.
        assertEquals(List.of("com.example.game/com.example.game.Main"), SearchActivity.sRecentApps);

        // A pull down at the top of the list: the library takes it over and reads a fling.
        long t = SystemClock.uptimeMillis();
        // Samples 20 ms apart: the first move is already 200 pixels down, so the library takes the
        // gesture and the up reads as a downward fling.
        float[] ys = {100, 300, 400, 420, 470};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            library.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, 100, ys[i], 0));
        }
        assertEquals(SearchActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        pickMenuItem(library, 0);
        // The first menu item is expected to start an activity for a result with request code 72.
        assertEquals(72, shadow.getNextStartedActivityForResult().requestCode);
        pickMenuItem(library, 1);
        assertEquals(LibrarySettingActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsAndThemeSuggestionsOpenTheirScreens() {
        AllAppsTest.installApp("com.example.pack", "Pack", ApplicationInfo.CATEGORY_UNDEFINED, 0);
        // The pack's resources hold an appfilter xml.
        ShadowPackageManager.resources.put("com.example.pack", new Resources(RuntimeEnvironment.getApplication().getAssets(), null, null) {
            @Override
            public int getIdentifier(String name, String defType, String defPackage) {
                return "appfilter".equals(name) ? 1 : 0;
            }
        });
        Launcher launcher = openLibrary();
        Folder suggestions = launcher.mAppLibrary.adapter.mFolderMap.get(launcher.mAppLibrary.suggestFolderInfo);
        CellLayout page = (CellLayout) suggestions.getContent().getPageAt(0);
        ShadowActivity shadow = shadowOf(launcher);
        shadow.getNextStartedActivity();
        // Children 1 and 2 are the built-in settings and theme entries, following the suggestion
        // order asserted in the first test.
        page.getShortcutsAndWidgets().getChildAt(1).performClick();
        Intent intent = shadow.getNextStartedActivity();
        // The started intent may be implicit, so it is resolved to the activity that would handle
        // it.
        assertEquals(LauncherSetting.class.getName(), launcher.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        page.getShortcutsAndWidgets().getChildAt(2).performClick();
        intent = shadow.getNextStartedActivity();
        assertEquals(ThemeActivity.class.getName(), launcher.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, intent).setup().get();
        ListView rows = theme.getListView();
        // Three rows are expected, and row 1 sends the classic style while row 2 applies the fake
        // pack.
        assertEquals(3, rows.getCount());
        rows.performItemClick(null, 1, 1);
        assertEquals("classic", shadowOf(theme).getNextStartedActivity().getStringExtra("com.welrovan.os14.launcher.theme.EXTRA_STYLE"));
        rows.performItemClick(null, 2, 2);
        Intent pack = shadowOf(theme).getNextStartedActivity();
        assertEquals(IconThemeApplyActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals("com.example.pack", pack.getStringExtra("com.welrovan.os14.launcher.theme.EXTRA_PKG"));
        assertTrue(pack.hasExtra("com.welrovan.os14.launcher.theme.EXTRA_NAME"));
    }

    @Test
    public void installedPackageRebuildsTheFoldersThroughTheRefreshBroadcast() {
        Launcher launcher = openLibrary();
        AllAppsTest.installApp("com.example.maps", "Maps", ApplicationInfo.CATEGORY_MAPS, 0);
        // The broadcast alone makes the library rebuild, and the 100 ms idle lets it finish.
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(titles(launcher.mAppLibrary).contains("Maps & Navigation"));
        // At least six folders: the five from before plus Maps & Navigation.
        assertTrue(launcher.mAppLibrary.adapter.mFolderMap.size() >= 6);
    }
}
