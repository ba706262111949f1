/*
 * Robolectric tests for the notification center panel that OverlayService builds: its notification
 * list, open and close animation, quick buttons, signal icon and system UI flags. Each test
 * connects a ShowBadgeListenerService in setUp and only then starts the overlay, so notifications
 * added to the service's shadow beforehand are there for the panel's first load. The center does
 * its loading and updating off the main thread. Tests therefore poll with await, which sleeps and
 * drains the main looper until a condition holds, and use idle to move the paused looper's clock
 * through animations. tearDown clears both static instances so no test sees another's services.
 */
package com.welrovan.os14.notificationtoolbar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.UserHandle;
import android.service.notification.StatusBarNotification;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.notificationbadge.ShowBadgeListenerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {
    /**
     * Shared application used to build notifications, reach system services and get their shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ShowBadgeListenerService service;
    private OverlayService overlay;
    private NotificationCenterView center;

    @Before
    public void setUp() {
        service = Robolectric.buildService(ShowBadgeListenerService.class).create().get();
        // Tests add active notifications to this service's shadow after this point and before
        // startOverlay, so the panel finds them when it loads.
        service.onListenerConnected();
    }

    private void startOverlay() {
        overlay = Robolectric.buildService(OverlayService.class).create().get();
        // The panel is read straight from the overlay's field, and idle(0) then runs whatever
        // onCreate posted to the main looper.
        center = overlay.notificationPanel;
        idle(0);
    }

    @After
    public void tearDown() {
        // Static fields outlive a test in the same process, so they are cleared here to keep one
        // test's services from reaching the next.
        OverlayService.instance = null;
        ShowBadgeListenerService.myService = null;
    }

    private static void idle(long ms) {
        // idleFor moves the paused main looper's clock forward by ms and runs every task due by
        // then, so idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the center's background threads have handed over their work. */
    private static void await(BooleanSupplier done) throws Exception {
        // At most 100 rounds 20 ms apart, about two seconds, before the final assert fails. Each
        // round runs the looper so that results handed back from background threads are applied.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The post time is now minus age, so 3_600_000 gives a notification an hour old. A
     * non-clearable one is built as ongoing. With a null tag, the same package and id give the
     * same key, which is how later posts replace earlier ones.
     */
    private StatusBarNotification sbn(String pkg, int id, long age, boolean clearable) {
        Notification n = new Notification.Builder(app, "c").setSmallIcon(R.drawable.ic_oval)
                .setContentTitle("t" + id).setOngoing(!clearable).build();
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, n, UserHandle.CURRENT, null,
                System.currentTimeMillis() - age);
    }

    /**
     * Minimal resolver so the shadow package manager can resolve an intent to an activity named
     * pkg + ".Main" in package pkg.
     */
    private static ResolveInfo resolver(String pkg) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        return ri;
    }

    /** A full press lets the grow animation end before the release; a short one does not. */
    private static void press(View button, boolean full) {
        // Down and up both land at (1,1). In a full press, 300 ms of looper time pass between
        // them. After the release, a further 300 ms let any work the release posted run.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        if (full) {
            idle(300);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(300);
    }

    @Test
    public void loadsGroupsInsertsAndReplacesNotifications() throws Exception {
        shadowOf(service).addActiveNotification(sbn("a", 1, 0, true));
        shadowOf(service).addActiveNotification(sbn("a", 2, 0, false));
        // The two from "b" are an hour and half an hour old; the two from "a" are new, and one of
        // those is ongoing.
        shadowOf(service).addActiveNotification(sbn("b", 3, 3_600_000, true));
        shadowOf(service).addActiveNotification(sbn("b", 4, 1_800_000, true));
        startOverlay();
        // Four notifications go in, yet the assertions expect two adapter items, a single entry in
        // notifications, and a first old group holding two notifications. These counts are the
        // grouping the load must produce.
        await(() -> center.adapter.getItemCount() == 2);
        assertEquals(1, center.notifications.size());
        assertEquals(2, ((NotificationGroup) center.oldGroups.get(0)).getNotifications().size());

        center.animateOpen(true);
        StatusBarNotification posted = sbn("c", 5, 0, true);
        service.onNotificationPosted(posted);
        await(() -> center.notifications.size() == 2);
        // A newly posted notification goes to the head of the list.
        assertSame(posted, center.notifications.get(0));
        StatusBarNotification update = sbn("a", 1, 0, true);
        service.onNotificationPosted(update);
        // Reposting a/1 reuses its key, so the list stays at two entries while the new object
        // moves to index 0.
        await(() -> center.notifications.get(0) == update);
        assertEquals(2, center.notifications.size());

        // A new one and a replacement before the UI thread runs: the replacement keeps the new one.
        StatusBarNotification added = sbn("d", 6, 0, true), replaced = sbn("c", 5, 0, true);
        service.onNotificationPosted(added);
        // The sleeps let each post be taken up off the main thread before the next one. No looper
        // runs until await, so both hand-offs are still pending on the UI side at the same time.
        Thread.sleep(100);
        service.onNotificationPosted(replaced);
        Thread.sleep(100);
        await(() -> center.notifications.get(0) == replaced);
        // The replaced c/5 sits first and the added d/6 follows, so the replacement neither drops
        // the pending addition nor leaves a second c/5.
        assertEquals(List.of(replaced, added, update), center.notifications);
    }

    @Test
    public void opensOverWallpaperAndClosesBackToTrigger() {
        startOverlay();
        // No wallpaper is set here: the last crop is reused.
        Drawable wallpaper = new ColorDrawable(0xFFFF0000);
        // Assigned directly, so the test does not depend on a real wallpaper crop.
        center.wallpaperDrawable = wallpaper;
        center.animateOpen(true);
        // 500 ms covers the open animation. After it the panel is expanded, the trigger is GONE
        // and the wallpaper drawable itself is the background.
        idle(500);
        assertTrue(center.expanded);
        assertEquals(View.GONE, overlay.triggerView.getVisibility());
        assertSame(wallpaper, center.getBackground());
        // Collapsing leaves the panel INVISIBLE rather than GONE, and the trigger is shown again.
        center.findViewById(R.id.nc_collapse).performClick();
        idle(500);
        assertEquals(View.INVISIBLE, center.getVisibility());
        assertEquals(View.VISIBLE, overlay.triggerView.getVisibility());
    }

    @Test
    public void fullPressTogglesTorchShortPressDoesNot() {
        startOverlay();
        CameraManager cm = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cc).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        // Camera "0" has a flash unit and is registered after the overlay has started.
        shadowOf(cm).addCamera("0", cc);
        press(center.flashlightButton, true);
        assertTrue(shadowOf(cm).getTorchMode("0"));
        // While the torch is on, the button shows ic_flash_off. Constant states are compared
        // because every getDrawable call returns a new Drawable.
        assertEquals(app.getDrawable(R.drawable.ic_flash_off).getConstantState(),
                center.flashlightButton.getDrawable().getConstantState());
        // A release before the grow animation ends does nothing, so the torch stays on until the
        // next full press turns it off.
        press(center.flashlightButton, false);
        assertTrue(shadowOf(cm).getTorchMode("0"));
        press(center.flashlightButton, true);
        assertFalse(shadowOf(cm).getTorchMode("0"));
    }

    @Test
    public void cameraPressAsksPermissionOrOpensCamera() {
        // A running launcher is needed to receive the panel's broadcast and make the permission
        // request.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        startOverlay();
        center.animateOpen(true);
        press(center.cameraButton, true);
        // Pressing the camera button closes the panel first.
        assertEquals(View.INVISIBLE, center.getVisibility());
        // The running launcher receives the center's broadcast and asks for the permission.
        assertArrayEquals(new String[]{"android.permission.CAMERA"},
                shadowOf(launcher).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // With the permission granted and an app resolving the still-image action, the same press
        // starts that activity instead of asking.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent("android.media.action.STILL_IMAGE_CAMERA"), resolver("cam"));
        press(center.cameraButton, true);
        assertEquals("android.media.action.STILL_IMAGE_CAMERA", shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void signalIconSettingsButtonAndSystemUi() throws Exception {
        startOverlay();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSignalStrength(
                new SignalStrength() {
                    @Override
                    public int getLevel() {
                        return 3;
                    }
                });
        Drawable.ConstantState bars3 = app.getDrawable(R.drawable.ic_signal_wifi_3_bar_black_24dp).getConstantState();
        // The identity check relies on drawables from one resource sharing a cached ConstantState.
        // The icon update reaches the view through the looper, hence await.
        await(() -> center.signalIcon.getDrawable().getConstantState() == bars3);

        Intent settings = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        // The settings button only has somewhere to go once an activity resolves the notification
        // listener settings action.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, resolver("settings"));
        center.findViewById(R.id.nc_settings).performClick();
        assertEquals(settings.getAction(), shadowOf(app).getNextStartedActivity().getAction());

        center.animateOpen(true);
        // Flags are cleared and the callback is invoked by hand. After the looper runs, an open
        // panel has put FULLSCREEN back.
        center.setSystemUiVisibility(0);
        center.onSystemUiVisibilityChanged();
        idle(0);
        assertTrue((center.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
    }
}
