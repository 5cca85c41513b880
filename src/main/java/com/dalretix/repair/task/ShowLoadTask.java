/*
 * Runs a DispatchTask server call while toggling two views. With showLoad, onStart hides
 * containLayout and shows loadLayout with its retry button hidden. onFinish shows the content on
 * success whatever showLoad is. On a failure with showLoad it keeps loadLayout up and makes the
 * retry button call tryListener. Without showLoad, a failure changes nothing.
 */
package com.dalretix.repair.task;

import android.content.Context;
import android.view.View;

import com.dalretix.repair.R;
import com.dalretix.repair.listener.IOnTryClickListener;

import java.util.Map;

/** A server call that swaps the content for the load layout (with showLoad), offering a retry on failure. */
public class ShowLoadTask extends DispatchTask {
    protected View containLayout;
    protected View loadLayout;
    protected String message;
    protected boolean showLoad;
    protected IOnTryClickListener tryListener;

    public ShowLoadTask(Context context, String tag, View containLayout, View loadLayout, String message,
            boolean showLoad, IOnTryClickListener tryListener, String url, Map<String, Object> argMap,
            int requestMode) {
        super(context, tag, url, argMap, requestMode);
        this.containLayout = containLayout;
        this.loadLayout = loadLayout;
        this.message = message;
        this.showLoad = showLoad;
        this.tryListener = tryListener;
    }

    @Override
    protected void onStart() {
        if (showLoad) {
            swap(false, View.GONE);
        }
    }

    @Override
    protected void onFinish(boolean ok) {
        if (ok || showLoad) {
            swap(ok, View.VISIBLE);
        }
    }

    // Shows the content, or the load layout with this retry visibility.
    private void swap(boolean content, int retry) {
        containLayout.setVisibility(content ? View.VISIBLE : View.GONE);
        loadLayout.setVisibility(content ? View.GONE : View.VISIBLE);
        if (!content) {
            // loadLayout must hold a view with the id base_load_retry. Each failure sets a new
            // click listener in place of the old one, and a button that is hidden keeps its last
            // listener.
            View button = loadLayout.findViewById(R.id.base_load_retry);
            button.setVisibility(retry);
            if (retry == View.VISIBLE) {
                button.setOnClickListener(v -> tryListener.onTry());
            }
        }
    }
}
