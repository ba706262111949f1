/*
 * Does the same toggle as ItemSelectListener, for cells on the second and later pages. Flipping
 * AppItem.selected and the check icon's visibility together keeps the screen in step with what
 * ConfirmClickListener returns.
 */
package com.welrovan.select.activities;

import android.view.View;
import android.widget.ImageView;

import com.liblauncher.AppItem;

final class ItemToggleListener implements View.OnClickListener {
    final SelectAppsActivity activity;
    final AppItem item;
    final ImageView checkIcon;

    ItemToggleListener(SelectAppsActivity activity, AppItem item, ImageView checkIcon) {
        this.activity = activity;
        this.item = item;
        this.checkIcon = checkIcon;
    }

    @Override
    public final void onClick(View view) {
        item.selected = !item.selected;
        checkIcon.setVisibility(item.selected
                ? View.VISIBLE : View.GONE);
    }
}
