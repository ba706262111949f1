/*
 * Saves a tidy option's new checked state to SettingData and copies that state onto the
 * tidyIconWithRarely checkbox, so the stored setting and that box agree.
 */
package com.welrovan.os14.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welrovan.os14.launcher.setting.data.SettingData;

final class TidyRarelyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final Launcher launcher;
    final CheckBox tidyIconWithRarely;

    TidyRarelyCheckedListener(Launcher launcher, CheckBox tidyIconWithRarely) {
        this.launcher = launcher;
        this.tidyIconWithRarely = tidyIconWithRarely;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingData.setTidyIconWithRarely(this.launcher, isChecked);
        // If this box is the one that fired, setting the same value changes nothing, so the
        // callback does not fire again.
        this.tidyIconWithRarely.setChecked(isChecked);
    }
}
