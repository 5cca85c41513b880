package com.dalretix.repair.util.push.jpush;

import com.dalretix.repair.base.BaseApplication;
import com.dalretix.repair.util.tool.StringUtil;

import java.util.LinkedHashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets JPush tags. Each call gets a new sequence number.
 */
public class JGPushUtil {
    public static final int ACTION_SET_TAG = 2;
    private static JGPushUtil instance;
    private int sequence = 0;

    private JGPushUtil() {
    }

    public static synchronized JGPushUtil getInstance() {
        if (instance == null) {
            instance = new JGPushUtil();
        }
        return instance;
    }

    /**
     * Action 2 sets the given tag as the only tag. An empty tag does nothing.
     */
    public void onTagAliasAction(String tag, int action) {
        if (StringUtil.isEmpty(tag)) {
            return;
        }
        if (action == ACTION_SET_TAG) {
            Set<String> tags = new LinkedHashSet<String>();
            tags.add(tag);
            sequence++;
            JPushInterface.setTags(BaseApplication.appContext, sequence, tags);
        }
    }
}
