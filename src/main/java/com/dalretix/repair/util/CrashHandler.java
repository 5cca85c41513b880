/*
 * Logs every uncaught exception in the app to the file at BaseConstant.LOGPATH, then passes it on
 * to whichever default handler was installed before init. The single shared instance keeps that
 * earlier handler in previous.
 */
package com.dalretix.repair.util;

import android.content.Context;

import com.dalretix.repair.util.tool.FileUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

// Writes uncaught exceptions to BaseConstant.LOGPATH, then hands them to the previous handler.
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashHandler getInstance() {
        return instance;
    }

    // A second call must not make this handler its own previous one.
    public void init(Context context) {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            // previous may be null, in which case the crash is only written to the log.
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            StringWriter stack = new StringWriter();
            ex.printStackTrace(new PrintWriter(stack));
            // Appends one entry with the current time, the thread name and the full stack trace,
            // so LOGPATH must already be set by BaseConstant.init.
            FileUtil.writeFile(BaseConstant.LOGPATH, "时间：" + TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")
                    + " ---------程序崩溃 uncaughtException (" + thread.getName() + ")------------\n" + stack, true);
        } finally {
            // Sits in finally so the earlier handler still gets the exception when writing the log
            // throws.
            if (previous != null) {
                previous.uncaughtException(thread, ex);
            }
        }
    }
}
