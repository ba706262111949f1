/*
 * Binds to the control center service only long enough to start it in the foreground. On connect
 * it starts the service, tells a same-process binder that it connected, then unbinds.
 */
package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

final class ControlCenterServiceConnection implements ServiceConnection {
    final Launcher launcher;

    ControlCenterServiceConnection(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Both branches start the service; only a LocalBinder is told of the connection.
        if (service instanceof ControlCenterService.LocalBinder) {
            this.launcher.startForegroundService(this.launcher.controlCenterService);
            ((ControlCenterService.LocalBinder) service).notifyConnected();
        } else {
            this.launcher.startForegroundService(this.launcher.controlCenterService);
        }
        // Unbinding here means this connection never stays bound after the first connect.
        this.launcher.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
