/*
 * A lazily created singleton that replaces the device's JPush tags with a single tag. The
 * synchronized getInstance guarantees one instance, so every caller shares the sequence counter it
 * holds.
 */
package com.dalretix.repair.util.push.jpush;

import com.dalretix.repair.base.BaseApplication;
import com.dalretix.repair.util.tool.StringUtil;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/** Sets JPush tags, each call with a new sequence number. */
public class JGPushUtil {
    private static JGPushUtil instance;
    /**
     * Pre-incremented for each request, so the first setTags call carries 1 and each later one the
     * next number.
     */
    private int sequence = 0;

    private JGPushUtil() {
    }

    public static synchronized JGPushUtil getInstance() {
        if (instance == null) {
            instance = new JGPushUtil();
        }
        return instance;
    }

    /** Action 2 makes a non-empty tag the only tag. */
    public void onTagAliasAction(String tag, int action) {
        // Any other action, or a null or empty tag, sends nothing and leaves the counter
        // unchanged.
        if (action == 2 && !StringUtil.isEmpty(tag)) {
            JPushInterface.setTags(BaseApplication.appContext, ++sequence, Collections.singleton(tag));
        }
    }
}
