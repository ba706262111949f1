/*
 * Binds NotificationCenterView's two lists into one RecyclerView: the first positions are the
 * single recent notifications, and the rest are the package groups of older ones. Each row shows
 * the app icon and name and the notification's title and text. Tapping a row closes the center at
 * once and then sends the notification's content intent.
 */
package com.welrovan.os14.notificationtoolbar;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.os14.launcher.R;

/**
 * The center's list: the recent notifications one by one, then one row per package for the older
 * ones, showing the group's newest notification and how many it holds.
 */
final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {
    final NotificationCenterView centerView;

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView app, title, text;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.nc_item_icon);
            app = view.findViewById(R.id.nc_item_app);
            title = view.findViewById(R.id.nc_item_title);
            text = view.findViewById(R.id.nc_item_text);
        }
    }

    NotificationAdapter(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    /** Called once the view's lists have been replaced by a load. */
    final void updateData() {
        // A full refresh, since one load can change both lists at the same time.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // For example, 3 recent notifications and 2 groups give 5 rows.
        return centerView.notifications.size() + centerView.oldGroups.size();
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_center_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        int count = centerView.notifications.size();
        final StatusBarNotification sbn;
        int groupSize = 1;
        // Rows past the recent notifications index into oldGroups: with 3 recent ones, position 4
        // binds group 1.
        if (position < count) {
            sbn = (StatusBarNotification) centerView.notifications.get(position);
        } else {
            NotificationGroup group = (NotificationGroup) centerView.oldGroups.get(position - count);
            groupSize = group.getNotifications().size();
            StatusBarNotification newest = null;
            for (Object o : group.getNotifications()) {
                StatusBarNotification n = (StatusBarNotification) o;
                // Only a strictly later post time wins, so among equal times the first one in the
                // list is shown.
                if (newest == null || n.getPostTime() > newest.getPostTime()) {
                    newest = n;
                }
            }
            sbn = newest;
        }
        PackageManager pm = holder.itemView.getContext().getPackageManager();
        // The package name stays as the label when the app cannot be looked up; if only the icon
        // lookup fails, the label is kept and the oval icon is shown.
        CharSequence appName = sbn.getPackageName();
        try {
            appName = pm.getApplicationLabel(pm.getApplicationInfo(sbn.getPackageName(), 0));
            holder.icon.setImageDrawable(pm.getApplicationIcon(sbn.getPackageName()));
        } catch (Exception e) {
            holder.icon.setImageResource(R.drawable.ic_oval);
        }
        // The count appears only for groups of two or more, as in "Label (4)".
        holder.app.setText(groupSize > 1 ? appName + " (" + groupSize + ")" : appName);
        Bundle extras = sbn.getNotification().extras;
        holder.title.setText(extras == null ? null : extras.getCharSequence(Notification.EXTRA_TITLE));
        holder.text.setText(extras == null ? null : extras.getCharSequence(Notification.EXTRA_TEXT));
        // The listener captures sbn, so a group row opens its newest notification's intent; a
        // cancelled intent is ignored, and the center has closed by then.
        holder.itemView.setOnClickListener(v -> {
            PendingIntent intent = sbn.getNotification().contentIntent;
            centerView.close(false);
            if (intent != null) {
                try {
                    intent.send();
                } catch (PendingIntent.CanceledException e) {
                }
            }
        });
    }
}
