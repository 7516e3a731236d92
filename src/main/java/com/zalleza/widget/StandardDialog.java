/*
 * Wraps an AlertDialog.Builder behind chainable setters for the title, message, confirm button and
 * cancel button. create starts a chain and showDialog builds and shows the dialog.
 */
package com.zalleza.widget;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * A title, a message and up to two buttons; the setters chain and showDialog shows it.
 */
public class StandardDialog {

    /**
     * Holds every setting until showDialog.
     */
    private final AlertDialog.Builder builder;

    private StandardDialog(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public static StandardDialog create(Activity activity) {
        return new StandardDialog(activity);
    }

    public StandardDialog setTitleText(String title) {
        builder.setTitle(title);
        return this;
    }

    public StandardDialog setContentText(String content) {
        builder.setMessage(content);
        return this;
    }

    public StandardDialog setConfirmButton(String text, DialogInterface.OnClickListener listener) {
        // The positive button; the dialog closes after the listener runs, which is the builder's
        // usual behaviour.
        builder.setPositiveButton(text, listener);
        return this;
    }

    public StandardDialog setCancelButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog showDialog() {
        // The shown dialog is returned so the caller can dismiss it later.
        return builder.show();
    }
}
