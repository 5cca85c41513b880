/*
 * Runs a DispatchTask server call and, when asked, covers it with a ProgressDialog that shows
 * message and no title. onStart opens the dialog only if showDialog is set and the context is an
 * Activity that is not finishing, and onFinish closes whatever was opened. The dialog reference is
 * the only state the two hooks share.
 */
package com.dalretix.repair.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import java.util.Map;

/** A server call showing a progress dialog while it runs, only with showDialog and an Activity context. */
public class ShowDialogTask extends DispatchTask {
    protected View view;
    protected String message;
    protected boolean showDialog;
    private ProgressDialog progressDialog;

    public ShowDialogTask(Context context, String tag, View view, String message, boolean showDialog,
            String url, Map<String, Object> argMap, int requestMode) {
        super(context, tag, url, argMap, requestMode);
        this.view = view;
        this.message = message;
        this.showDialog = showDialog;
    }

    @Override
    protected void onStart() {
        // A finishing Activity gets no dialog, so progressDialog stays null and onFinish does
        // nothing.
        if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
            progressDialog = ProgressDialog.show(context, null, message, false);
        }
    }

    @Override
    protected void onFinish(boolean ok) {
        if (progressDialog != null) {
            // Runs for success and failure alike, since ok is ignored here.
            progressDialog.dismiss();
        }
    }
}
