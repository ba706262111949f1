/*
 * Holds one app's label, component and icon as final fields. The search list shows the label and
 * icon and starts the component.
 */
package com.example.search.model;

import android.content.ComponentName;
import android.graphics.drawable.Drawable;

/**
 * One launchable app in the search list.
 */
public class SearchAppItem {
    public final CharSequence title;
    public final ComponentName componentName;
    public final Drawable icon;

    public SearchAppItem(CharSequence title, ComponentName componentName, Drawable icon) {
        this.title = title;
        this.componentName = componentName;
        this.icon = icon;
    }
}
