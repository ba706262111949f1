/*
 * An Activity that reads the data partition's size once, in onCreate, with StatFs. It fills three
 * TextViews of its layout with the total, used and free sizes, each formatted by
 * Formatter.formatFileSize into a string resource.
 */
package com.welrovan.sidebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;

/**
 * Shows the internal storage's total, used and free space.
 */
public class StorageManageActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, StorageManageActivity.class);
        // A non-Activity context, such as a service or the application, needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flows_storage_manage);
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getTotalBytes();
        // Available bytes are those apps can use, so used is total minus available. For example,
        // 64 GB total with 20 GB available shows 44 GB used.
        long free = stat.getAvailableBytes();
        ((TextView) findViewById(R.id.flows_storage_total)).setText(getString(R.string.flows_storage_total, Formatter.formatFileSize(this, total)));
        ((TextView) findViewById(R.id.flows_storage_used)).setText(getString(R.string.flows_storage_used, Formatter.formatFileSize(this, total - free)));
        ((TextView) findViewById(R.id.flows_storage_free)).setText(getString(R.string.flows_storage_free, Formatter.formatFileSize(this, free)));
    }
}
