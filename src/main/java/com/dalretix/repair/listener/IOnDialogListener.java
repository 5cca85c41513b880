/*
 * Callback that a dialog uses to report which of its three buttons was pressed.
 */
package com.dalretix.repair.listener;

/**
 * Button clicks of a dialog with up to three options.
 */
public interface IOnDialogListener {
    void onConfirm();

    void onCancel();

    void onOther();
}
