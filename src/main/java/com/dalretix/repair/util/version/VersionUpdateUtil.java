package com.dalretix.repair.util.version;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

/**
 * Asks the server for the newest version and offers the update when it is newer than the
 * installed one.
 */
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
     * showProgressDialog: progress dialog while asking; showUpdateDialog: offer a newer version;
     * showLatestToast: toast when the installed version is the newest.
     */
    public void checkVersion(boolean showProgressDialog, final boolean showUpdateDialog, final boolean showLatestToast) {
        if (activity == null) {
            return;
        }
        Map<String, Object> hashMap = HttpUtil.getEncryMap(activity);
        hashMap.put("deviceType", "1");
        hashMap.put("versionCode", "" + OptionUtil.getVersionCode(activity));
        ShowDialogTask task = new ShowDialogTask(activity, tag, view, "正在检查新版本...",
                showProgressDialog, BaseConstant.getVersion, hashMap, 1);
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
                if (!(task.resultEntity instanceof VersionResult)) {
                    return;
                }
                VersionResult.DataEntity data = ((VersionResult) task.resultEntity).data;
                if (data == null) {
                    return;
                }
                if (data.versionCode > OptionUtil.getVersionCode(activity)) {
                    if (showUpdateDialog) {
                        showUpdateDialog(data);
                    }
                } else if (showLatestToast) {
                    OptionUtil.addToast(activity, "已是最新版本");
                }
            }
        });
        task.execute();
    }

    private void showUpdateDialog(final VersionResult.DataEntity data) {
        DialogUtil dialogUtil = new DialogUtil(activity);
        dialogUtil.setOptionCount(2);
        dialogUtil.setTitle("发现新版本 " + (data.versionName == null ? "" : data.versionName));
        dialogUtil.setiOnDialogListener(new IOnDialogListener() {
            @Override
            public void onConfirm() {
                if (data.downloadUrl == null || data.downloadUrl.length() == 0) {
                    return;
                }
                try {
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
        dialogUtil.showTipDialog(view, data.content);
    }
}
