/*
 * Implemented by callers of DispatchTask. onDone follows either branch, so work that should always
 * run belongs there.
 */
package com.dalretix.repair.listener;

import com.dalretix.repair.task.DispatchTask;

/**
 * Result of a server call, delivered on the main thread: onOK or onError, then onDone.
 */
public interface IOnResultListener {
    void onError(DispatchTask task);

    void onDone(DispatchTask task);

    void onOK(DispatchTask task);
}
