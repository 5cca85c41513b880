/*
 * Holds state that the fragments share: a tag for their server calls, the shared ScreenManager,
 * and views bound by the injector; each subclass supplies init.
 */
package com.dalretix.repair.base;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

/**
 * Base of the fragments: the request tag, the screen manager and the title, content and load views
 * that BaseFragment$$ViewInjector binds.
 */
public abstract class BaseFragment extends Fragment {
    protected String taskTag;
    protected ScreenManager screenManager = ScreenManager.getInstance();
    protected TextView titleText;
    protected View msgLayout;
    protected View containLayout;
    protected View loadLayout;

    public void setTaskTag(String taskTag) {
        this.taskTag = taskTag;
    }

    public void setMsgLayoutVisibility(int visibility) {
        // msgLayout is null until the injector has run, so this works only after the views are
        // bound.
        msgLayout.setVisibility(visibility);
    }

    public abstract void init();
}
