/*
 * Text view that draws an item's icon above a one-line label, cut with an ellipsis at the end, in
 * the label color from the desktop settings. applyFromShortcutInfo sets the icon, text and tag
 * together from a ShortcutInfo, and the tag is what click handlers later cast back to find the
 * item.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.welrovan.os14.launcher.setting.data.SettingData;

/**
 * An app icon with its label below it.
 */
public class BubbleTextView extends TextView {

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setTextColor(SettingData.getDesktopIconLabelColor(context));
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        setIcon(new BitmapDrawable(getResources(), info.getIcon(iconCache)));
        setText(info.title);
        setTag(info);
    }

    void setIcon(Drawable icon) {
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws each drawable within
        // its own bounds, so the bounds must be set here or nothing appears.
        int size = Utilities.pxFromDp(48, getResources().getDisplayMetrics());
        icon.setBounds(0, 0, size, size);
        // Only the top slot is filled, which places the icon above the label.
        setCompoundDrawables(null, icon, null, null);
    }
}
