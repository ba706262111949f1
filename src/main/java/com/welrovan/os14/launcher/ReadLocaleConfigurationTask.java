/*
 * Reads the launcher's locale configuration on a background thread, then, back on the UI thread,
 * publishes it to the shared static field and calls checkForLocaleChange.
 */
package com.welrovan.os14.launcher;

import android.os.AsyncTask;

final class ReadLocaleConfigurationTask extends AsyncTask<Object, Object, Object> {

    ReadLocaleConfigurationTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // readLocaleConfiguration fills a fresh object, which becomes the result handed to
        // onPostExecute.
        Launcher.LocaleConfiguration configuration = new Launcher.LocaleConfiguration();
        Launcher.readLocaleConfiguration(launcher, configuration);
        return configuration;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Launcher.sLocaleConfiguration = (Launcher.LocaleConfiguration) result;
        // This runs only after sLocaleConfiguration is set, so the check sees the values just
        // read.
        launcher.checkForLocaleChange();
    }

    final Launcher launcher;
}
