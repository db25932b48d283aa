/*
 * Shows at most one non-cancelable progress dialog at a time through a single static reference,
 * and cancels it on request.
 */
package com.dormetro.istudy.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    static ProgressDialog progressDialog;

    /**
     * If a dialog is already showing, this returns without touching it, so the first message stays
     * on screen. Otherwise a fresh dialog replaces any dismissed one.
     */
    public static void showLoadingDialog(Context mActivity, String message) {
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(mActivity);
        }else{
            return;
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public static void cancelLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

}
