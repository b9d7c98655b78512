/*
 * When run, makes the CrashReporter singleton the default handler for uncaught exceptions on every
 * thread.
 */
package com.galdarix.uhome.uAnalytics.report;

import android.content.Context;

/**
 * 开启异常捕获: 未捕获的异常交给 CrashReporter
 */
class AppStartTask implements Runnable {

    private final Context context;

    AppStartTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        CrashReporter reporter = CrashReporter.getInstance();
        // The context is set before the handler is installed, so a crash right afterwards already
        // finds it.
        reporter.setContext(context);
        Thread.setDefaultUncaughtExceptionHandler(reporter);
    }
}
