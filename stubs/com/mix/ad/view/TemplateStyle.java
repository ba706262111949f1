package com.mix.ad.view;

import android.graphics.drawable.ColorDrawable;

/**
 * Stand-in for the com.mix.ad mediation library's native template style, which no registry
 * serves: only the main background.
 */
public class TemplateStyle {
    ColorDrawable mainBackground;

    public static class Builder {
        private final TemplateStyle mStyle = new TemplateStyle();

        public Builder setMainBackgroundColor(ColorDrawable background) {
            mStyle.mainBackground = background;
            return this;
        }

        public TemplateStyle build() {
            return mStyle;
        }
    }
}
