package com.welrovan.os14.launcher;

import android.os.AsyncTask;

final class ReadLocaleConfigurationTask extends AsyncTask<Object, Object, Object> {

    ReadLocaleConfigurationTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        Launcher.LocaleConfiguration localeconfiguration = new Launcher.LocaleConfiguration((byte) 0);
        Launcher.readLocaleConfiguration(launcher, localeconfiguration);
        return localeconfiguration;
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Launcher.LocaleConfiguration localeconfiguration = (Launcher.LocaleConfiguration) obj;
        Launcher.sLocaleConfiguration = localeconfiguration;
        launcher.checkForLocaleChange();
    }

    final Launcher launcher;
}
