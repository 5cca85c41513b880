/*
 * Checks for a newer app version. checkVersion sends the saved user fields, the device type and
 * the installed version code through a ShowDialogTask, and on success compares the returned code
 * with the installed one. An equal or lower server code can raise a toast; a higher one can open
 * the update dialog. That dialog's confirm button hands the download address to whatever activity
 * handles ACTION_VIEW. Both steps reuse the activity, anchor view and tag given to the
 * constructor.
 */
package com.dalretix.repair.util.version;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.dalretix.repair.listener.IOnDialogListener;
import com.dalretix.repair.listener.IOnResultListener;
import com.dalretix.repair.model.version.VersionResult;
import com.dalretix.repair.task.DispatchTask;
import com.dalretix.repair.task.ShowDialogTask;
import com.dalretix.repair.util.BaseConstant;
import com.dalretix.repair.util.OptionUtil;
import com.dalretix.repair.util.net.HttpUtil;
import com.dalretix.repair.view.dialog.DialogUtil;

import java.util.Map;

/** Asks the server for the newest version and offers the update when it is newer. */
public class VersionUpdateUtil {
    private final Activity activity;
    private final View view;
    private final String tag;

    public VersionUpdateUtil(Activity activity, View view, String tag) {
        this.activity = activity;
        this.view = view;
        this.tag = tag;
    }

    /**
     * The flags act independently: showProgressDialog only controls the task's progress dialog,
     * while the other two gate the two outcomes. With both of those false, the check runs and
     * shows nothing.
     */
    public void checkVersion(boolean showProgressDialog, final boolean showUpdateDialog, final boolean showLatestToast) {
        Map<String, Object> map = HttpUtil.getEncryMap(activity);
        map.put("deviceType", "1");
        map.put("versionCode", "" + OptionUtil.getVersionCode(activity));
        ShowDialogTask task = new ShowDialogTask(activity, tag, view, "正在检查新版本...",
                showProgressDialog, BaseConstant.getVersion, map, 1);
        task.setParseClass(VersionResult.class);
        task.setiOnResultListener(new IOnResultListener() {
            @Override
            public void onError(DispatchTask task) {
            }

            @Override
            public void onDone(DispatchTask task) {
            }

            @Override
            public void onOK(DispatchTask task) {
                // Relies on setParseClass having turned the body into a VersionResult and on its
                // data being present.
                VersionResult.DataEntity data = ((VersionResult) task.resultEntity).data;
                // Example: installed code 5 with server code 5 counts as up to date, while server
                // code 6 offers the update.
                if (data.versionCode <= OptionUtil.getVersionCode(activity)) {
                    if (showLatestToast) OptionUtil.addToast(activity, "已是最新版本");
                } else if (showUpdateDialog) {
                    showUpdateDialog(data);
                }
            }
        });
        task.execute();
    }

    private void showUpdateDialog(final VersionResult.DataEntity data) {
        DialogUtil dialog = new DialogUtil(activity);
        // A missing versionName leaves only the title prefix instead of the text null.
        dialog.setTitle("发现新版本 " + (data.versionName == null ? "" : data.versionName));
        dialog.setiOnDialogListener(new IOnDialogListener() {
            @Override
            public void onConfirm() {
                // With no download URL, confirm just closes the dialog, since DialogUtil dismisses
                // before calling onConfirm.
                if (TextUtils.isEmpty(data.downloadUrl)) return;
                try {
                    // startActivity throws when no installed app can open the URL; the catch keeps
                    // that from crashing the app.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.downloadUrl)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onOther() {
            }
        });
        // The tip dialog keeps DialogUtil's default of two buttons, so cancel is shown and only
        // dismisses.
        dialog.showTipDialog(view, data.content);
    }
}
