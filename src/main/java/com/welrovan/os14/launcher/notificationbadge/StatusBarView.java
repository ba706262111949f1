/*
 * Draws a launcher status bar row and keeps its icons for battery, Wi-Fi, mobile data, signal,
 * ringer, headphones, Bluetooth, airplane mode, location and notifications in step with system
 * broadcasts and listeners. onFinishInflate binds the child views, onAttachedToWindow registers
 * the receivers, the telephony listener and the battery observer, and onDetachedFromWindow removes
 * them, so attach and detach work as a pair. Most updaters post a Runnable so view changes run on
 * the UI thread queue, and they read the shared mDarkMode flag to choose dark or light art.
 * Touches on the bar drag the overlay notification or control center panels open, or open search
 * from a middle swipe.
 */
package com.welrovan.os14.launcher.notificationbadge;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Message;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.example.search.SearchActivity;
import com.welrovan.os14.analytics.StatsLogger;
import com.welrovan.os14.launcher.DigitalClock;
import com.welrovan.os14.launcher.Launcher;
import com.welrovan.os14.launcher.LauncherAppState;
import com.welrovan.os14.launcher.R;
import com.welrovan.os14.launcher.Utilities;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.launcher.util.AppUtil;
import com.welrovan.os14.launcher.util.BatteryObserved;
import com.welrovan.os14.notificationtoolbar.OverlayService;

import java.util.ArrayList;
import java.util.List;

public class StatusBarView extends LinearLayout implements BatteryObserved.BatteryObserver {
    /**
     * Starts from the night-mode setting in onFinishInflate, is changed through
     * updateStatusColorMode, and is read by each icon updater to choose between dark and light
     * drawables.
     */
    boolean mDarkMode;
    /**
     * Holds the notification icon clones, newest at child index 0. When it is present, showBattery
     * uses the eight-step battery set, and updateStatusColorMode casts it to DarkModeChange, so
     * the layout's view must implement that type.
     */
    LinearLayout mNotificationLayout;
    /**
     * The hosting activity, taken by casting the view's context in onFinishInflate; its handler
     * carries the notification icon messages and its isShowNotification flag gates the
     * notification receiver.
     */
    Launcher mLauncher;
    TextView mBatteryTv;
    ImageView mBatteryIv, mBlueTooth, mSignalIv, mLocation;
    DigitalClock mTime;
    /**
     * Either a TextView for network class text or an ImageView for a signal-band icon, depending
     * on the layout; the code checks the type before using either form.
     */
    View mMobileData;
    ImageView mHeadPhoneIv;

    /**
     * Non-null exactly while the notification receiver is registered; detach sets it back to null
     * so the next attach registers a fresh one.
     */
    private NotificationAccessibilityBroadcastReceiver notificationAccessibilityBroadcastReceiver = null;
    /**
     * Package names of the icons shown in mNotificationLayout, in the same order, newest first; an
     * index in this list is used as the child index of the matching icon view.
     */
    private List<String> notificationAccessibilityPkgList = null;
    private PhoneStateListener mPhoneStateListener;

    /**
     * Keeps the package list and the icon row in step with the app's notification broadcasts. A
     * clean request removes a listed package and queues a removal by index; any other request adds
     * a package not yet listed at the front and queues its icon bitmap.
     */
    private final class NotificationAccessibilityBroadcastReceiver extends BroadcastReceiver {

        public NotificationAccessibilityBroadcastReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The action is built from the app's own package name, the same string used for the
            // filter at registration; intents with any other action are ignored.
            String accessibilityAction = context.getPackageName() + ".accessibility.CHANGE_NOTIFICATION";
            if (intent != null && accessibilityAction.equals(intent.getAction())) {
                // A missing clean extra defaults to false, so such a broadcast is handled as an
                // add.
                boolean isClean = intent.getBooleanExtra(
                        "extra_notification_icon_clean", false);
                String pkgName = intent
                        .getStringExtra("extra_notification_package");
                // Ignore some android notification
                if (pkgName == null || pkgName.equals("android")) {
                    return;
                }
                int iconResId = intent.getIntExtra(
                        "extra_notification_icon_id", -1);
                // Example: with the list [b, a], a clean request for a finds index 1, removes it
                // to leave [b], and queues the message with arg1 1. A package not in the list
                // changes nothing and queues nothing.
                if (isClean) {
                    int listedIndex = -1;
                    // Find pkg name
                    int size = notificationAccessibilityPkgList.size();
                    if (size != 0) {
                        for (int i = 0; i < size; i++) {
                            String listedPkg = notificationAccessibilityPkgList.get(i);
                            if (listedPkg != null && listedPkg.equals(pkgName)) {
                                listedIndex = i;
                                break;
                            }
                        }
                    }
                    // Remove notification icon
                    if (listedIndex != -1) {
                        // The entry is removed before the message is sent, so the next broadcast,
                        // handled on the main thread after this one, already sees the shorter
                        // list.
                        notificationAccessibilityPkgList.remove(listedIndex);
                        Message msg = mLauncher.mHandler.obtainMessage(3001);
                        msg.arg1 = listedIndex;
                        // Queued 3001 messages all run, in order, so each index matches the views
                        // left by the ones before it.
                        mLauncher.mHandler.sendMessage(msg);
                    }
                } else {
                    // Ignore if already listed
                    int size = notificationAccessibilityPkgList.size();
                    if (size != 0) {
                        // Duplicate adds stop here, so each package appears at most once and a
                        // later clean request finds its only entry.
                        for (int i = 0; i < size; i++) {
                            String listedPkg = notificationAccessibilityPkgList.get(i);
                            if (listedPkg != null && listedPkg.equals(pkgName)) {
                                return;
                            }
                        }
                    }
                    Message msg = mLauncher.mHandler.obtainMessage(3001);
                    // -1 is the getIntExtra default, meaning no icon id came with the intent. In
                    // that case, as when no icon loads, nothing changes, so the list keeps
                    // matching the icon views.
                    if (iconResId != -1) {
                        try {
                            Drawable iconDrawable = LauncherAppState
                                    .getInstance()
                                    .getIconCache()
                                    .getFullResIcon(pkgName, iconResId);
                            // The icon cache returns a BitmapDrawable for any icon, the default
                            // one included.
                            Bitmap icon = ((BitmapDrawable) iconDrawable)
                                    .getBitmap();
                            if (icon != null && !icon.isRecycled()) {
                                msg.obj = icon;
                                // In the messages built here, arg1 -1 marks an add rather than a
                                // removal index, and the bitmap travels in obj.
                                msg.arg1 = -1;
                                // Add first
                                notificationAccessibilityPkgList.add(0, pkgName);
                                mLauncher.mHandler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * The constructors only pass through to LinearLayout; child lookups and the launcher reference
     * are set later in onFinishInflate.
     */
    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Signal value passed from the telephony listener to updateSignal: on Marshmallow and later
     * one of 2, 9, 19, 29, 39 or -1, otherwise the raw GSM ASU reading.
     */
    int signalStrengthLevel;
    /**
     * Band drawable chosen for mMobileData when the layout has no separate signal icon view.
     */
    int phoneLevelIcon;
    /**
     * Last battery percentage; it stays 100 until the battery observer reports, so a draw before
     * then shows a full battery.
     */
    int levelBattery = 100;
    private boolean isCharging = false;
    ImageView mWifiImageView;
    /**
     * Set by wifiObserver and read at its end, so the mobile-data indicator is hidden while Wi-Fi
     * is connected.
     */
    boolean mWifiConnect = false;
    /**
     * Runs on each connectivity change broadcast and rechecks the current state through
     * ConnectivityManager instead of reading the intent's extras.
     */
    private BroadcastReceiver wifiObserver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            String action = intent.getAction();
            if (action == null) {
                return;
            }

            try {
                ConnectivityManager cm = (ConnectivityManager) getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Any exception in this lookup lands in the empty catch and leaves both the icon
                // and mWifiConnect as they were.
                if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
                    mWifiImageView.setVisibility(View.VISIBLE);
                    if (mDarkMode) {
                        mWifiImageView.setImageResource(R.drawable.sb_wifi_dark);
                    } else {
                        mWifiImageView.setImageResource(R.drawable.sb_wifi_light);
                    }
                    mWifiConnect = true;
                } else {
                    mWifiImageView.setVisibility(View.GONE);
                    mWifiConnect = false;
                }
            } catch (Exception e) {
            }

            String networkClass = AppUtil.getNetworkClass(getContext());
            // With a non-empty network class and no Wi-Fi the indicator shows and, when it is a
            // TextView, displays that class text; otherwise it is hidden.
            if (!TextUtils.isEmpty(networkClass) && !mWifiConnect) {
                mMobileData.setVisibility(View.VISIBLE);
                if (mMobileData instanceof TextView)
                    ((TextView) mMobileData).setText(networkClass);
            } else {
                mMobileData.setVisibility(View.GONE);
            }
        }
    };
    ImageView mAirPlaneIv;
    ImageView mSoundImageView;
    /**
     * Registered only when the layout has a sound view; it reads the current mode from
     * AudioManager rather than the intent, showing a silent or vibrate icon and hiding the view in
     * normal mode.
     */
    private BroadcastReceiver ringerModeReceiver = new BroadcastReceiver() {

        public final void onReceive(Context context, Intent intent) {
            if (mSoundImageView == null)
                return;
            AudioManager am = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // Ringer modes other than the three handled here fall to default and leave the icon
            // untouched.
            switch (am.getRingerMode()) {
                case AudioManager.RINGER_MODE_SILENT:
                    mSoundImageView.setImageResource(R.drawable.sb_ringer_silent);
                    mSoundImageView.setVisibility(View.VISIBLE);
                    break;
                case AudioManager.RINGER_MODE_VIBRATE:
                    mSoundImageView.setImageResource(R.drawable.sb_ringer_vibrate);
                    mSoundImageView.setVisibility(View.VISIBLE);
                    break;
                case AudioManager.RINGER_MODE_NORMAL:
                    mSoundImageView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Last headset plug state; updateHeadphone shows the icon only for 1, the platform's plugged
     * value.
     */
    int headphoneState = 0;
    private BroadcastReceiver mHeadSetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null)
                return;
            if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
                // The state extra defaults to 0, so an intent without it counts as unplugged.
                headphoneState = intent.getIntExtra("state", 0);
                updateHeadphone();
            }
        }
    };

    /**
     * Reads the current adapter state through AppUtil inside a posted Runnable, so both the
     * Bluetooth receiver and updateStatusColorMode can call it and get the icon in the current
     * colour.
     */
    final void updateBlueTooth() {
        post(new Runnable() {
            @Override
            public void run() {
                boolean blueToothState = AppUtil.getBlueToothState();
                if (mBlueTooth != null) {
                    if (blueToothState) {
                        if (mDarkMode) {
                            mBlueTooth.setImageResource(R.drawable.sb_bluetooth_dark);
                        } else {
                            mBlueTooth.setImageResource(R.drawable.sb_bluetooth_light);
                        }
                        mBlueTooth.setVisibility(View.VISIBLE);
                    } else {
                        mBlueTooth.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Touch state for one gesture: the zone the finger went down in, the raw screen point of the
     * down, and the largest raw Y seen while moving.
     */
    private boolean isLeft;
    private boolean mMidSwipe;
    private float mDownX;
    private float mDownY;
    private float maxY;

    /**
     * Splits the bar width into fifths. A down at raw X up to 2/5 of the width drags the
     * notification panel, up to 3/5 is a middle swipe for search, and beyond that drags the
     * control center. Example: width 1080 gives zones up to 432, up to 648, and the rest. It
     * returns true without calling super, so child views never receive touches.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            if (event.getRawX() <= getWidth() / 5f * 2f) {
                isLeft = true;
                mMidSwipe = false;
            } else if (event.getRawX() <= getWidth() / 5f * 3f) {
                isLeft = false;
                mMidSwipe = true;
            } else {
                isLeft = false;
                mMidSwipe = false;
            }
            // Reset at each down so the release test uses only this gesture's largest Y.
            maxY = 0;
            mDownY = event.getRawY();
            mDownX = event.getRawX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            float y = event.getRawY();
            // A positive moveY is a downward drag from the touch-down point.
            float moveY = y - mDownY;
            if(maxY < y){
                maxY = y;
            }
            // Panels are reached only through a live overlay service instance; with no instance a
            // drag moves nothing.
            if (OverlayService.instance != null) {
                if (isLeft) {
                    if (OverlayService.instance.notificationPanel != null) {
                        OverlayService.instance.notificationPanel.closed = false;
                        if (OverlayService.instance.notificationPanel.getVisibility() != View.VISIBLE) {
                            OverlayService.instance.notificationPanel.setVisibility(View.VISIBLE);
                        }
                        // The panel starts one full height above its rest position and follows the
                        // finger. Example: a 1200 px panel dragged down 300 px sits at
                        // translationY -900.
                        OverlayService.instance.notificationPanel.setTranslationY(-OverlayService.instance.notificationPanel.getHeight() + moveY);
                    }
                } else if (!mMidSwipe) {
                    // The control center also needs its launcher setting enabled; a middle-zone
                    // down drags neither panel.
                    if (OverlayService.instance.controlCenterPanel != null && SettingData.getLauncherControlCenterEnable(getContext())) {
                        if (OverlayService.instance.controlCenterPanel.getVisibility() != View.VISIBLE) {
                            OverlayService.instance.controlCenterPanel.setVisibility(View.VISIBLE);
                        }
                        OverlayService.instance.controlCenterPanel.setTranslationY(-OverlayService.instance.controlCenterPanel.getHeight() + moveY);
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            float moveY = event.getRawY() - mDownY;
            float moveX = event.getRawX() - mDownX;
            // Example: for a 60 px tall bar, a middle-zone gesture must end more than 120 px below
            // its start and less than 60 px to either side to open search.
            if (mMidSwipe && moveY > getHeight() * 2 && Math.abs(moveX) < getHeight()) {
                SearchActivity.startSearch(getContext(), false, false);
                StatsLogger.logEvent(getContext(), "open_search_from_status_middle");
                mMidSwipe = false;
            }
            // On release each visible panel either animates shut or finishes opening. It shuts if
            // its translation is at or above three quarters of its height out of view, or if the
            // largest raw Y minus the up event's view Y is at least one eighth of its height.
            // Example: a 1200 px panel dragged 250 px sits at -950, past -900, so it shuts;
            // dragged 400 px to -800 it opens unless the second test holds.
            if (OverlayService.instance != null) {
                if (OverlayService.instance.controlCenterPanel != null && OverlayService.instance.controlCenterPanel.getVisibility() == VISIBLE) {
                    if (OverlayService.instance.controlCenterPanel.getTranslationY() <= -OverlayService.instance.controlCenterPanel.getHeight() / 4.0f * 3.0f || maxY - event.getY() >= OverlayService.instance.controlCenterPanel.getHeight()/8.0f) {
                        OverlayService.instance.controlCenterPanel.animateOpen(false);
                    } else {
                        OverlayService.instance.controlCenterPanel.animateOpen(true);
                    }
                }
                if (OverlayService.instance.notificationPanel != null && OverlayService.instance.notificationPanel.getVisibility() == VISIBLE) {
                    if (OverlayService.instance.notificationPanel.getTranslationY() <= -OverlayService.instance.notificationPanel.getHeight() / 4.0f * 3.0f || maxY - event.getY() >= OverlayService.instance.notificationPanel.getHeight()/8.0f) {
                        OverlayService.instance.notificationPanel.animateOpen(false);
                    } else {
                        OverlayService.instance.notificationPanel.animateOpen(true);
                    }
                }
            }
            maxY = 0;
        }
        return true;
    }

    /**
     * Registers receivers only for views the layout has, starts the telephony listener, sets up
     * the notification receiver when the launcher shows notifications, and repaints through
     * updateStatusColorMode. These share one try, so an exception skips every later step there;
     * the battery observer has its own try and is still added.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            getContext().registerReceiver(wifiObserver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
            if (mSoundImageView != null)
                getContext().registerReceiver(ringerModeReceiver,
                        new IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION));
            if (mHeadPhoneIv != null) {
                try {
                    getContext().registerReceiver(mHeadSetReceiver,
                            new IntentFilter(Intent.ACTION_HEADSET_PLUG));
                } catch (Exception e) {
                }
            }
            if (mBlueTooth != null) {
                try {
                    getContext().registerReceiver(mBlueToothReceiver,
                            new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
                } catch (Exception e) {

                }
            }
            ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(
                    mPhoneStateListener = new PhoneStateListener() {
                        @Override
                        public void onSignalStrengthsChanged(SignalStrength signal) {
                            super.onSignalStrengthsChanged(signal);
                            // With a signal icon view the level goes to updateSignal; without one
                            // the GSM ASU is turned into a band icon for mMobileData instead.
                            if (mSignalIv != null) {
                                if (Utilities.ATLEAST_MARSHMALLOW) {
                                    // getLevel reports 0 to 4; each level is stored as a fixed
                                    // code that updateSignal maps back to signal icons 1 to 5, and
                                    // any other value becomes -1, which hides the icon.
                                    int strength = signal.getLevel();
                                    if (strength == 0) {
                                        signalStrengthLevel = 2;
                                    } else if (strength == 1) {
                                        signalStrengthLevel = 9;
                                    } else if (strength == 2) {
                                        signalStrengthLevel = 19;
                                    } else if (strength == 3) {
                                        signalStrengthLevel = 29;
                                    } else if (strength == 4) {
                                        signalStrengthLevel = 39;
                                    }else {
                                        signalStrengthLevel = -1;
                                    }
                                } else {
                                    // Before Marshmallow the raw ASU is stored and updateSignal
                                    // grades it.
                                    signalStrengthLevel = signal.getGsmSignalStrength();
                                }
                                updateSignal();
                            } else {
                                int asu = signal.getGsmSignalStrength();
                                // Example: ASU 15 gives 15*2-113 = -83, above -84, so level 4; ASU
                                // 10 gives -93, level 3; ASU 5 gives -103, level 1.
                                int strength = (asu * 2) - 113;
                                if (strength > -84)
                                    phoneLevelIcon = R.drawable.sb_phone_level_4;
                                else if (strength <= -84 && strength > -95)
                                    phoneLevelIcon = R.drawable.sb_phone_level_3;
                                else if (strength <= -95 && strength > -102)
                                    phoneLevelIcon = R.drawable.sb_phone_level_2;
                                else if (strength <= -102)
                                    phoneLevelIcon = R.drawable.sb_phone_level_1;

                                String operatorName = ((TelephonyManager) getContext()
                                        .getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                                // With no operator name, or an unknown strength (asu 99), the
                                // fallback icon replaces the band icon.
                                if (operatorName == null || operatorName.length() == 0 || asu == 99) {
                                    phoneLevelIcon = R.drawable.sb_phone_no_operator;
                                }
                                if (mMobileData instanceof ImageView) {
                                    ((ImageView) mMobileData).setImageResource(phoneLevelIcon);
                                }
                            }
                        }
                    }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE);
            // The package list is kept across attaches, as the icon views it matches stay in the
            // layout. The receiver itself is registered only once, until detach clears it.
            if (mLauncher.isShowNotification
                    && Utilities.ATLEAST_KITKAT) {

                if (notificationAccessibilityPkgList == null)
                    notificationAccessibilityPkgList = new ArrayList<String>();
                if (notificationAccessibilityBroadcastReceiver == null) {
                    Context context = getContext();
                    notificationAccessibilityBroadcastReceiver = new NotificationAccessibilityBroadcastReceiver();
                    String accessibilityAction = context.getPackageName() + ".accessibility.CHANGE_NOTIFICATION";
                    context.registerReceiver(notificationAccessibilityBroadcastReceiver, new IntentFilter(accessibilityAction));
                }
            }
            // Repaints with the current mode and runs each updater, which fills in signal,
            // Bluetooth, airplane, headphone, location and Wi-Fi state at attach time.
            updateStatusColorMode(mDarkMode);
        } catch (Exception e) {
        }

        try {
            BatteryObserved.getBatteryObserved(mLauncher).addListener(this);
            BatteryObserved.getBatteryObserved(mLauncher).registerReceiver();
        } catch (Exception e) {
        }
    }

    /**
     * Undoes the attach work. Each unregister has its own try because unregistering a receiver
     * that was never registered throws, as happens with the ringer receiver when there is no sound
     * view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (wifiObserver != null) {
                try {
                    getContext().unregisterReceiver(wifiObserver);
                } catch (Exception e) {
                }
            }
            if (ringerModeReceiver != null) {
                try {
                    getContext().unregisterReceiver(ringerModeReceiver);
                } catch (Exception e) {
                }
            }
            if (mHeadPhoneIv != null) {
                try {
                    getContext().unregisterReceiver(mHeadSetReceiver);
                } catch (Exception e) {
                }
            }
            if (mBlueTooth != null) {
                try {
                    getContext().unregisterReceiver(mBlueToothReceiver);
                } catch (Exception e) {
                }
            }
            // This field is set only once attach reached the listen call; LISTEN_NONE ends both
            // signal and call-state callbacks.
            if (mPhoneStateListener != null) {
                ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(
                        mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            if (mLauncher.isShowNotification
                    && notificationAccessibilityBroadcastReceiver != null) {
                getContext().unregisterReceiver(notificationAccessibilityBroadcastReceiver);
                notificationAccessibilityBroadcastReceiver = null;
            }
        } catch (Exception e) {
        }
        try {
            BatteryObserved.getBatteryObserved(mLauncher).removeListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * Binds child views by id; an id the layout lacks leaves that field null, and the updaters
     * skip null fields. The cast needs the view to be inflated with a Launcher context, or it
     * throws ClassCastException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLauncher = (Launcher) getContext();
        mSignalIv = findViewById(R.id.status_signal);
        mAirPlaneIv = findViewById(R.id.status_airplane);
        mLocation = findViewById(R.id.status_location);
        mTime = findViewById(R.id.time);
        mHeadPhoneIv = findViewById(R.id.status_headphone);
        mBlueTooth = findViewById(R.id.status_bluetooth);
        mWifiImageView = findViewById(R.id.status_wifi);
        mMobileData = findViewById(R.id.status_mobile_data);
        mBatteryTv = findViewById(R.id.status_battery_tv);
        mBatteryIv = findViewById(R.id.status_battery);
        mSoundImageView = findViewById(R.id.status_sound_iv);
        mNotificationLayout = findViewById(R.id.status_notification_layout);
        mDarkMode = SettingData.getNightModeEnable(mLauncher);

    }

    /**
     * Picks the battery icon from levelBattery and isCharging and writes the percent text. With a
     * notification row it uses the eight-step set; otherwise a five-step set split by dark mode,
     * with one charging icon. It runs directly, not posted, so callers must be on the UI thread.
     */
    final void showBattery() {
        int drawable = 0;
        int level = levelBattery;
        if (mNotificationLayout != null) {
            // Example: level 50 falls in 43 to 57 and picks sb_battery_57, or the id eight further
            // on when charging. A negative level matches no band, leaves drawable at 0, and keeps
            // the current image.
            if (level == 0) {
                drawable = R.drawable.sb_battery_0;
            } else if (level > 0 && level <= 15) {
                drawable = R.drawable.sb_battery_15;
            } else if (level > 15 && level <= 28) {
                drawable = R.drawable.sb_battery_28;
            } else if (level > 28 && level <= 43) {
                drawable = R.drawable.sb_battery_43;
            } else if (level > 43 && level <= 57) {
                drawable = R.drawable.sb_battery_57;
            } else if (level > 57 && level <= 71) {
                drawable = R.drawable.sb_battery_71;
            } else if (level > 71 && level <= 85) {
                drawable = R.drawable.sb_battery_85;
            } else if (level > 85) {
                drawable = R.drawable.sb_battery_100;
            }
            if (drawable != 0) {
                // The charging variant of each level icon sits 8 ids further on
                if (isCharging) {
                    drawable += 8;
                }
                mBatteryIv.setImageResource(drawable);
            }
        } else {
            if (isCharging) {
                drawable = R.drawable.sb_battery5_charging;
            } else {
                // Example: level 50 in dark mode is above 40 and at most 60, giving
                // sb_battery5_dark_60; 81 and above get the full icon, and anything up to 20,
                // negatives included, gets the 20 icon.
                if (mDarkMode) {
                    if (level <= 20) {
                        drawable = R.drawable.sb_battery5_dark_20;
                    } else if (level <= 40) {
                        drawable = R.drawable.sb_battery5_dark_40;
                    } else if (level <= 60) {
                        drawable = R.drawable.sb_battery5_dark_60;
                    } else if (level <= 80) {
                        drawable = R.drawable.sb_battery5_dark_80;
                    } else {
                        drawable = R.drawable.sb_battery5_dark_full;
                    }
                } else {
                    if (level <= 20) {
                        drawable = R.drawable.sb_battery5_light_20;
                    } else if (level <= 40) {
                        drawable = R.drawable.sb_battery5_light_40;
                    } else if (level <= 60) {
                        drawable = R.drawable.sb_battery5_light_60;
                    } else if (level <= 80) {
                        drawable = R.drawable.sb_battery5_light_80;
                    } else {
                        drawable = R.drawable.sb_battery5_light_full;
                    }
                }
            }
            mBatteryIv.setImageResource(drawable);
        }
        if (mBatteryTv != null)
            mBatteryTv.setText(level + "%");
    }

    /**
     * Battery observer callback with a percentage and a status compared against BatteryManager's
     * status codes.
     */
    @Override
    public final void onBatteryChange(int level, int type) {
        levelBattery = level;
        // Charging selects the charging icons in showBattery; any other status clears it.
        isCharging = type == BatteryManager.BATTERY_STATUS_CHARGING;
        showBattery();
    }

    /**
     * Posted so it runs on the UI thread queue after any earlier posted work, such as the
     * colour-mode repaint.
     */
    public final void updateSignal() {
        post(new Runnable() {
            @Override
            public void run() {
                // A stored -1 hides the icon; otherwise the view is made visible before its image
                // is chosen.
                if (mSignalIv != null && signalStrengthLevel != -1) {
                    mSignalIv.setVisibility(View.VISIBLE);
                    if (Utilities.ATLEAST_MARSHMALLOW) {
                        // Each fixed code from the listener maps to one icon, dark or light: 2 to
                        // signal 1, 9 to 2, 19 to 3, 29 to 4 and 39 to 5.
                        int strength = signalStrengthLevel;
                        if (strength == 2) {
                            if (mDarkMode) {
                                mSignalIv.setImageResource(R.drawable.sym_dark_signal_1);
                            } else {
                                mSignalIv.setImageResource(R.drawable.sym_signal_1);
                            }
                        } else if (strength == 9) {
                            if (mDarkMode) {
                                mSignalIv.setImageResource(R.drawable.sym_dark_signal_2);
                            } else {
                                mSignalIv.setImageResource(R.drawable.sym_signal_2);
                            }
                        } else if (strength == 19) {
                            if (mDarkMode) {
                                mSignalIv.setImageResource(R.drawable.sym_dark_signal_3);
                            } else {
                                mSignalIv.setImageResource(R.drawable.sym_signal_3);
                            }
                        } else if (strength == 29) {
                            if (mDarkMode) {
                                mSignalIv.setImageResource(R.drawable.sym_dark_signal_4);
                            } else {
                                mSignalIv.setImageResource(R.drawable.sym_signal_4);
                            }
                        } else if (strength == 39) {
                            if (mDarkMode) {
                                mSignalIv.setImageResource(R.drawable.sym_dark_signal_5);
                            } else {
                                mSignalIv.setImageResource(R.drawable.sym_signal_5);
                            }
                        } else if (strength == -1) {
                            mSignalIv.setVisibility(View.GONE);
                        }
                    } else {
                        // ASU 99 hides the icon; otherwise up to 2 gives signal 1, 12 and up gives
                        // 5, 8 to 11 gives 4, 5 to 7 gives 3, and 3 or 4 gives 2. Example: ASU 7
                        // picks signal 3.
                        int asu = signalStrengthLevel;
                        if (asu == 99) {
                            mSignalIv.setVisibility(View.GONE);
                        } else if (asu <= 2 || asu == 99) {
                            if (mDarkMode) {
                                mSignalIv.setImageResource(R.drawable.sym_dark_signal_1);
                            } else {
                                mSignalIv.setImageResource(R.drawable.sym_signal_1);
                            }
                        } else if (asu >= 12) {
                            if (mDarkMode) {
                                mSignalIv.setImageResource(R.drawable.sym_dark_signal_5);
                            } else {
                                mSignalIv.setImageResource(R.drawable.sym_signal_5);
                            }
                        } else if (asu >= 8) {
                            if (mDarkMode) {
                                mSignalIv.setImageResource(R.drawable.sym_dark_signal_4);
                            } else {
                                mSignalIv.setImageResource(R.drawable.sym_signal_4);
                            }
                        } else if (asu >= 5) {
                            if (mDarkMode) {
                                mSignalIv.setImageResource(R.drawable.sym_dark_signal_3);
                            } else {
                                mSignalIv.setImageResource(R.drawable.sym_signal_3);
                            }
                        } else {
                            if (mDarkMode) {
                                mSignalIv.setImageResource(R.drawable.sym_dark_signal_2);
                            } else {
                                mSignalIv.setImageResource(R.drawable.sym_signal_2);
                            }
                        }
                    }
                } else if (mSignalIv != null && signalStrengthLevel == -1) {
                    mSignalIv.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Reads the global airplane setting, treating a missing value as 0, and shows the icon only
     * when it is non-zero.
     */
    private void updateAirplane() {
        post(new Runnable() {
            @Override
            public void run() {

                if (mAirPlaneIv != null)
                    if (Settings.Global.getInt(getContext().getContentResolver(),
                            Settings.Global.AIRPLANE_MODE_ON, 0) != 0) {
                        mAirPlaneIv.setVisibility(View.VISIBLE);
                        if (mDarkMode) {
                            mAirPlaneIv.setImageResource(R.drawable.sym_dark_airplane_on);
                        } else {
                            mAirPlaneIv.setImageResource(R.drawable.sym_airplane_on);
                        }
                    } else {
                        mAirPlaneIv.setVisibility(View.GONE);
                    }
            }
        });

    }

    /**
     * Applies the headphoneState left by the plug receiver; any exception during the view update
     * is swallowed.
     */
    public final void updateHeadphone() {
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mHeadPhoneIv != null) {
                        if (headphoneState == 1) {
                            mHeadPhoneIv.setVisibility(View.VISIBLE);
                            if (mDarkMode) {
                                mHeadPhoneIv.setImageResource(R.drawable.sb_headphone_dark);
                            } else {
                                mHeadPhoneIv.setImageResource(R.drawable.sb_headphone_light);
                            }
                        } else {
                            mHeadPhoneIv.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Adds one notification icon at child 0, matching the front insert in the package list.
     * Inflating with a null parent drops the item root's layout params, so addView gives the view
     * default LinearLayout params. Without a notification row this does nothing.
     */
    public final void addNotificationCloneBitmap(Bitmap bmp) {
        if (mNotificationLayout == null)
            return;
        View c = LayoutInflater.from(getContext()).inflate(
                R.layout.status_notification_icon, null);
        ((ImageView) c.findViewById(R.id.status_notification_iv)).setImageBitmap(bmp);
        mNotificationLayout.addView(c, 0);
        mNotificationLayout.requestLayout();
    }

    /**
     * Removes the icon at the given child index; an index at or past the child count is ignored,
     * so a removal for an icon never added changes nothing.
     */
    public final void removeNotificationCloneBitmap(int pos) {
        if (mNotificationLayout == null)
            return;
        if (mNotificationLayout.getChildCount() > pos) {
            mNotificationLayout.removeViewAt(pos);
        }
    }

    /**
     * LOCATION_MODE defaults to 0, the value of LOCATION_MODE_OFF, so a missing setting hides the
     * icon; any other mode shows it.
     */
    private void updateLocation() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mLocation != null) {
                    if (Settings.Secure.getInt(getContext().getContentResolver(),
                            Settings.Secure.LOCATION_MODE, 0) != Settings.Secure.LOCATION_MODE_OFF) {
                        mLocation.setVisibility(View.VISIBLE);
                        if (mDarkMode) {
                            mLocation.setImageResource(R.drawable.sym_dark_glocation_yes);
                        } else {
                            mLocation.setImageResource(R.drawable.sym_glocation_yes);
                        }
                    } else {
                        mLocation.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sets mDarkMode at once, then posts the frame, battery, notification row, sound and clock
     * repaint, and then calls each updater, which posts its own work. Posted runnables run in
     * order, so each one reads the new mode. The battery frame and the clock are black only with
     * the rim and adaptive theme settings on and dark mode off; otherwise they are white.
     */
    public final void updateStatusColorMode(boolean darkMode) {
        mDarkMode = darkMode;
        post(new Runnable() {
            @Override
            public void run() {
                if (mBatteryTv != null) {
                    // The frame shape setting picks battery_frame when true and the square frame
                    // otherwise.
                    Drawable d = getResources().getDrawable(
                            SettingData.getThemeBottombarFrameShape(getContext()) ? R.drawable.battery_frame
                                    : R.drawable.battery_frame_square);
                    if (d != null) {
                        d = DrawableCompat.wrap(d);
                        if (SettingData.getThemeNotificationRim(getContext())
                                && SettingData.getThemeAdaptive(getContext()) && !mDarkMode) {
                            d.setTint(Color.BLACK);
                        } else {
                            d.setTint(Color.WHITE);
                        }
                        if (Utilities.ATLEAST_JELLY_BEAN)
                            mBatteryTv.setBackground(d);
                        else
                            mBatteryTv.setBackgroundDrawable(d);
                    }
                }
                // Redraws the battery so the five-step set follows the new mode.
                showBattery();
                if (mNotificationLayout != null) {
                    ((DarkModeChange) mNotificationLayout).onDarkModeChange();
                }
                // Silent and vibrate keep their own icons.
                if (mSoundImageView != null && ((AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE))
                        .getRingerMode() == AudioManager.RINGER_MODE_NORMAL) {
                    if (mDarkMode) {
                        mSoundImageView.setImageResource(R.drawable.sym_dark_sound);
                    } else {
                        mSoundImageView.setImageResource(R.drawable.sym_sound);
                    }
                }
                if (mTime != null) {
                    if (SettingData.getThemeNotificationRim(getContext())
                            && SettingData.getThemeAdaptive(getContext()) && !mDarkMode) {
                        mTime.setTextColor(Color.BLACK);
                    } else {
                        mTime.setTextColor(Color.WHITE);
                    }
                }
            }
        });
        updateSignal();
        updateBlueTooth();
        updateAirplane();
        updateHeadphone();
        updateLocation();
        updateWifiColor();
    }

    /**
     * Swaps only the Wi-Fi image for the current mode; visibility stays as wifiObserver set it.
     */
    private void updateWifiColor() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mWifiImageView != null) {
                    if (mDarkMode) {
                        mWifiImageView.setImageResource(R.drawable.sb_wifi_dark);
                    } else {
                        mWifiImageView.setImageResource(R.drawable.sb_wifi_light);
                    }
                }
            }
        });
    }

    private boolean touchingRecorder = false;

    /**
     * Reacts to adapter state broadcasts: off hides the icon, on rereads the state through
     * updateBlueTooth, and the turning states leave the icon as it is until a final state arrives.
     * A missing state extra defaults to ERROR, which no case matches.
     */
    private BroadcastReceiver mBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mBlueTooth != null) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        mBlueTooth.setVisibility(View.INVISIBLE);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        updateBlueTooth();
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        break;
                }
            }
        }

    };

}
