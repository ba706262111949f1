package com.welrovan.os14.switchwidget;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.Switch;

/**
 * Built-in 8089 widget: a Wi-Fi switch showing the device's Wi-Fi state. Apps may not turn Wi-Fi
 * on or off themselves, so a tap opens the Wi-Fi settings and the state is read again on return.
 */
public class SwitchWidget extends Switch {
    public SwitchWidget(Context context, int widgetId) {
        super(context);
        setText("Wi-Fi");
        setTextColor(0xffffffff);
        setBackgroundColor(0x99009688);
        setPadding(32, 0, 32, 0);
    }

    @Override
    public void toggle() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        setChecked(wifi != null && wifi.isWifiEnabled());
    }
}
