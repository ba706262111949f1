package com.welrovan.os14.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

/**
 * One-shot connection that starts the control center service in the foreground.
 */
final class Launcher$18 implements ServiceConnection {
    final Launcher this$0;

    Launcher$18(Launcher this$0) {
        this.this$0 = this$0;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The service is started in both branches. notifyConnected is sent only when the binder is
        // the in-process LocalBinder.
        if (service instanceof ControlCenterService.LocalBinder) {
            this.this$0.startForegroundService(this.this$0.controlCenterService);
            ((ControlCenterService.LocalBinder) service).notifyConnected();
        } else {
            this.this$0.startForegroundService(this.this$0.controlCenterService);
        }
        // Unbinding here ends the connection after its first callback, so onServiceDisconnected
        // stays empty.
        this.this$0.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
