/*
 * Installs, once per process, a default uncaught-exception handler that writes the thread name and
 * stack trace to a timestamped text file under the app's files/crash directory. It then passes the
 * same exception to the handler that was in place before. init is synchronized and guarded by a
 * static flag, so later calls change nothing, and the crash directory is fixed from the
 * application context at install time.
 */
package com.cymefen.sso.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes each uncaught exception to files/crash/ before the default handler ends the process.
 */
public class CrashUtils {

    /**
     * Set under the class lock in init; once true, later calls keep the first wrapper instead of
     * wrapping it again.
     */
    private static boolean installed;

    public static synchronized void init(Context context) {
        if (installed) {
            return;
        }
        installed = true;
        final File dir = new File(context.getApplicationContext().getFilesDir(), "crash");
        // Captured before the replacement so that the earlier handler still runs after the file is
        // written.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    dir.mkdirs();
                    String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".txt";
                    PrintWriter pw = new PrintWriter(new FileWriter(new File(dir, name)));
                    try {
                        pw.println("thread: " + t.getName());
                        e.printStackTrace(pw);
                    } finally {
                        pw.close();
                    }
                } catch (Exception ex) {
                    Log.e("CrashUtils", "cannot write crash log", ex);
                }
                // With no earlier handler the method just returns and only the crashing thread
                // ends.
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
