package com.welrovan.os14.launcher.setting.data;

public class SettingData {
}
