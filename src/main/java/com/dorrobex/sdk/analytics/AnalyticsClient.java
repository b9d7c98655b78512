/*
 * Exposes an analytics SDK as a process-wide singleton. initialize validates Options, builds the
 * one instance and creates an AnalyticsEngine whose start is deferred by one second. get then
 * returns that instance or throws. Lifecycle, reporting, location and update calls are forwarded
 * to the engine, while manual page and event calls go straight to the PageTracker singleton.
 * initialize must run before get, because get has no fallback.
 */
package com.dorrobex.sdk.analytics;

import android.content.Context;

import com.talmetec.internal.AnalyticsEngine;
import com.talmetec.internal.AnalyticsLog;
import com.talmetec.internal.task.PageTracker;

/**
 * 埋点收集SDK
 * 单例，防止被多次初始化
 */
public final class AnalyticsClient {
    public final static String GLOBAL_TAG = "Analysis";

    /**
     * NETWORK_DEFAULT and NETWORK_ALL both equal 0, so passing either to
     * Options.setAllowedNetworkTypes gives the same setting.
     */
    public static final int NETWORK_DEFAULT = 0;
    public static final int NETWORK_ALL = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * Set once by initialize and never cleared, so it lives for the whole process.
     */
    private static AnalyticsClient sAnalysisSDKClient;

    private Context mContext;
    private AnalyticsEngine mInnerAnalysis;

    private AnalyticsClient(Context context, Options options) {
        mContext = context.getApplicationContext();
        mInnerAnalysis = AnalyticsEngine.create(context, options);
        // The engine is created at once, but its start is posted through the engine's own
        // postDelayed with a 1000 ms delay.
        mInnerAnalysis.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInnerAnalysis.start();
            }
        }, 1000);
    }

    /**
     * 初始化SDK
     * 必须在使用此sdk前调用此初始化方法，否则sdk将不会工作
     *
     * @param context 上下文
     * @param options 数据上报配置信息
     * @return 初始化结果
     */
    public static String initialize(Context context, final Options options) {
        // Validation comes first, so incomplete options return a message string and leave the
        // singleton null instead of throwing.
        if (!options.isPerfect()) return "必须配置appId，appKey，mam地址，collect地址";
        // Only the first valid call builds the client; later calls still return success, but their
        // context and options are ignored.
        if (sAnalysisSDKClient == null) {
            sAnalysisSDKClient = new AnalyticsClient(context, options);
        }
        return "success";
    }

    /**
     * 获取埋点收集服务的客户端
     *
     * @return SDK客户端
     * @throws RuntimeException SDK未初始化时抛出的异常
     */
    public static AnalyticsClient get() {
        // There is no lazy creation here, because building a client needs the Options that only
        // initialize receives.
        if (sAnalysisSDKClient == null)
            throw new RuntimeException("You must call AnalysisSDKClient.initialize at first!");
        return sAnalysisSDKClient;
    }

    public Context getContext() {
        return mContext;
    }


    /**
     * 应用进入前台时调用
     */
    public final void onAppResume() {
        AnalyticsLog.debug("AnalysisSDKClient DisPatchAppResume");
        mInnerAnalysis.onAppResume();
    }

    /**
     * 应用退到后台时调用
     */
    public final void onAppPause() {
        AnalyticsLog.debug("AnalysisSDKClient DisPatchAppPause");
        mInnerAnalysis.onAppPause();
    }

    /**
     * 结束采集服务时调用
     */
    public final void onAppFinish() {
        AnalyticsLog.debug("AnalysisSDKClient DisPatchAppFinish");
        mInnerAnalysis.onAppFinish();
    }

    /**
     * 主动上报数据
     */
    public final void report() {
        mInnerAnalysis.report();
    }

    /**
     * 设置地理坐标
     */
    public void setLocation(double latitude, double longitude) {
        mInnerAnalysis.setLocation(latitude, longitude);
    }

    /**
     * <h3>SDK手动模式事件统计：</h3>页面活动开始，调用此事件表示此页面被创建。
     *
     * @param path 页面路径
     */
    public final void onPageStart(String path) {
        // The manual page and event calls never touch mInnerAnalysis; the path given to
        // onPageStart should be passed unchanged to the matching pause and finish calls.
        PageTracker.getInstance().onPageStart(path);
    }

    /**
     * <h3>SDK手动模式事件统计：</h3>页面暂停，调用此事件表示此页面被隐藏。
     *
     * @param path 应该和onPageStart对应
     */
    public final void onPagePause(String path) {
        PageTracker.getInstance().onPagePause(path);
    }

    /**
     * <h3>SDK手动模式事件统计：</h3>页面结束，调用此事件表示此页面被销毁。
     *
     * @param path 应该和onPageStart,onPagePause对应
     */
    public final void onPageFinish(String path) {
        PageTracker.getInstance().onPageFinish(path);
    }

    /**
     * <h3>SDK手动模式事件统计：</h3>记录一个单独的事件。
     *
     * @param path 事件路径
     */
    public final void onEvent(String path) {
        PageTracker.getInstance().onEvent(path);
    }

    public final void checkUpdate(UpdateCallback callback) {
        mInnerAnalysis.checkUpdate(callback);
    }
}
