package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng's analytics SDK (MobclickAgent), which no registry serves: it keeps what it
 * is told in memory and logs it, and sends nothing anywhere.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    public static final List<String> events = new ArrayList<>();

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        record(eventId + (map == null ? "" : " " + map));
    }

    public static void onEvent(Context context, String eventId, String value) {
        record(eventId + (value == null ? "" : " " + value));
    }

    public static void onEvent(Context context, String eventId) {
        record(eventId);
    }

    public static void onResume(Context context) {
        record("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("pause " + context.getClass().getSimpleName());
    }

    public static void onKillProcess(Context context) {
        record("kill_process");
    }

    private static synchronized void record(String line) {
        events.add(line);
        Log.i(TAG, line);
    }
}
