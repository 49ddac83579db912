/*
 * Wraps an AlertDialog.Builder: setMessage and setOnSingleListener return this so calls chain, and
 * show builds and shows the dialog. Back presses cannot cancel it, so it closes only through its
 * one button.
 */
package com.gd.sdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The host's one-button message dialog, with plain texts.
 */
public class GDTip {
    private final AlertDialog.Builder builder;

    public GDTip(Context context) {
        builder = new AlertDialog.Builder(context).setCancelable(false);
    }

    public GDTip setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public GDTip setOnSingleListener(String button, final SingleListener listener) {
        builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A null listener is allowed; the button then only closes the dialog.
                if (listener != null) {
                    listener.onPositive();
                }
            }
        });
        return this;
    }

    public void show() {
        builder.show();
    }

    public interface SingleListener {
        void onPositive();
    }
}
