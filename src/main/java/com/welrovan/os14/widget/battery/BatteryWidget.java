/*
 * Shows the battery percentage as text, updated from ACTION_BATTERY_CHANGED broadcasts. The
 * receiver is registered in onAttachedToWindow and unregistered in onDetachedFromWindow. Both the
 * sticky intent returned at registration and each later broadcast go through showBattery.
 */
package com.welrovan.os14.widget.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Built-in 8096 widget: the battery level the system broadcasts, with a plus while charging.
 */
public class BatteryWidget extends TextView {
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showBattery(intent);
        }
    };

    public BatteryWidget(Context context) {
        super(context);
        setTextSize(32);
        setTextColor(0xffffffff);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0x6600C853);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The sticky ACTION_BATTERY_CHANGED gives the current level at once.
        showBattery(getContext().registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    @Override
    protected void onDetachedFromWindow() {
        // The receiver is only registered while attached, so this unregister pairs with the
        // register in onAttachedToWindow.
        getContext().unregisterReceiver(mReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * A null intent is ignored, which is what registerReceiver returns when no sticky battery
     * broadcast exists yet.
     */
    void showBattery(Intent intent) {
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        boolean charging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        // Integer division turns level into a percentage. For example, level 45 with scale 50
        // gives 90, shown as 90%+ while plugged in. A scale of zero or less shows the raw level.
        setText((scale > 0 ? level * 100 / scale : level) + "%" + (charging ? "+" : ""));
    }
}
