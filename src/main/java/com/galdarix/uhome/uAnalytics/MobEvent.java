/*
 * Static entry point that turns activity callbacks and settings into Analytics tasks. The tasks
 * run one at a time, in posting order, on a single background thread. The thread starts on the
 * first call, and Analytics.prepare always runs before that call's own task. Each method switches
 * to the application context first, so a queued task holds no activity.
 */
package com.galdarix.uhome.uAnalytics;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.galdarix.library.common.log.LogUtil;
import com.galdarix.uhome.uAnalytics.report.Analytics;

/**
 * 统计的入口: 页面使用时长, 崩溃信息, 位置, 用户标识。
 * 所有调用都在一个后台线程上依次执行, Analytics 的 Handler 也用这个线程的 Looper。
 */
public class MobEvent {

    /**
     * Null until the first post. It is written and read only inside the synchronized post, so only
     * one thread is ever started.
     */
    private static Handler handler = null;

    /**
     * 第一次调用时启动后台线程, 先初始化 Analytics。一个任务出错只记日志, 线程继续处理后面的任务
     */
    private static synchronized void post(final Context context, final Runnable task) {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("uAnalytics");
            thread.start();
            handler = new Handler(thread.getLooper());
            // This nested call finds the handler already set and queues prepare before the outer
            // call queues its own task, so prepare runs first. The lock is reentrant, so the
            // nested call does not block.
            post(context, new Runnable() {
                @Override
                public void run() {
                    Analytics.prepare(context);
                }
            });
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (Exception e) {
                    LogUtil.error("uAnalytics task get error!");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 页面可见: 开始或继续一次使用
     */
    public static void onResume(Activity activity) {
        final Context context = activity.getApplicationContext();
        post(context, new Runnable() {
            @Override
            public void run() {
                Analytics.startAppUse(context);
            }
        });
    }

    /**
     * 页面不可见: 上报这次使用的时长
     */
    public static void onPause(Activity activity) {
        final Context context = activity.getApplicationContext();
        post(context, new Runnable() {
            @Override
            public void run() {
                Analytics.endAppUse(context);
            }
        });
    }

    /**
     * 上报一次位置
     */
    public static void setAutoLocation(Context ctx) {
        final Context context = ctx.getApplicationContext();
        post(context, new Runnable() {
            @Override
            public void run() {
                Analytics.reportAutoLocation(context);
            }
        });
    }

    /**
     * The flag is captured now; the task applies it later on the background thread.
     */
    public static void setExceptionCatchEnabled(Context ctx, final boolean enabled) {
        final Context context = ctx.getApplicationContext();
        post(context, new Runnable() {
            @Override
            public void run() {
                Analytics.setExceptionReporting(context, enabled);
            }
        });
    }

    /**
     * 之后的记录都带上这个用户标识
     */
    public static void bindUserId(Context ctx, final String userId) {
        final Context context = ctx.getApplicationContext();
        post(context, new Runnable() {
            @Override
            public void run() {
                Analytics.setUserIdentifier(context, userId);
            }
        });
    }
}
