/*
 * Robolectric tests for ClearAdDialogActivity, whose intent extras choose between the boost
 * message screen, the charging screen and the ad-only screen, and for the progress circle of
 * ClearViewIconCircle. start builds an activity through setup and drains the main looper, so
 * anything the activity posted has run before the asserts. onlySpan pins a TextView to exactly one
 * ForegroundColorSpan over a given range. drawnText reads what a view draws by drawing onto a
 * Canvas that records text.
 */
package com.welrovan.os14.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.mix.ad.AdManager;
import com.mix.ad.AdmobAd;
import com.welrovan.os14.launcher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ClearAdTest {

    private static ClearAdDialogActivity start(Intent intent) {
        ClearAdDialogActivity activity = Robolectric.buildActivity(ClearAdDialogActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Fails unless exactly one colour span exists and it covers start to end, then returns it so
     * callers can check its colour.
     */
    private static ForegroundColorSpan onlySpan(TextView view, int start, int end) {
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(end, text.getSpanEnd(spans[0]));
        return spans[0];
    }

    @Test
    public void boostScreenColoursMessageKeepsOpenWithoutAdAndSkipFinishes() {
        // "Release memory " is 15 characters long, so a span from 15 to the end covers exactly
        // "150MB".
        String message = "Release memory 150MB";
        ClearAdDialogActivity activity = start(new Intent(RuntimeEnvironment.getApplication(),
                ClearAdDialogActivity.class).putExtra("message", message));

        assertNotNull(activity.findViewById(R.id.cv_vertical));
        assertEquals(Color.parseColor("#229aff"),
                onlySpan(activity.findViewById(R.id.tv_message), 15, message.length()).getForegroundColor());
        // Only the range of tv_higher's span is pinned, from 4 to 15, not its colour.
        onlySpan(activity.findViewById(R.id.tv_higher), 4, 15);
        // With no ad stored, the close button stays GONE and the screen stays open until skip is
        // tapped.
        assertEquals(View.GONE, activity.findViewById(R.id.close_button).getVisibility());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_skip).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chargingAndOnlyAdScreensCloseWithoutAd() {
        Intent charging = new Intent(RuntimeEnvironment.getApplication(), ClearAdDialogActivity.class)
                .putExtra("extra_charging_ad", true);
        ClearAdDialogActivity activity = start(charging);
        assertNotNull(activity.findViewById(R.id.cv_vertical));
        // The charging screen still inflates the vertical card, but with no ad it finishes at
        // once.
        assertTrue(activity.isFinishing());

        // extra_only_ad wins over extra_charging_ad.
        activity = start(new Intent(charging).putExtra("extra_only_ad", true));
        // The ad-only screen has no vertical card, and its ad root is left INVISIBLE while it
        // finishes.
        assertNull(activity.findViewById(R.id.cv_vertical));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ad_root).getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void chargingScreenShowsTheAdOfItsOwnScene() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // Puts an application id into the package's meta-data, where the ad library reads it, by
        // editing the shadow's package info.
        metaData.putString("com.google.android.gms.ads.APPLICATION_ID", "ca-app-pub-1~1");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        AdView banner = new AdView(app);
        // The banner is stored under the "unlock_screen" scene. The assertions show the charging
        // screen takes its ad from that scene and stays open.
        AdManager.getInstance(app).putAd(new AdmobAd("banner", "unlock_screen", banner));
        ClearAdDialogActivity activity = start(new Intent(app, ClearAdDialogActivity.class).putExtra("extra_charging_ad", true));
        assertFalse(activity.isFinishing());
        // Showing the ad moves the banner view into fb_native_container.
        assertSame(activity.findViewById(R.id.fb_native_container), banner.getParent());
    }

    @Test
    public void circleSweepsTo270AndDrawsPercent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearViewIconCircle icon = new ClearViewIconCircle(activity, null);
        ClearAdCircle circle = icon.getProgressCircle();
        // A 200 by 200 layout gives the circle a size to draw in. With no animation running it
        // draws "0%".
        circle.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        circle.layout(0, 0, 200, 200);
        assertEquals("0%", drawnText(circle));

        icon.initAnimation();
        icon.startRotate();
        // Two seconds of looper time let the sweep animation finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // A sweep of 270 out of 360 degrees is three quarters, so "75%" is drawn.
        assertEquals(270f, (Float) circle.animator.getAnimatedValue(), 0f);
        assertEquals("75%", drawnText(circle));
    }

    private static String drawnText(View view) {
        final String[] text = new String[1];
        // The 10 by 10 bitmap only backs the canvas. The override keeps the last string passed to
        // drawText and draws nothing for it, while other drawing goes on as normal.
        view.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                text[0] = s;
            }
        });
        return text[0];
    }
}
