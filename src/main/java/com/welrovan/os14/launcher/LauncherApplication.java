package com.welrovan.os14.launcher;

import android.app.Application;

public class LauncherApplication extends Application {
}
