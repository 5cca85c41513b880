package com.dalretix.repair.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalretix.repair.R;
import com.dalretix.repair.listener.IOnDialogListener;
import com.dalretix.repair.listener.IOnDismissListener;
import com.dalretix.repair.model.message.DutyResult;
import com.dalretix.repair.model.message.MessageResult;

/**
 * A tip dialog (layout dialog_tip) with a title, a content text and one to three buttons:
 * 1 = confirm, 2 = confirm + cancel, 3 = confirm + cancel + other. Every button dismisses the dialog
 * and then calls the listener. Setters may be called before or after show; after show they apply to
 * the live dialog, and listeners are looked up when a button is tapped.
 */
public class DialogUtil {
    private final Context context;
    private Dialog dialog;
    private int optionCount = 2;
    private String title = "提示";
    private String otherStr = "其他";
    private boolean dismissKeyback = true;
    private boolean dismissOutside = true;
    private IOnDialogListener iOnDialogListener;
    private IOnDismissListener iOnDismissListener;

    public DialogUtil(Context context) {
        this.context = context;
    }

    public void setOptionCount(int optionCount) {
        this.optionCount = optionCount;
        applyToDialog();
    }

    public void setTitle(String title) {
        this.title = title;
        applyToDialog();
    }

    public void setOtherStr(String otherStr) {
        this.otherStr = otherStr;
        applyToDialog();
    }

    /**
     * Whether the back key closes the dialog.
     */
    public void setDismissKeyback(boolean dismissKeyback) {
        this.dismissKeyback = dismissKeyback;
        applyToDialog();
    }

    /**
     * Whether a tap outside the dialog closes it.
     */
    public void setDismissOutside(boolean dismissOutside) {
        this.dismissOutside = dismissOutside;
        applyToDialog();
    }

    public void setiOnDialogListener(IOnDialogListener iOnDialogListener) {
        this.iOnDialogListener = iOnDialogListener;
    }

    public void setiOnDismissListener(IOnDismissListener iOnDismissListener) {
        this.iOnDismissListener = iOnDismissListener;
    }

    public void showTipDialog(View anchor, String content) {
        show(title, content);
    }

    /**
     * Shows a message's title and content with one button.
     */
    public void showMessageDialog(View anchor, MessageResult.MessageData messageData) {
        if (messageData == null) {
            return;
        }
        optionCount = 1;
        title = messageData.getTitle();
        show(title, messageData.getContent());
    }

    /**
     * Shows a duty entry (name, phone, content) with one button.
     */
    public void showDutyDialog(View anchor, DutyResult.DutyEntity dutyEntity) {
        if (dutyEntity == null) {
            return;
        }
        optionCount = 1;
        title = "值班信息";
        StringBuilder content = new StringBuilder();
        content.append("值班人员：").append(text(dutyEntity.getName()));
        content.append("\n联系电话：").append(text(dutyEntity.getTel()));
        if (dutyEntity.getContent() != null && dutyEntity.getContent().length() > 0) {
            content.append("\n").append(dutyEntity.getContent());
        }
        show(title, content.toString());
    }

    private void show(String titleText, String content) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tip);
        ((TextView) dialog.findViewById(R.id.dialog_content)).setText(text(content));
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (iOnDialogListener != null) {
                    iOnDialogListener.onConfirm();
                }
            }
        });
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (iOnDialogListener != null) {
                    iOnDialogListener.onCancel();
                }
            }
        });
        dialog.findViewById(R.id.dialog_other).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (iOnDialogListener != null) {
                    iOnDialogListener.onOther();
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (iOnDismissListener != null) {
                    iOnDismissListener.onDismiss();
                }
            }
        });
        title = titleText;
        applyToDialog();
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Copies the current settings onto the dialog, if one was created.
     */
    private void applyToDialog() {
        if (dialog == null) {
            return;
        }
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(text(title));
        Button other = (Button) dialog.findViewById(R.id.dialog_other);
        other.setText(text(otherStr));
        dialog.findViewById(R.id.dialog_cancel).setVisibility(optionCount >= 2 ? View.VISIBLE : View.GONE);
        other.setVisibility(optionCount >= 3 ? View.VISIBLE : View.GONE);
        // setCanceledOnTouchOutside(true) also turns cancelable on, so the back-key setting goes last.
        dialog.setCanceledOnTouchOutside(dismissOutside);
        dialog.setCancelable(dismissKeyback);
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
