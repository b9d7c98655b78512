/*
 * Acts as a single uncaught-exception handler that stores the crash as an ExceptionData record of
 * type 1005 in the local database and then kills the process. setContext must be called before any
 * crash, because that context is used to build and store the record.
 */
package com.galdarix.uhome.uAnalytics.report;

import android.content.Context;

import com.galdarix.library.common.log.LogUtil;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics;

/**
 * 异常处理类
 *
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private CrashReporter() {

    }

    private static CrashReporter instance;

    public synchronized static CrashReporter getInstance() {
        if (instance != null) {
            return instance;
        } else {
            instance = new CrashReporter();
            return instance;
        }
    }

    private Context appContext;

    public void setContext(Context context) {
        this.appContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        MessageAnalytics.ExceptionData.Builder result = MessageBuilder.buildExceptionData(ex, "",
                appContext);
        // The record is not sent here; it waits in the database for a later batch flush, and it is
        // dropped by saveToDatabase when no session exists.
        Analytics.saveToDatabase(appContext, Analytics.getSessionId(appContext),
                result.build().toByteArray(), 1005);
        LogUtil.debug(result.toString());

        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
