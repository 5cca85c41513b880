/*
 * One-method callback that a dialog invokes when it closes.
 */
package com.dalretix.repair.listener;

/**
 * Called when a dialog goes away.
 */
public interface IOnDismissListener {
    void onDismiss();
}
