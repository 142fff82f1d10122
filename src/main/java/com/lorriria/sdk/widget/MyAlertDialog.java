/*
 * Wraps an AlertDialog.Builder in a chainable helper: builder() creates the builder, the setters
 * fill it, and show() displays it. Every setter uses the stored builder, so builder() has to run
 * first.
 */
package com.lorriria.sdk.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * A tip dialog: a title, a message, the caller's button and a button that closes it.
 */
public class MyAlertDialog {
    private final Context mContext;
    private AlertDialog.Builder mBuilder;

    public MyAlertDialog(Context context) {
        mContext = context;
    }

    public MyAlertDialog builder() {
        mBuilder = new AlertDialog.Builder(mContext);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        mBuilder.setTitle(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        mBuilder.setMessage(msg);
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        // The platform passes the dialog and a button index; looking that button up lets the
        // caller's View listener receive it.
        mBuilder.setNegativeButton(text, (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which)));
        return this;
    }

    public void showFinishBtn() {
        // A null listener keeps the platform default, so a tap just closes the dialog; this adds
        // the button but does not show anything.
        mBuilder.setPositiveButton(android.R.string.ok, null);
    }

    public void show() {
        mBuilder.show();
    }
}
