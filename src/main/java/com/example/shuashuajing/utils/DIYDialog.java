/*
 * Wraps one ProgressDialog with a fixed loading message; BaseObserver closes it when a reply or a
 * failure arrives.
 */
package com.example.shuashuajing.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 请求时的加载框
 */
public class DIYDialog {
    private final ProgressDialog dialog;

    public DIYDialog(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        // Not cancelable, so back presses and outside taps do not close it; only endDialog does.
        dialog.setCancelable(false);
    }

    public void showProgressDialog() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void endDialog() {
        dialog.dismiss();
    }
}
