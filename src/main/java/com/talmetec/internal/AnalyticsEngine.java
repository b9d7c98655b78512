/*
 * Drives reporting from one engine instance, set by create and read by getInstance. start sends
 * the startup report and begins a loop on the main-thread handler. The loop, and every pause or
 * finish, calls report, which sends the records that PageTracker left through addRecord.
 * ActivityCounter calls onAppResume and onAppPause as the app enters and leaves the foreground, so
 * the loop runs only while the app is visible. Post adds the credentials and the device id to
 * every request and turns each answer into a Result.
 */
package com.talmetec.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.a.b.a.analytics.DeviceAppInfo;
import com.a.b.a.analytics.DeviceIdUtil;
import com.a.b.a.analytics.ResultParser;
import com.a.b.a.analytics.SdkConfig;
import com.dorrobex.sdk.analytics.Options;
import com.dorrobex.sdk.analytics.Result;
import com.dorrobex.sdk.analytics.UpdateCallback;
import com.sdk.http.BaseRequest;
import com.sdk.http.HttpDispatcher;
import com.sdk.http.Response2;
import com.sdk.http.core.HttpEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 埋点引擎：启动上报（mam地址）、页面访问（collect地址，每getReportStep()毫秒及主动上报时）、
 * 地理坐标和版本检查。请求由HttpDispatcher在其工作线程上发出；上报失败时记录留到下一次上报。
 */
public final class AnalyticsEngine {

    /**
     * Replaced by every call to create; getInstance returns null until the first one.
     */
    private static AnalyticsEngine sInstance;

    private final Context mContext;
    private final SdkConfig mConfig;
    /**
     * Bound to the main looper, so the report loop, mLeave and update callbacks all run on the
     * main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Every read and write is made under this list's own lock.
     */
    private final ArrayList<JSONObject> mRecords = new ArrayList<>();

    private final Runnable mReportLoop = new Runnable() {
        @Override
        public void run() {
            report();
            // The loop reposts itself, so it reports every getReportStep() ms until
            // removeCallbacks stops it.
            mHandler.postDelayed(this, mConfig.getReportStep());
        }
    };

    private AnalyticsEngine(Context context, SdkConfig config) {
        // Keeps the application context, not an activity. Lifecycle tracking is registered only
        // when that context is an Application.
        mContext = context.getApplicationContext();
        mConfig = config;
        // Sets up DeviceAppInfo here, so the no-argument getInstance calls in start and
        // checkUpdate find it.
        DeviceAppInfo.getInstance(mContext, config);
        if (config.autoActivityTracking() && mContext instanceof Application) {
            ((Application) mContext).registerActivityLifecycleCallbacks(new ActivityCounter());
        }
    }

    public static synchronized AnalyticsEngine create(Context context, Options options) {
        sInstance = new AnalyticsEngine(context, options);
        return sInstance;
    }

    public static AnalyticsEngine getInstance() {
        return sInstance;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 启动上报，并开始定时上报
     */
    public void start() {
        // Needs create to have run first; the loop begins one full step after the startup post is
        // queued.
        DeviceAppInfo info = DeviceAppInfo.getInstance();
        Post request = new Post(mConfig.getStartupReportUrl());
        request.addParam("deviceModel", info.deviceModel);
        request.addParam("osName", info.osName);
        request.addParam("osVersion", info.osVersion);
        request.addParam("appName", info.appName);
        request.addParam("appVersion", info.appVersion);
        request.addParam("versionCode", String.valueOf(info.versionCode));
        request.addParam("screen", info.screenWidth + "x" + info.screenHeight);
        request.addParam("channel", info.getMetaData(null));
        HttpDispatcher.getInstance().enqueue(request);
        schedule();
    }

    public void onAppResume() {
        schedule();
    }

    public void onAppPause() {
        // Stops the loop first, then sends any waiting records at once.
        mHandler.removeCallbacks(mReportLoop);
        report();
    }

    public void onAppFinish() {
        // Clears everything pending on the handler, including the loop, mLeave and any posted
        // update callbacks, then sends the waiting records.
        mHandler.removeCallbacksAndMessages(null);
        report();
    }

    /**
     * Keeps a finished page visit or an event for the next report.
     */
    public void addRecord(String type, String name, long duration, long idle) {
        // Any exception while building the JSON drops the record with a log line instead of
        // passing the exception to the caller.
        try {
            JSONObject record = new JSONObject().put("type", type).put("name", name)
                    .put("time", System.currentTimeMillis()).put("duration", duration).put("idle", idle);
            synchronized (mRecords) {
                mRecords.add(record);
            }
        } catch (Exception e) {
            AnalyticsLog.debug("record dropped: " + e);
        }
    }

    /**
     * 上报已记录的页面访问和事件
     */
    public void report() {
        // The records are copied and cleared under the lock, so records added while the request
        // runs go to the next report and none is sent twice.
        final ArrayList<JSONObject> records;
        synchronized (mRecords) {
            // No records means no request.
            if (mRecords.isEmpty()) return;
            records = new ArrayList<>(mRecords);
            mRecords.clear();
        }
        Post request = new Post(mConfig.getAnalysisUrl()) {
            @Override
            void onResult(Result result) {
                if (!result.success()) {
                    synchronized (mRecords) {
                        // A failed send puts its records back at the front, ahead of any added
                        // since. If 3 were sent and 2 arrived meanwhile, the list again holds the
                        // 3 followed by the 2.
                        mRecords.addAll(0, records);
                    }
                }
            }
        };
        // All records travel in one "data" param as a JSON array string.
        request.addParam("data", new JSONArray(records).toString());
        HttpDispatcher.getInstance().enqueue(request);
    }

    public void setLocation(double latitude, double longitude) {
        Post request = new Post(mConfig.getLocationReportUrl());
        request.addParam("latitude", String.valueOf(latitude));
        request.addParam("longitude", String.valueOf(longitude));
        HttpDispatcher.getInstance().enqueue(request);
    }

    /**
     * The callback gets the parsed answer on the main thread.
     */
    public void checkUpdate(final UpdateCallback callback) {
        DeviceAppInfo info = DeviceAppInfo.getInstance();
        Post request = new Post(mConfig.getCheckUpdateUrl()) {
            @Override
            void onResult(final Result result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        };
        request.addParam("appVersion", info.appVersion);
        request.addParam("versionCode", String.valueOf(info.versionCode));
        HttpDispatcher.getInstance().enqueue(request);
    }

    private void schedule() {
        // Removing first means repeated resumes never stack loops; each call restarts the wait for
        // the next report from now.
        mHandler.removeCallbacks(mReportLoop);
        mHandler.postDelayed(mReportLoop, mConfig.getReportStep());
    }

    /**
     * A form post carrying the app's credentials and the device id; the answer is read by
     * ResultParser, and failures are only logged.
     */
    private class Post extends BaseRequest {

        Post(String url) {
            super(url);
            // Every request carries the app id and key headers from the config, added when the
            // request is built.
            addAuthHeaders(mConfig.getAppId(), mConfig.getAppKey());
        }

        /**
         * The body is built once, on HttpDispatcher's worker thread: the device id is looked up
         * there, not on the main thread.
         */
        @Override
        public HttpEntity getEntity() {
            addParam("deviceId", DeviceIdUtil.getDeviceId(mContext));
            return super.getEntity();
        }

        @Override
        public void deliver(Response2 response) {
            // A failed response gets new Result(0) without parsing; either way the result then
            // goes to onResult.
            Result result = response.isSuccess() ? ResultParser.parseResult(response.message) : new Result(0);
            if (!result.success()) {
                AnalyticsLog.debug(getUrl() + " failed: " + response);
            }
            onResult(result);
        }

        /**
         * Does nothing by default; report and checkUpdate override it.
         */
        void onResult(Result result) {
        }
    }

    /**
     * 自动跟踪activity：第一个activity可见时应用进入前台，最后一个不可见时退到后台
     */
    private class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        /**
         * Counts activities that have started and not yet stopped.
         */
        private int mStarted = 0;
        private final Runnable mLeave = new Runnable() {
            @Override
            public void run() {
                // Checks the count again when it runs, so an activity started in between cancels
                // the pause.
                if (mStarted == 0) onAppPause();
            }
        };

        @Override
        public void onActivityStarted(Activity activity) {
            // When one activity opens another, the new one starts (count 2) before the old one
            // stops (count 1). The count never reaches 0, so no resume or pause fires.
            if (mStarted++ == 0) onAppResume();
        }

        /**
         * 页面在super.onStop()之后才调onPageFinish：离开的上报等它之后再发，其间有页面再启动就不发
         */
        @Override
        public void onActivityStopped(Activity activity) {
            if (--mStarted == 0) mHandler.post(mLeave);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
