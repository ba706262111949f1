package services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.welrovan.os14.launcher.R;

/**
 * Keeps the launcher's process in the foreground while the control center is on, so the overlay
 * answers at once. The launcher binds it, starts it in the foreground and unbinds.
 */
public class ControlCenterService extends Service {
    private static final String CHANNEL_ID = "control_center";
    private static final int NOTIFICATION_ID = 1014;

    public class LocalBinder extends Binder {
        /** The launcher has just asked for a foreground start: promote the service now. */
        public void notifyConnected() {
            goForeground();
        }
    }

    private final LocalBinder mBinder = new LocalBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startForegroundService requires startForeground soon after, whoever started it.
        goForeground();
        return START_STICKY;
    }

    void goForeground() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.flows_control_center_channel), NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.ic_menu_manage)
                .setContentTitle(getString(R.string.flows_control_center_running))
                .setOngoing(true);
        startForeground(NOTIFICATION_ID, builder.build());
    }
}
