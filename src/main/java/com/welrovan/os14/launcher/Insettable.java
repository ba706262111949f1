package com.welrovan.os14.launcher;

import android.graphics.Rect;

/**
 * A view that lays itself out inside the system bar insets the launcher hands it.
 */
public interface Insettable {
    void setInsets(Rect insets);
}
