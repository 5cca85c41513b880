// Stands in for the JPush Android client (cn.jpush.android.api.JPushInterface), which no registry
// here serves. A plain in-process stand-in: it keeps what it is given so that it can be read back.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static boolean debugMode = false;
    public static boolean initialized = false;
    private static Set<String> tags = new LinkedHashSet<String>();
    private static int lastSequence = 0;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        initialized = true;
    }

    /**
     * Replaces the kept tags with the given ones.
     */
    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        lastSequence = sequence;
        tags = new LinkedHashSet<String>();
        if (newTags != null) {
            tags.addAll(newTags);
        }
    }

    /**
     * Returns the tags kept by the last setTags call (an unmodifiable copy).
     */
    public static synchronized Set<String> getAllTags(Context context, int sequence) {
        lastSequence = sequence;
        return Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
    }
}
