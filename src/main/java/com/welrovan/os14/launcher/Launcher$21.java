package com.welrovan.os14.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * Saves the tidy-rarely-used option and keeps the captured checkbox in step.
 */
final class Launcher$21 implements CompoundButton.OnCheckedChangeListener {
    final Launcher this$0;
    final CheckBox val$tidyIconWithRarely;

    Launcher$21(Launcher this$0, CheckBox checkBox) {
        this.this$0 = this$0;
        this.val$tidyIconWithRarely = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingData.setTidyIconWithRarely(this.this$0, isChecked);
        // Mirrors the state onto the captured checkbox, which need not be buttonView.
        this.val$tidyIconWithRarely.setChecked(isChecked);
    }
}
