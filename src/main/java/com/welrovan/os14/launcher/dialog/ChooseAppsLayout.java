package com.welrovan.os14.launcher.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.os14.launcher.AppInfo;
import com.welrovan.os14.launcher.R;

import java.util.List;

/**
 * An app chooser laid over the drag layer: a list of apps on a dim scrim. A tap on the scrim
 * closes it; a tap on an app goes to the listener. In set-default mode the chosen app replaces the
 * icon the chooser was opened from.
 */
public class ChooseAppsLayout extends FrameLayout {
    private final ListView mList;
    private boolean mSetDefault;

    public ChooseAppsLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.flows_choose_apps, this, true);
        mList = findViewById(R.id.flows_choose_list);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null)
                    parent.removeView(ChooseAppsLayout.this);
            }
        });
    }

    public boolean isSetDefault() {
        return mSetDefault;
    }

    public void setSetDefault(boolean setDefault) {
        mSetDefault = setDefault;
    }

    /** Rows follow the list's order, so a row's position indexes the list. */
    public void setApps(final List<AppInfo> apps, AdapterView.OnItemClickListener listener) {
        mList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return apps.size();
            }

            @Override
            public Object getItem(int position) {
                return apps.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null)
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.flows_choose_app_item, parent, false);
                AppInfo app = apps.get(position);
                ((ImageView) convertView.findViewById(R.id.flows_choose_icon)).setImageBitmap(app.iconBitmap);
                ((TextView) convertView.findViewById(R.id.flows_choose_label)).setText(app.title);
                return convertView;
            }
        });
        mList.setOnItemClickListener(listener);
    }
}
