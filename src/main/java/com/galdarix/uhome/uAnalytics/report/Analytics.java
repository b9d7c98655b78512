/*
 * Keeps the process-wide analytics state and turns app calls into reports that it hands to
 * ReportSender. A session is identified by the millisecond timestamp at which newSession ran. That
 * id lives in the sessionId field and in the preference store, next to a save time that
 * isSessionExpired compares against AnalyticsConfig.sessionTimeout. startAppUse opens a usage
 * span, and endAppUse or forceEndAppUse closes it as a t_app_use duration, while named duration
 * events keep their start times in durationStarts until they end. prepare is the setup entry: it
 * logs the version, applies the manifest report policy (which schedules the periodic timer on the
 * shared handler) and restores exception reporting if it was left on.
 */
package com.galdarix.uhome.uAnalytics.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galdarix.library.common.log.LogUtil;
import com.galdarix.library.common.util.StringUtil;
import com.galdarix.uhome.uAnalytics.PolicyConst;
import com.galdarix.uhome.uAnalytics.database.CacheRecord;
import com.galdarix.uhome.uAnalytics.database.LocalDatabase;
import com.galdarix.uhome.uAnalytics.model.AnalyticsConfig;
import com.galdarix.uhome.uAnalytics.model.DurationEventInfo;
import com.galdarix.uhome.uAnalytics.model.EventInfo;
import com.galdarix.uhome.uAnalytics.device.DeviceInfo;
import com.galdarix.uhome.uAnalytics.device.PreferenceStore;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Every field and method is static, so all callers in a process share one session, one report
 * timer, one open app-use span and one set of open duration events.
 */
public class Analytics {

    /**
     * 运行时上报策略
     */
    public static int reportPolicy = 1;

    /**
     * 上报的最小间隔
     */
    public static final Long MIN_REPORT_SECONDS = 5L;

    /**
     * 使用handler来发送消息 实现异步处理 
     */
    private static Handler handler = new Handler(Looper.myLooper());

    /**
     * Written only by recordSendTime, in step with the stored send_message_time value.
     */
    private static Long lastSendTime = 0L;

    /**
     * 间隔定时上报的时间间隔
     */
    private static int reportIntervalSeconds = 30;

    /**
     * 记录app启动时间
     */
    private static String appUseStartTime = null;
    /**
     * 记录app结束的时间
     */
    private static String appUseEndTime = null;

    /**
     * 记录使用session 上报到后台
     */
    private static String appUseSessionId = null;

    /**
     * 记录时长事件的开始时间
     */
    private static Map durationStarts = new HashMap();

    /**
     * 记录手动设置的代表用户的标识
     */
    private static String userIdentifier = "";

    /**
     * 应用发布渠道
     */
    private static String channel = null;

    /**
     * 记录每次session的id
     */
    private static String sessionId = null;

    /**
     * 上一次定位的经纬度
     */
    private static double latitude = 0.0D;
    private static double longitude = 0.0D;

    /**
     * 定时上报的定时器
     */
    private static ReportTimerTask reportTimer = null;

    /**
     * 开启异常上报的任务
     */
    private static Thread exceptionThread = null;

    /**
     * 标识一次自动上报位置的流程是否已经在进行
     */
    static boolean locating = false;

    /**
     * app上报程序中抛出的异常
     *
     * @param context
     * @param title
     * @param throwable
     */
    public static void reportException(Context context, String title, Throwable throwable) {
        // Goes through the signed send path under the stored report policy, unlike CrashReporter,
        // which only writes its record to the database.
        ReportSender.sendExceptionData(context, title, throwable);
    }

    /**
     * app记录页面跳转或用户触发的行为
     */
    public static void reportEvent(Context context, String eventId, Map attributes,
                                   int acc) {
        // 判断传入的event id
        if (StringUtil.isEmpty(eventId)) {
            LogUtil.error("trying to deal with an illegal event");
            return;
        }
        // event id 为e_app_start出错
        if ("e_app_start".equals(eventId)) {
            LogUtil.error("event id error, e_app_start don't need to be called by the app developer");
            return;
        }
        // 检查session
        if (Analytics.getSessionId(context) == null) {
            // An event that arrives before any session exists starts one, so the EventInfo below
            // carries a session id; a ParseException is only printed and the event is still sent.
            try {
                Analytics.newSession(context);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // acc is passed on unchecked here; ReportSender.sendEventData resets it to 0 when
        // EventInfo.isAccValid rejects it.
        EventInfo eventInfo = new EventInfo(eventId, attributes, Analytics.getSessionId(context),
                acc, context);
        ReportSender.sendEventData(context, eventInfo);
    }

    /**
     * Does nothing unless startAppUse has set appUseSessionId and it has not been cleared since,
     * so a second call without a new start sends nothing. The top activity name taken at start
     * travels in the slot that endDurationEvent fills with tags, and the refreshed save time makes
     * isSessionExpired measure idle time from this end.
     */
    public static void endAppUse(Context context) {
        if (appUseSessionId != null) {
            appUseEndTime = DeviceInfo.getCurrentTime();

            DurationEventInfo durationEventInfo = new DurationEventInfo("t_app_use",
                    1003, appUseStartTime, appUseEndTime, appUseSessionId,
                    context);
            ReportSender.sendDurationData(context, durationEventInfo);
            saveSessionTime(context);
            appUseSessionId = null;
        }
    }

    /**
     * Unlike endAppUse, it neither checks nor clears appUseSessionId, and it writes the span to
     * the local database through sendDurationDataWithMode with local set to true instead of
     * sending it.
     */
    public static void forceEndAppUse(Context context) {
        appUseEndTime = DeviceInfo.getCurrentTime();

        DurationEventInfo durationEventInfo = new DurationEventInfo("t_app_use",
                1003, appUseStartTime, appUseEndTime, appUseSessionId, context);
        ReportSender.sendDurationDataWithMode(context, durationEventInfo, true);
        saveSessionTime(context);

    }

    /**
     * When the session is missing or has been idle past the timeout, sendAppStart opens a new
     * session and flushes cached records before the start report; in either case the span starts
     * now and is named after the top activity.
     */
    public static void startAppUse(Context context) {
        if (isSessionExpired(context)) {
            sendAppStart(context);
        }
        appUseSessionId = DeviceInfo.getTopActivityName(context);
        markAppUseStart(context);

    }

    /**
     * Makes sure a session exists before stamping appUseStartTime; any failure from newSession is
     * printed and the start time is still recorded.
     */
    public static void markAppUseStart(Context context) {
        try {
            if (Analytics.getSessionId(context) == null) {
                Analytics.newSession(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        appUseStartTime = DeviceInfo.getCurrentTime();
    }

    /**
     * Flushes cached records session by session, in the order the database returns the ids. It
     * stops at the first session that ReportSender.sendBatchData reports as not sent, including a
     * session with no records left, so later sessions wait for the next call.
     */
    public static void sendBatchRecords(Context context) {

        LogUtil.debug("send Batch data!");
        // 取出所有的sessionid
        ArrayList<String> sids = LocalDatabase.getInstance(context).getSessionIds();

        for (int i = 0; i < sids.size(); i++) {
            boolean sent = ReportSender.sendBatchData(context, sids.get(i));
            if (!sent)
                break;
        }

    }

    /**
     * tags is not used here; only the tags given to endDurationEvent are reported. Starting the
     * same label twice keeps only the later start time.
     */
    public static void startDurationEvent(Context context, String label, String tags) {
        if (StringUtil.isEmpty(label)) {
            LogUtil.error("trying to deal with an illegal duration event");
        } else {
            String startTime = DeviceInfo.getCurrentTime();
            durationStarts.put(label, startTime);
        }
    }

    public static void endDurationEvent(Context context, String label, String tags) {
        if (StringUtil.isEmpty(label)) {
            LogUtil.error("trying to deal with an illegal duration event");
        } else {

            // The entry is removed after sending, so ending the same label twice logs the
            // before-start error the second time.
            String startTime = (String) durationStarts.get(label);
            if (startTime == null) {
                LogUtil.error("try to deal with duration event end before event start");
            } else {
                String endTime = DeviceInfo.getCurrentTime();
                DurationEventInfo durationEventInfo = new DurationEventInfo(label,
                        1003, startTime, endTime, tags, context);
                ReportSender.sendDurationData(context, durationEventInfo);
                durationStarts.remove(label);
            }

        }
    }

    /**
     * Stores the span locally instead of sending it and leaves the label in durationStarts, so the
     * event can still be ended later from its original start time. An unknown label does nothing.
     */
    public static void sendDurationEventNow(Context context, String label, String tag) {

        String startTime = (String) durationStarts.get(label);
        if (startTime != null) {

            String endTime = DeviceInfo.getCurrentTime();
            DurationEventInfo durationEventInfo = new DurationEventInfo(label,
                    1003, startTime, endTime, tag, context);
            ReportSender.sendDurationDataWithMode(context, durationEventInfo, true);
        }

    }

    /**
     * Synchronized on the Analytics class, so concurrent writers insert one record at a time. The
     * record is kept only while an in-memory session exists, and the sessionId argument goes
     * through Long.parseLong, so it must be the decimal timestamp string that newSession produces.
     */
    public static synchronized void saveToDatabase(Context context, String sessionId,
                                                   byte[] protoMessage, int recordType) {
        if (getSessionId(context) != null) {
            CacheRecord record = new CacheRecord();
            record.setSessionId(Long.parseLong(sessionId));
            record.setData(protoMessage);
            record.setType(recordType);
            String strIdentify = getUserIdentifier();
            // A null identifier, as set through setUserIdentifier with null, is stored as an empty
            // string.
            record.setUserIdentifier(strIdentify != null ? strIdentify : "");
            LocalDatabase.getInstance(context).insert(record);
            LogUtil.debug("saveDatabase:" + record.getInfo());
        } else
            LogUtil.debug("saveDatabase:sessionid is null");
    }

    /**
     * sendDurationEventNow does not remove entries, so every label is still in durationStarts
     * after this call and can be ended normally later.
     */
    public static void endAllDurations(Context context) {

        Iterator iterator = durationStarts.keySet().iterator();
        while (iterator.hasNext()) {
            String label = (String) iterator.next();
            sendDurationEventNow(context, label, "");
        }
        if (appUseSessionId != null) {
            forceEndAppUse(context);
        }
    }

    public static void setSdkVersion(Context context, String version) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        store.put("u_sdk_ver", version);
    }

    /**
     * Kept only in memory; it applies to records saved from now on and is not persisted across
     * restarts.
     */
    public static void setUserIdentifier(Context context, String string) {
        userIdentifier = string;
    }

    /**
     * Both steps receive the same type. setReportPolicy keeps it only if it is batch or realtime,
     * while scheduleRealtimeReport always cancels the current timer and restarts it only for
     * realtime.
     */
    public static void applyReportPolicy(Context context, int reportType, int intervalSeconds) {
        LogUtil.debug("reportType:" + reportType);
        setReportPolicy(context, reportType);

        scheduleRealtimeReport(context, reportType, intervalSeconds);
    }

    public static void setReportPolicy(Context context, int reportType) {
        // Any other value leaves both the field and the stored local_report_policy unchanged.
        if (reportType == PolicyConst.UANALYTICS_BATCH.ordinal() ||
                reportType == PolicyConst.UANALYTICS_REALTIME.ordinal()) {
            reportPolicy = reportType;
            // Preference writes go under AnalyticsConfig.prefLock, the same lock that
            // setExceptionReporting takes.
            synchronized (AnalyticsConfig.prefLock) {
                PreferenceStore store = PreferenceStore.getInstance(context);
                store.put("local_report_policy", reportType);
            }
        }
    }

    public static void scheduleRealtimeReport(Context context, int reportType,
                                              int intervalSeconds) {
        // Values below 5 seconds keep the previous interval, which is 30 at first.
        if (intervalSeconds >= MIN_REPORT_SECONDS)
            reportIntervalSeconds = intervalSeconds;

        // A pending run of the earlier task is removed before a new one is posted, so changing the
        // policy or the interval does not stack timers.
        if (reportTimer != null) {
            handler.removeCallbacks(reportTimer);
            reportTimer = null;
        }

        if (reportType == PolicyConst.UANALYTICS_REALTIME.ordinal()) {
            // The task gets the period in milliseconds, e.g. 30 becomes 30000; the first run waits
            // one period too.
            reportTimer = new ReportTimerTask(context, handler, reportIntervalSeconds * 1000L);
            handler.postDelayed(reportTimer, reportIntervalSeconds * 1000L);
        }

    }

    /**
     * The flag is persisted first so that startExceptionReporting can restore it on a later
     * prepare. On true, the AppStartTask is wrapped in a Thread but posted to the handler, so its
     * run method executes on the handler's thread rather than in a new thread. On false, that post
     * is removed if it has not run yet.
     */
    public static void setExceptionReporting(Context context, Boolean state) {
        synchronized (AnalyticsConfig.prefLock) {
            PreferenceStore store = PreferenceStore.getInstance(context);
            store.put("local_set_exception", state.booleanValue());
        }
        if (state) {
            exceptionThread = new Thread(new AppStartTask(context));
            handler.post(exceptionThread);
        } else {
            if (exceptionThread != null) {
                handler.removeCallbacks(exceptionThread);
                exceptionThread = null;
            }
        }
    }

    /**
     * The locating flag, read and set under AnalyticsConfig.locationLock, lets only one automatic
     * request run at a time; AutoLocationCallback clears it once a fix or a failure is reported.
     */
    public static void reportAutoLocation(Context context) {

        synchronized (AnalyticsConfig.locationLock) {
            if (locating) {
                LogUtil.warn("automatic location information process is being executed!");
                return;
            }
            locating = true;
            LocationHelper helper = new LocationHelper();

            helper.requestLocation(context, new AutoLocationCallback(context));
        }

    }

    /**
     * Creates the new session first, then flushes records cached under earlier sessions, then
     * sends the first-start report while the stored app_first_start flag is still at its default
     * true, and the ordinary start report on every later call.
     */
    private static void sendAppStart(Context context) {
        LogUtil.debug("send appStart");
        try {
            Analytics.newSession(context);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        Analytics.sendBatchRecords(context);

        PreferenceStore store = PreferenceStore.getInstance(context);
        boolean isAppFirst = store.getBoolean("app_first_start", true);
        if (isAppFirst) {
            ReportSender.sendFirstStartData(context);
            store.put("app_first_start", false);
        } else {
            ReportSender.sendStartData(context);
        }
    }

    /**
     * Restores exception reporting from the stored setting only when no task has been posted in
     * this process yet.
     */
    private static void startExceptionReporting(Context context) {
        if (exceptionThread == null) {
            if (DeviceInfo.getLocalSetException(context)) {
                setExceptionReporting(context, true);
            }
        }
    }

    /**
     * Keeps the text before the first underscore as LogUtil.sdkVersion; the position checks skip
     * the assignment only when the underscore is missing or sits in the first two characters.
     */
    private static void logSdkVersion() {
        if ("3.0.01_2016052016" != null) {

            int pos = "3.0.01_2016052016".indexOf("_");
            if ((pos > 1) && (pos < "3.0.01_2016052016".length())) {
                LogUtil.sdkVersion = "3.0.01_2016052016".substring(0, pos);
            }

        }
        LogUtil.info("uAnalytics version is 3.0.01_2016052016");
    }

    /**
     * The manifest meta-data U_ANALYTICS_POLICY selects batch only when it reads send_restart,
     * ignoring case and surrounding spaces; any other value, or none, gives realtime. The interval
     * is fixed at 30 seconds.
     */
    private static void applyConfigPolicy(Context context) {
        int type = PolicyConst.UANALYTICS_REALTIME.ordinal();
        String configType = null;
        configType = DeviceInfo.getMetaDataValue(context,
                "U_ANALYTICS_POLICY");

        if (!StringUtil.isEmpty(configType)) {
            configType = configType.toLowerCase().trim();
            if (configType.equals("send_restart"))
                type = PolicyConst.UANALYTICS_BATCH.ordinal();
        }
        Analytics.applyReportPolicy(context, type, 30);
    }
    /**
     * Calling this again reschedules the timer, but exception reporting stays as it is because
     * exceptionThread is already set.
     */
    public static void prepare(Context context) {
        LogUtil.debug("prepare uAnalytics");
        logSdkVersion();
        applyConfigPolicy(context);
        startExceptionReporting(context);

    }

    public static void setChannel(String channelName) {
        channel = channelName;
    }

    /**
     * A name set through setChannel takes priority. Otherwise the manifest value
     * U_ANALYTICS_CHANNEL is read and cached, and an empty result is read again on the next call.
     */
    public static String getChannel(Context context) {


        if (StringUtil.isEmpty(channel))
            channel = DeviceInfo.getMetaDataValue(context,
                    "U_ANALYTICS_CHANNEL");
        return channel;
    }

    public static void reportManualLocation(Context context, double lat, double lon) {
        // A position with either coordinate exactly 0 is dropped. The payload is lat:lon, so 31.2
        // and 121.5 give "31.2:121.5".
        if ((lat != 0.0D) && (lon != 0.0D)) {
            String loc = lat + ":" + lon;
            ReportSender.sendLocationData(context, "manual", loc);
        }
    }

    /**
     * Expired when there is no in-memory session, even if one is stored, or when more than
     * AnalyticsConfig.sessionTimeout milliseconds have passed since session_save_time; a missing
     * stored time counts as 0.
     */
    protected static synchronized boolean isSessionExpired(Context context) {
        if (sessionId == null)
            return true;

        PreferenceStore store = PreferenceStore.getInstance(context);
        long time = store.getLong("session_save_time", 0L);
        long now = System.currentTimeMillis();

        if (now - time > AnalyticsConfig.sessionTimeout) {
            return true;
        }
        return false;
    }

    /**
     * Returns the same decimal millisecond string that saveSessionId stores and keeps in
     * sessionId.
     */
    public static String newSession(Context context) throws ParseException {
        long timestamp = System.currentTimeMillis();

        saveSessionId(context, Long.valueOf(timestamp));
        saveSessionTime(context);
        return "" + timestamp;
    }

    /**
     * session_save_time is the reference point from which isSessionExpired measures idle time. It
     * is refreshed when a session is created and each time an app-use span ends.
     */
    private static void saveSessionTime(Context context) {
        long timestamp = System.currentTimeMillis();
        PreferenceStore store = PreferenceStore.getInstance(context);
        store.put("session_save_time", timestamp);
    }

    public static void recordSendTime(Context context) {

        long timestamp = System.currentTimeMillis();
        PreferenceStore store = PreferenceStore.getInstance(context);
        store.put("send_message_time", timestamp);
        lastSendTime = timestamp;
    }

    /**
     * Reads only the in-memory field, and the stored session_id is not reloaded, so after a
     * process restart this is null until a new session is made.
     */
    public static String getSessionId(Context context) {
        return sessionId;
    }

    public static void saveSessionId(Context context, Long timestamp) {
        PreferenceStore store = PreferenceStore.getInstance(context);
        store.put("session_id", "" + timestamp);
        saveSessionTime(context);

        sessionId = ("" + timestamp);
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }

}
