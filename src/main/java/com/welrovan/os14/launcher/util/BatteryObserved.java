/*
 * Keeps one battery receiver for the application context and passes each ACTION_BATTERY_CHANGED
 * broadcast on to the observers as a percentage and a status. Callers get the shared instance, add
 * observers with addListener, then call registerReceiver. The receiver copies the observer list
 * before notifying, and removeListener unregisters the receiver once the last observer is gone.
 */
package com.welrovan.os14.launcher.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;

/**
 * One battery receiver per application, handing the level in percent and the battery status
 * (BatteryManager.BATTERY_STATUS_*, 2 while charging) to its observers.
 */
public class BatteryObserved {

    public interface BatteryObserver {
        void onBatteryChange(int level, int status);
    }

    private static BatteryObserved sInstance;

    private final Context mContext;
    private final ArrayList<BatteryObserver> mObservers = new ArrayList<BatteryObserver>();
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            // Turns the raw level into percent: level 45 on scale 50 gives 90. A missing scale
            // counts as 100, and a scale of zero or less leaves the raw level as it is.
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (scale > 0) {
                level = level * 100 / scale;
            }
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
                    BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Loops over a copy, so an observer may add or remove listeners inside its callback
            // without breaking the loop.
            for (BatteryObserver observer : new ArrayList<BatteryObserver>(mObservers)) {
                observer.onBatteryChange(level, status);
            }
        }
    };

    private BatteryObserved(Context context) {
        mContext = context;
    }

    public static synchronized BatteryObserved getBatteryObserved(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the instance, which drops its observers and its
        // registration flag.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new BatteryObserved(app);
        }
        return sInstance;
    }

    public void addListener(BatteryObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeListener(BatteryObserver observer) {
        mObservers.remove(observer);
        // The receiver lives only while someone listens.
        if (mObservers.isEmpty() && mRegistered) {
            mContext.unregisterReceiver(mReceiver);
            mRegistered = false;
        }
    }

    /** The battery broadcast is sticky, so registering delivers the current state at once. */
    public void registerReceiver() {
        // Observers added before this call can receive that first sticky delivery; the flag stops
        // repeat calls from registering twice.
        if (!mRegistered) {
            mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            mRegistered = true;
        }
    }
}
