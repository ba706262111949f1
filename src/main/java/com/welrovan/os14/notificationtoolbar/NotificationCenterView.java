package com.welrovan.os14.notificationtoolbar;

import android.app.Notification;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.Utilities;
import com.welrovan.os14.launcher.util.FlashlightManager;

import java.util.ArrayList;

/**
 * The notification center: a panel pulled down over the screen (by the status bar or the
 * overlay's trigger view) listing the notifications of ShowBadgeListenerService, with a signal
 * icon, a settings button and flashlight and camera buttons. It rests one full height above the
 * screen, invisible, while closed.
 */
public class NotificationCenterView extends RelativeLayout {
    static final String TAG = "NotificationCenterView";

    final ArrayList notifications = new ArrayList();
    final ArrayList oldGroups = new ArrayList();
    NotificationAdapter adapter;
    LinearLayoutManager layoutManager;
    ViewPropertyAnimator buttonAnimator;
    ImageView flashlightButton;
    ImageView cameraButton;
    ImageView signalIcon;
    View footerView;
    Drawable wallpaperDrawable;
    int signalStrength = -1;
    boolean expanded;
    public boolean closed = true;

    private PhoneStateListener signalListener;
    private float downY;
    private float startTranslationY;

    public NotificationCenterView(Context context) {
        super(context);
    }

    public NotificationCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        signalIcon = findViewById(R.id.nc_signal);
        flashlightButton = findViewById(R.id.nc_flashlight);
        cameraButton = findViewById(R.id.nc_camera);
        footerView = findViewById(R.id.nc_footer);
        RecyclerView list = findViewById(R.id.nc_list);
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new NotificationAdapter(this);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addItemDecoration(new SpacingItemDecoration(
                Utilities.pxFromDp(8.0f, getResources().getDisplayMetrics())));
        list.addOnScrollListener(new ScrollListener(this));
        flashlightButton.setOnTouchListener(new FlashlightButtonTouchListener(this));
        cameraButton.setOnTouchListener(new CameraButtonTouchListener(this));
        findViewById(R.id.nc_settings).setOnClickListener(new NotificationSettingsClickListener(this));
        findViewById(R.id.nc_collapse).setOnClickListener(new CollapseClickListener(this));
        setOnTouchListener(new CenterTouchListener(this));
        setOnSystemUiVisibilityChangeListener(new SystemUiChangeListener(this));
        signalListener = new SignalStrengthListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
        }
        refreshNotifications();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE))
                    .listen(signalListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps a closed panel just above the screen at its new height.
        if (closed) {
            setTranslationY(-h);
        }
    }

    /**
     * 0 when the notification is shown in the center: ongoing ones (music, running services) give
     * 1 and ones with neither title nor text give 2.
     */
    static int checkNotification(Context context, StatusBarNotification sbn) {
        if (!sbn.isClearable()) {
            return 1;
        }
        Bundle extras = sbn.getNotification().extras;
        if (extras == null || (TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_TITLE))
                && TextUtils.isEmpty(extras.getCharSequence(Notification.EXTRA_TEXT)))) {
            return 2;
        }
        return 0;
    }

    static void vibrate(Context context) {
        new VibrateThread(context).start();
    }

    /** Reloads all active notifications in the background. */
    public final void refreshNotifications() {
        new NotificationLoadThread(this).start();
    }

    /** Inserts a posted notification, or replaces its older copy. */
    public final void onNotificationPosted(StatusBarNotification sbn) {
        new NotificationUpdateThread(this, sbn).start();
    }

    final void updateSignalIcon() {
        post(new SignalIconUpdateTask(this));
    }

    /** Settles the panel fully open or closed from wherever a drag left it. */
    public final void animateOpen(boolean open) {
        animate().cancel();
        if (open) {
            closed = false;
            setVisibility(View.VISIBLE);
            post(new WallpaperBackgroundTask(this));
            FlashlightManager.isFlashlightOn(getContext(), new FlashlightStateListener(this));
            post(new SystemUiHideTask(this));
            animate().translationY(0).setDuration(250).setListener(new CenterExpandListener(this)).start();
        } else {
            closed = true;
            expanded = false;
            setSystemUiVisibility(0);
            animate().translationY(-getHeight()).setDuration(250).setListener(new CenterCollapseListener(this)).start();
        }
    }

    /** Closes the panel, at once unless animate is set. */
    public final void close(boolean animate) {
        if (animate) {
            animateOpen(false);
            return;
        }
        animate().cancel();
        closed = true;
        expanded = false;
        setSystemUiVisibility(0);
        setTranslationY(-getHeight());
        new CenterCollapseListener(this).onAnimationEnd(null);
    }

    /**
     * Drags the panel with the finger, from the trigger view while closed or from the panel itself
     * while open, and settles it on release by which half it is in.
     */
    final void handleTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animate().cancel();
                downY = event.getRawY();
                startTranslationY = getVisibility() == View.VISIBLE ? getTranslationY() : -getHeight();
                break;
            case MotionEvent.ACTION_MOVE:
                if (getVisibility() != View.VISIBLE) {
                    closed = false;
                    setVisibility(View.VISIBLE);
                }
                float y = startTranslationY + event.getRawY() - downY;
                setTranslationY(Math.max(-getHeight(), Math.min(0, y)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                animateOpen(getVisibility() == View.VISIBLE && getTranslationY() > -getHeight() / 2f);
                break;
        }
    }

    /** The system bars came back: while open, the center hides them again. */
    final void onSystemUiVisibilityChanged() {
        if (!closed) {
            post(new SystemUiHideTask(this));
        }
    }
}
