package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the old support library's AppCompatRadioButton, which no registry serves, named by
 * material-dialogs 0.8.6.2's single-choice row layout: the androidx widget does the work.
 */
public class AppCompatRadioButton extends androidx.appcompat.widget.AppCompatRadioButton {
    public AppCompatRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
