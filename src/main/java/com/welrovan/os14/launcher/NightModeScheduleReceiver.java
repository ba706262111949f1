/*
 * Broadcast receiver that turns the night-mode setting on or off to follow the user's scheduled
 * window. It acts only when regular mode is on and the stored tag does not equal today's day of
 * month. The current time is compared with the stored start and end times through
 * Launcher.isEarlier, and the result is written back with SettingData.setNightModeEnable.
 */
package com.welrovan.os14.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.os14.launcher.setting.data.SettingData;

import java.util.Calendar;

final class NightModeScheduleReceiver extends BroadcastReceiver {
    final Launcher launcher;

    NightModeScheduleReceiver(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Tag 0 means unset, so the check runs.
        int dateDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        boolean isEnabled = SettingData.getNightModeEnable(this.launcher);
        boolean regularMode = SettingData.getNightModeRegularEnable(this.launcher);
        int tagDay = SettingData.getNightModeRegularTag(this.launcher);
        String startTime = SettingData.getNightModeStartTime(context);
        String endTime = SettingData.getNightModeEndTime(context);
        // A tag equal to today's day of month skips all the work, so the schedule is not applied
        // again on a day that has already been marked.
        if (tagDay == 0 || tagDay != dateDay) {
            boolean realTimeEnable;
            if (regularMode) {
                int hour;
                int minute;
                int startHour;
                int startMinute;
                int endHour;
                int endMinute;
                Calendar today = Calendar.getInstance();
                // The hour of day runs from 0 to 23.
                hour = today.get(Calendar.HOUR_OF_DAY);
                minute = today.get(Calendar.MINUTE);
                // Start and end times must be stored as hour:minute, such as 22:30. A value
                // without a colon, or with parts that are not numbers, throws here.
                String[] start = startTime.split(":");
                startHour = Integer.parseInt(start[0]);
                startMinute = Integer.parseInt(start[1]);
                String[] end = endTime.split(":");
                endHour = Integer.parseInt(end[0]);
                endMinute = Integer.parseInt(end[1]);
                // This branch handles a start time earlier than the end time.
                if (Launcher.isEarlier(startHour, startMinute, endHour, endMinute)) {
                    if (Launcher.isEarlier(hour, minute, startHour, startMinute)) {
                        if (isEnabled) {
                            SettingData.setNightModeEnable(this.launcher, false);
                            return;
                        }
                        return;
                    } else if (Launcher.isEarlier(hour, minute, endHour, endMinute)) {
                        realTimeEnable = true;
                    } else {
                        if (isEnabled) {
                            SettingData.setNightModeEnable(this.launcher, false);
                        }
                        return;
                    }
                } else if (startHour == endHour && startMinute == endMinute) {
                    if (isEnabled) {
                        SettingData.setNightModeEnable(this.launcher, false);
                        return;
                    }
                    return;
                } else if (Launcher.isEarlier(hour, minute, startHour, startMinute) && !Launcher.isEarlier(hour, minute, endHour, endMinute)) {
                    if (isEnabled) {
                        SettingData.setNightModeEnable(this.launcher, false);
                    }
                    return;
                } else {
                    realTimeEnable = true;
                }
                // realTimeEnable is always true by this point, so this only turns night mode on
                // when it is currently off.
                if (realTimeEnable != isEnabled) {
                    SettingData.setNightModeEnable(this.launcher, true);
                }
            }
        }
    }
}
