/*
 * Robolectric tests of the boost and cleaner popups, the ad they place, the upgrade offer and the
 * two-button dialog. setUp clears the static Launcher.mShowAd, makes AsyncTask work run inline,
 * and builds a plain Activity that hosts every widget and dialog. Each test first loads fakes into
 * the ActivityManager shadow or into AdManager, then acts through a click or a static show call,
 * and reads the result from the latest dialog, its views, the shadows or shared preferences. The
 * helpers drain the looper before reading, so work that the code posts has already run.
 */
package com.welrovan.os14.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.liblauncher.prefs.SharedPrefsHelper;
import com.mix.ad.AdManager;
import com.mix.ad.AdmobAd;
import com.welrovan.os14.ad.billing.UpgradePrimeDialogActivity;
import com.welrovan.os14.cleanupwidget.CleanupWidgetHelper;
import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.util.AppUtil;
import com.welrovan.os14.widget.CleanerWidget;
import com.welrovan.os14.widget.ClearViewIconCircle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BoostTest {
    private Activity activity;
    private ActivityManager am;

    @Before
    public void setUp() {
        // The flag is static and survives across tests; clearing it here makes the later assertion
        // that the boost tap sets it mean something.
        Launcher.mShowAd = false;
        // Runnable::run executes each AsyncTask's background work at once on the calling thread,
        // so its results are already posted when a test idles the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        am = activity.getSystemService(ActivityManager.class);
    }

    /**
     * Idling first lets a dialog shown from posted work exist; the cast fails if the newest dialog
     * is another type, and the result is null if none was shown.
     */
    private static PopupAdDialog latestPopup() {
        ShadowLooper.idleMainLooper();
        return (PopupAdDialog) ShadowDialog.getLatestDialog();
    }

    private static ActivityManager.RunningAppProcessInfo process(String pkg, int importance) {
        // The process name and its single package are both pkg, with pid 1; only the importance
        // differs between the fakes.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(pkg, 1, new String[]{pkg});
        info.importance = importance;
        return info;
    }

    private static String drawnText(View view) {
        final String[] text = new String[1];
        // The Canvas subclass overrides only this drawText overload and keeps the last string
        // drawn, so text drawn some other way leaves the result null. The 10 by 10 bitmap only
        // backs the canvas; no pixels are read.
        view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                text[0] = s;
            }
        });
        return text[0];
    }

    @Test
    public void cleanerTapKillsOtherBackgroundAppsAndClosesWithoutAd() {
        // One other cached app, the app itself cached, and a foreground app give the cleaner one
        // case of each kind to choose from.
        shadowOf(am).setProcesses(Arrays.asList(
                process("com.other.app", ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED),
                process(activity.getPackageName(), ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED),
                process("com.seen.app", ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));

        new CleanerWidget(activity).performClick();
        PopupAdDialog popup = latestPopup();

        // The shadow keeps the package of the most recent killBackgroundProcesses call, so this
        // expects that call to have named the other cached app.
        assertEquals("com.other.app", shadowOf(am).getBackgroundPackage());
        assertEquals(activity.getString(R.string.boost_best_state),
                ((TextView) popup.findViewById(R.id.title)).getText().toString());
        // With no ad registered the popup has already closed once the looper is idle, though its
        // title still reads the best-state text.
        assertFalse(popup.isShowing());
    }

    @Test
    public void boostWidgetTapShowsTestAdAndMemoryInUse() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Half the total memory free means half in use, which is why the circle is expected to
        // draw "50%".
        memory.availMem = CleanupWidgetHelper.getTotalMemory() / 2;
        shadowOf(am).setMemoryInfo(memory);
        AdView banner = new AdView(activity);
        // The banner is stored under the unlock_screen place; assertSame on its parent later
        // proves the popup put this very AdView into ad_layout.
        AdManager.getInstance(activity).putAd(new AdmobAd("banner", "unlock_screen", banner));

        new ClearViewIconCircle(activity).performClick();
        PopupAdDialog popup = latestPopup();
        // Moving the clock two seconds runs delayed steps of the popup before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(popup.isShowing());
        assertSame(popup.findViewById(R.id.ad_layout), banner.getParent());
        assertTrue(Launcher.mShowAd);
        ClearViewIconCircle circle = popup.findViewById(R.id.circle);
        assertEquals("50%", drawnText(circle.getProgressCircle()));
    }

    @Test
    public void boostResultWithoutAdStaysOpenWithoutClose() {
        // No ad is registered here, so the result popup is expected to stay open with its action
        // area GONE.
        PopupAdDialog.showBoostResult(activity, "Release memory 150MB", 200f);
        PopupAdDialog popup = latestPopup();

        assertTrue(popup.isShowing());
        assertNotNull(popup.findViewById(R.id.circle));
        assertEquals("Release memory 150MB", ((TextView) popup.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, popup.findViewById(R.id.action_layout).getVisibility());
    }

    @Test
    public void firstCountedPlacePopupOffersUpgradeAndSetDefault() {
        AdView banner = new AdView(activity);
        AdManager.getInstance(activity).putAd(new AdmobAd("banner", "setting", banner));
        PopupAdDialog.showPopupForPlace(activity, "setting");
        PopupAdDialog popup = latestPopup();
        assertNull(popup.findViewById(R.id.circle));
        assertSame(popup.findViewById(R.id.ad_layout), banner.getParent());

        // One tap on the action area is expected to close the popup, count the popup once in
        // preferences, start the upgrade offer and broadcast the set-default request.
        popup.findViewById(R.id.action_layout).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(popup.isShowing());
        assertEquals(1, SharedPrefsHelper.getInstance(activity).getInt("launcher_extra_pre_name",
                "show_popup_ad_times_count"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpgradePrimeDialogActivity.class.getName(), started.getComponent().getClassName());
        String setDefault = activity.getPackageName() + ".show_set_default_dialog_ios";
        // The application shadow records every broadcast sent, so any intent with that action
        // passes.
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> setDefault.equals(i.getAction())));
    }

    @Test
    public void upgradeOfferPurchaseLeavesUserUnpaidAndOptOutSticks() {
        UpgradePrimeDialogActivity offer = Robolectric.buildActivity(UpgradePrimeDialogActivity.class).setup().get();
        // Opting out first, then buying: the offer must still finish, leave the user unpaid and
        // keep the opt-out flag set.
        offer.findViewById(R.id.upgrade_never).performClick();
        offer.findViewById(R.id.upgrade_buy).performClick();

        assertTrue(offer.isFinishing());
        assertFalse(AppUtil.isPrimeUser(offer));
        assertTrue(SharedPrefsHelper.getInstance(offer).getBoolean("launcher_extra_pre_name",
                "no_show_popup_prime", false));
    }

    /** A finger down and up on the middle of the view's visible text, dispatched from the window. */
    private static void tap(Dialog dialog, int id) {
        ShadowLooper.idleMainLooper();
        View text = dialog.findViewById(id), decor = dialog.getWindow().getDecorView();
        int[] at = new int[2];
        text.getLocationInWindow(at);
        // The middle of the view in window coordinates, from getLocationInWindow; dispatching on
        // the decor view makes the event go through hit testing as a finger would.
        float x = at[0] + text.getWidth() / 2f, y = at[1] + text.getHeight() / 2f;
        // Down at time 0 and up at 10 ms, both with meta state 0, form a short tap rather than a
        // long press.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        // A view performs its click from a runnable it posts on ACTION_UP, so the looper must idle
        // before the listener has run.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void twoButtonDialogShowsTextsAndRoutesTaps() {
        TwoButtonDialog dialog = new TwoButtonDialog(activity);
        List<String> taps = new ArrayList<>();
        dialog.setPositiveText("Upgrade");
        dialog.setNegativeText("Later");
        dialog.setPositiveClickListener(v -> taps.add("positive"));
        dialog.setNegativeClickListener(v -> taps.add("negative"));
        dialog.show();

        assertEquals("Upgrade", ((TextView) dialog.findViewById(R.id.positive_view)).getText().toString());
        assertEquals("Later", ((TextView) dialog.findViewById(R.id.negative_view)).getText().toString());
        tap(dialog, R.id.negative_view);
        // Each button closes the dialog; it is shown again for the other.
        dialog.show();
        tap(dialog, R.id.positive_view);
        // The list records the listeners in tap order, so one entry each in this order shows each
        // button reached only its own listener.
        assertEquals(Arrays.asList("negative", "positive"), taps);
        assertFalse(dialog.isShowing());
    }
}
