/*
 * Wraps a single non-cancelable progress dialog: loadingDialog closes any showing one before
 * creating the next.
 */
package com.elsatec.carchabix.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: a new one replaces the one showing.
 */
public class SmartDialogBuilder {
    private final Context context;
    private ProgressDialog dialog;

    public SmartDialogBuilder(Context context) {
        this.context = context;
    }

    public void loadingDialog(String message) {
        dismissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Back and outside taps do not close it; only dismissDialog does.
        dialog.setCancelable(false);
        dialog.show();
    }

    public boolean isDialogShowing() {
        // False before the first loadingDialog as well as after a dismiss.
        return dialog != null && dialog.isShowing();
    }

    public void dismissDialog() {
        if (isDialogShowing())
            dialog.dismiss();
    }
}
