package com.dalretix.repair.task;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dalretix.repair.R;
import com.dalretix.repair.listener.IOnTryClickListener;
import com.dalretix.repair.util.tool.StringUtil;

import java.util.Map;

/**
 * A server call that swaps the content for the load layout. With showLoad the load layout shows
 * its text while loading, and a failure shows its retry button, which calls tryListener.onTry().
 * A success always brings the content back.
 */
public class ShowLoadTask extends DispatchTask {
    protected View containLayout;
    protected View loadLayout;
    protected String message;
    protected boolean showLoad;
    protected IOnTryClickListener tryListener;

    public ShowLoadTask(Context context, String tag, View containLayout, View loadLayout, String message,
                        boolean showLoad, IOnTryClickListener tryListener, String url,
                        Map<String, Object> argMap, int requestMode) {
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
            setVisibility(containLayout, View.GONE);
            setVisibility(loadLayout, View.VISIBLE);
            View text = find(R.id.base_load_text);
            setVisibility(text, View.VISIBLE);
            if (text instanceof TextView && !StringUtil.isEmpty(message)) {
                ((TextView) text).setText(message);
            }
            setVisibility(find(R.id.base_load_retry), View.GONE);
        }
    }

    @Override
    protected void onFinish(boolean ok) {
        if (ok) {
            setVisibility(containLayout, View.VISIBLE);
            setVisibility(loadLayout, View.GONE);
        } else if (showLoad) {
            setVisibility(containLayout, View.GONE);
            setVisibility(loadLayout, View.VISIBLE);
            View retry = find(R.id.base_load_retry);
            if (retry != null) {
                retry.setVisibility(View.VISIBLE);
                retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tryListener != null) {
                            tryListener.onTry();
                        }
                    }
                });
            }
        }
    }

    private View find(int id) {
        return loadLayout == null ? null : loadLayout.findViewById(id);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
