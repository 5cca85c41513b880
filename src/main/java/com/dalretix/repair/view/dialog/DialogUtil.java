/*
 * Builds a dialog from the dialog_tip layout and keeps its look in fields: title, other-button
 * text, button count and the two dismiss flags. Setters store a field and call apply, which writes
 * into the live dialog only if one exists. Each show call creates a fresh Dialog and replaces the
 * reference. All three buttons dismiss first and then report to the listener, and a dismissal by
 * any route reaches the dismiss listener.
 */
package com.dalretix.repair.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalretix.repair.R;
import com.dalretix.repair.listener.IOnDialogListener;
import com.dalretix.repair.listener.IOnDismissListener;
import com.dalretix.repair.model.message.DutyResult;
import com.dalretix.repair.model.message.MessageResult;

/** Tip dialog with 1 (confirm), 2 (+cancel) or 3 (+other) buttons; setters also apply after show. */
public class DialogUtil {
    private final Context context;
    private Dialog dialog;
    /**
     * Above 2 shows the other button, above 1 the cancel button; 1 or less leaves only confirm.
     */
    private int count = 2;
    private String title = "提示";
    private String other = "其他";
    private boolean keyback = true, outside = true;
    private IOnDialogListener listener;
    private IOnDismissListener dismissListener;

    public DialogUtil(Context context) {
        this.context = context;
    }

    public void setOptionCount(int optionCount) {
        count = optionCount;
        apply();
    }

    public void setTitle(String title) {
        this.title = title;
        apply();
    }

    public void setOtherStr(String otherStr) {
        other = otherStr;
        apply();
    }

    public void setDismissKeyback(boolean dismiss) {
        keyback = dismiss;
        apply();
    }

    public void setDismissOutside(boolean dismiss) {
        outside = dismiss;
        apply();
    }

    public void setiOnDialogListener(IOnDialogListener l) {
        listener = l;
    }

    public void setiOnDismissListener(IOnDismissListener l) {
        dismissListener = l;
    }

    public void showTipDialog(View anchor, String content) {
        show(content);
    }

    public void showMessageDialog(View anchor, MessageResult.MessageData data) {
        // Message and duty dialogs overwrite count and title in the fields themselves, so a later
        // show from the same instance keeps one button and this title.
        count = 1;
        title = data.getTitle();
        show(data.getContent());
    }

    public void showDutyDialog(View anchor, DutyResult.DutyEntity duty) {
        count = 1;
        title = "值班信息";
        // Each part goes through text to guard against null. The extra line is added only when the
        // duty has non-empty content; otherwise just the name and phone lines appear.
        String extra = text(duty.getContent());
        show("值班人员：" + text(duty.getName()) + "\n联系电话：" + text(duty.getTel())
                + (extra.isEmpty() ? "" : "\n" + extra));
    }

    private void show(String content) {
        // Shows nothing unless the context is an Activity that is not finishing, since a dialog
        // needs a live activity window; the previous dialog reference is then kept.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        dialog = new Dialog(context);
        // Must come before setContentView, because window features can only be requested before
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tip);
        view(R.id.dialog_content).setText(content);
        button(R.id.dialog_confirm, 1);
        button(R.id.dialog_cancel, 2);
        button(R.id.dialog_other, 3);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dismissListener != null) dismissListener.onDismiss();
            }
        });
        // Runs once the views exist, so the stored fields are in place before the dialog appears.
        apply();
        dialog.show();
    }

    // Dismisses, then calls the listener set at click time.
    private void button(int id, final int which) {
        view(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog always closes on any button, so callbacks never need to dismiss it
                // themselves.
                dialog.dismiss();
                IOnDialogListener l = listener;
                if (l == null) return;
                if (which == 1) l.onConfirm();
                else if (which == 2) l.onCancel();
                else l.onOther();
            }
        });
    }

    private void apply() {
        if (dialog == null) return;
        view(R.id.dialog_title).setText(title);
        view(R.id.dialog_other).setText(other);
        view(R.id.dialog_other).setVisibility(count > 2 ? View.VISIBLE : View.GONE);
        view(R.id.dialog_cancel).setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        // Back key last: setCanceledOnTouchOutside(true) also sets cancelable.
        dialog.setCanceledOnTouchOutside(outside);
        dialog.setCancelable(keyback);
    }

    private TextView view(int id) {
        // Only valid after show has set the content view; apply checks for a null dialog before
        // reaching this.
        return dialog.findViewById(id);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
