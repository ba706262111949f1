/*
 * Exercises the launcher's own status bar view. It covers icons that follow system broadcasts and
 * settings, and notification icons fed either by the badge listener service or by a
 * notification-change broadcast. It also covers light and dark colouring, and drags that pull the
 * overlay service's panels or open search. Each test starts the launcher, finds views inside it by
 * id, sends the input and idles the main looper. Only then does it check visibility, drawables,
 * colours or child counts.
 */
package com.welrovan.os14.launcher.notificationbadge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.UserHandle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.search.SearchActivity;
import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.notificationtoolbar.OverlayService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class StatusBarTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Set by launch() and read by the view lookups in the helpers, so launch() must run first.
     */
    private Launcher launcher;

    @After
    public void tearDown() {
        // The drag test creates an OverlayService, and its static instance is cleared after each
        // test.
        OverlayService.instance = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StatusBarView launch() {
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher.findViewById(R.id.status_bar);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    private void assertImage(int resId, int viewId) {
        assertEquals(View.VISIBLE, launcher.findViewById(viewId).getVisibility());
        assertSameImage(resId, viewId);
    }

    private void assertSameImage(int resId, int viewId) {
        ImageView iv = launcher.findViewById(viewId);
        // Two loads of one resource give separate Drawable objects that share a ConstantState.
        // Matching states therefore means the view shows that resource.
        assertEquals(app.getDrawable(resId).getConstantState(), iv.getDrawable().getConstantState());
    }

    private void battery(int level, int status) {
        // The scale is fixed at 100, so the level is a percentage.
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
    }

    @Test
    public void batteryBroadcastPicksBandPercentAndChargingVariant() {
        launch();
        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        // 50% while discharging is expected to use the 57 band image, while the text shows the
        // exact percentage.
        assertImage(R.drawable.sb_battery_57, R.id.status_battery);
        assertEquals("50%", ((TextView) launcher.findViewById(R.id.status_battery_tv)).getText().toString());
        battery(90, BatteryManager.BATTERY_STATUS_CHARGING);
        // 90% while charging switches to the charging variant of the top band.
        assertImage(R.drawable.sb_battery_charging_100, R.id.status_battery);
    }

    @Test
    public void iconsFollowBroadcastsAndSettings() {
        // Airplane mode is set before launch, so the bar must read it at startup rather than from
        // a broadcast.
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1);
        launch();
        assertImage(R.drawable.sym_airplane_on, R.id.status_airplane);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network with no detailed state and subtype 0; the connectivity
        // broadcast makes the bar read it.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                null, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        send(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertImage(R.drawable.sb_wifi_light, R.id.status_wifi);

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        send(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        // A state of 1 marks a headset as plugged in.
        send(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        // The three icons are checked together after all three broadcasts, so a later update must
        // not undo an earlier one.
        assertImage(R.drawable.sb_ringer_vibrate, R.id.status_sound_iv);
        assertImage(R.drawable.sb_headphone_light, R.id.status_headphone);
        assertImage(R.drawable.sb_bluetooth_light, R.id.status_bluetooth);
    }

    /** The icon row shows while our notification listener is enabled. */
    private StatusBarView launchListening() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, ShowBadgeListenerService.class).flattenToString());
        return launch();
    }

    private StatusBarNotification sbn(String pkg) {
        // Each notification uses channel "c" and the sound drawable as its small icon.
        Notification n = new Notification.Builder(app, "c").setSmallIcon(R.drawable.sym_sound).build();
        // pkg serves as both the package and the op package. The notification has id 1, no tag,
        // uid and pid 0, no override group key and post time 0.
        return new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, UserHandle.CURRENT, null, 0);
    }

    @Test
    public void twoAppsNotificationsEachAddAndRemoveTheirOwnIcon() {
        launchListening();
        // The service is built directly and its callbacks are called by hand, standing in for the
        // system.
        ShowBadgeListenerService service = Robolectric.buildService(ShowBadgeListenerService.class).create().get();
        // Our icon is a bitmap; the uninstalled app's falls back to the default icon, which is not.
        StatusBarNotification own = sbn(app.getPackageName()), other = sbn("com.example.other");
        ViewGroup icons = launcher.findViewById(R.id.status_notification_layout);

        service.onNotificationPosted(own);
        idle();
        // Kept so a later check can show that removing the app's own notification removes this
        // icon and not the other.
        View ownIcon = icons.getChildAt(0);
        service.onNotificationPosted(other);
        idle();
        assertEquals(2, icons.getChildCount());
        service.onNotificationRemoved(own);
        idle();
        assertEquals(1, icons.getChildCount());
        assertNotSame(ownIcon, icons.getChildAt(0));
        service.onNotificationRemoved(other);
        idle();
        assertEquals(0, icons.getChildCount());
    }

    private void notificationChange(String pkg, int iconId, boolean clean) {
        // No idle here, so several changes can be queued before the handler runs them.
        app.sendBroadcast(new Intent(app.getPackageName() + ".accessibility.CHANGE_NOTIFICATION")
                .putExtra("extra_notification_package", pkg).putExtra("extra_notification_icon_id", iconId)
                .putExtra("extra_notification_icon_clean", clean));
    }

    @Test
    public void iconRowKeepsMatchingItsPackagesAcrossBurstsMissingIconsAndReattach() {
        StatusBarView bar = launchListening();
        ViewGroup icons = launcher.findViewById(R.id.status_notification_layout);
        // Two adds before the handler runs: both icons show.
        notificationChange(app.getPackageName(), R.drawable.sym_sound, false);
        notificationChange("com.example.other", R.drawable.sym_sound, false);
        idle();
        assertEquals(2, icons.getChildCount());
        // No icon id: nothing is listed, so the later clean leaves the others alone.
        notificationChange("com.example.noicon", -1, false);
        notificationChange("com.example.noicon", -1, true);
        idle();
        assertEquals(2, icons.getChildCount());

        // Reattached, the bar still removes the icons it shows, and a detached bar hears no signal.
        ViewGroup parent = (ViewGroup) bar.getParent();
        // The index is kept so the bar goes back in the same place.
        int index = parent.indexOfChild(bar);
        parent.removeView(bar);
        // The level is zeroed and a new signal strength of level 3 is set while the bar is
        // detached. The field staying at 0 shows that the detached bar does not receive the
        // update.
        bar.signalStrengthLevel = 0;
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(new SignalStrength() {
            @Override
            public int getLevel() {
                return 3;
            }
        });
        assertEquals(0, bar.signalStrengthLevel);
        parent.addView(bar, index);
        // An icon id of -1 with clean set removes the entries for these packages, leaving the row
        // empty.
        notificationChange("com.example.other", -1, true);
        notificationChange(app.getPackageName(), -1, true);
        idle();
        assertEquals(0, icons.getChildCount());
    }

    @Test
    public void darkModeRecoloursIconsAndClock() {
        StatusBarView bar = launch();
        TextView clock = launcher.findViewById(R.id.time);
        // true selects dark mode: a white clock and the dark sound icon.
        bar.updateStatusColorMode(true);
        idle();
        assertEquals(Color.WHITE, clock.getCurrentTextColor());
        assertSameImage(R.drawable.sym_dark_sound, R.id.status_sound_iv);
        bar.updateStatusColorMode(false);
        idle();
        // Rim and adaptive are on by default, so the light scheme uses black.
        assertEquals(Color.BLACK, clock.getCurrentTextColor());
        assertSameImage(R.drawable.sym_sound, R.id.status_sound_iv);
    }

    private static void drag(View bar, float x, float toY) {
        // Sends a synthetic down, move and up at a fixed x, going from y 0 to toY, ten
        // milliseconds apart, with no meta state.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 0, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, toY, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void dragsPullPanelsOrOpenSearch() {
        // The clone shows while the setting hides the system's notification area.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(SettingData.PREF_HIDE_NOTIFICATION_BAR, true).commit();
        StatusBarView bar = launch();
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The launcher starts the overlay; the test plays the system's part.
        assertEquals(OverlayService.class.getName(),
                shadowOf(launcher).getNextStartedService().getComponent().getClassName());
        OverlayService overlay = Robolectric.buildService(OverlayService.class).create().get();
        idle();
        // A drag at the left edge, down half the notification panel's height, must leave that
        // panel open.
        drag(bar, 1, overlay.notificationPanel.getHeight() / 2f);
        assertFalse(overlay.notificationPanel.closed);
        // At the right edge, dragging half the control center panel's height must settle it fully
        // shown at translation 0. A 10-pixel drag then leaves it invisible.
        drag(bar, bar.getWidth() - 1, overlay.controlCenterPanel.getHeight() / 2f);
        idle();
        assertEquals(0f, overlay.controlCenterPanel.getTranslationY(), 0.1f);
        drag(bar, bar.getWidth() - 1, 10);
        idle();
        assertEquals(View.INVISIBLE, overlay.controlCenterPanel.getVisibility());

        // A drag from the middle, down three bar heights, starts search instead of a panel; the
        // started intent is used to build SearchActivity.
        drag(bar, bar.getWidth() / 2f, bar.getHeight() * 3);
        Intent started = shadowOf(launcher).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
        ListView list = search.findViewById(R.id.search_list);
        ((TextView) search.findViewById(R.id.search_query)).setText("no such app");
        // A query matching no app lists no rows.
        assertEquals(0, list.getAdapter().getCount());
        ((TextView) search.findViewById(R.id.search_query)).setText("");
        // An empty query lists apps again, and tapping the first row starts an intent in the
        // launcher category.
        list.performItemClick(null, 0, 0);
        assertTrue(shadowOf(search).getNextStartedActivity().hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
