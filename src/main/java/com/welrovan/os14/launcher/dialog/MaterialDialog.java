/*
 * Wraps a platform Dialog whose content comes from one layout holding a title, a message, a
 * content frame and two buttons, each looked up once in the constructor. The setters change those
 * views in place and return this, so a caller chains them and then calls show, and later dismiss
 * closes the dialog. The title and message hide themselves when set empty, and the content frame
 * holds one view at a time.
 */
package com.welrovan.os14.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrovan.os14.launcher.R;

/**
 * The launcher's own dialog: a title, a message or a content view, and up to two buttons. The
 * setters return the dialog so calls can be chained; a button with no listener just dismisses.
 */
public class MaterialDialog {
    private final Context mContext;
    private final Dialog mDialog;
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mContent;
    private final Button mPositive;
    private final Button mNegative;

    public MaterialDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        // The layout has its own title.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent; setContentView below attaches it to the dialog's window.
        View root = LayoutInflater.from(context).inflate(R.layout.settings_material_dialog, null);
        mTitle = root.findViewById(R.id.md_title);
        mMessage = root.findViewById(R.id.md_message);
        mContent = root.findViewById(R.id.md_content);
        mPositive = root.findViewById(R.id.md_positive);
        mNegative = root.findViewById(R.id.md_negative);
        mDialog.setContentView(root);
    }

    public MaterialDialog setTitle(int resId) {
        return setTitle(mContext.getText(resId));
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle.setText(title);
        // A null or empty title collapses the view, so no blank row is left above the message.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setMessage(int resId) {
        return setMessage(mContext.getText(resId));
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public MaterialDialog setContentView(View view) {
        // Clears the frame first, so a second call replaces the earlier view instead of stacking
        // it.
        mContent.removeAllViews();
        mContent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        bindButton(mPositive, resId, listener);
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        bindButton(mNegative, resId, listener);
        return this;
    }

    private void bindButton(Button button, int resId, final View.OnClickListener listener) {
        button.setText(resId);
        // Binding makes the button visible; a button never bound keeps whatever visibility the
        // layout gives it.
        button.setVisibility(View.VISIBLE);
        // With no listener the button just dismisses; a given listener replaces that, so it must
        // call dismiss itself if the dialog should close.
        button.setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public MaterialDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
