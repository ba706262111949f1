package com.welrovan.os14.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * The launcher's event log: every event goes to the analytics agent.
 */
public class StatsLogger {

    public static void logEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void logEvent(Context context, String event, String value) {
        MobclickAgent.onEvent(context, event, value);
    }

    // Parameter events are logged under the value they carry.
    public static void logEventParam(Context context, String event, String value) {
        MobclickAgent.onEvent(context, event, value);
    }
}
