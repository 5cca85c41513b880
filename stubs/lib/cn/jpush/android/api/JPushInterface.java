// Stands in for the JPush client (cn.jpush.android.api.JPushInterface): keeps the tags it is given.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Empty here, whereas the real JPush init starts its push service.
     */
    public static void init(Context context) {
    }

    /** Replaces the kept tags. */
    public static void setTags(Context context, int sequence, Set<String> newTags) {
        tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
    }

    public static Set<String> getAllTags(Context context, int sequence) {
        return tags;
    }
}
