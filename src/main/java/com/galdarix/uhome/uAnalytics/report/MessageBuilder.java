/*
 * Builds each kind of analytics report as a MessageAnalytics builder. Every builder first gets a
 * CommonData built from the device, the app metadata and a session id. Callers get the builder
 * rather than a finished message, so they can still change fields before they build it.
 * buildBatchData also fills the caller's id list, so the caller knows which cached records went
 * into the batch.
 */
package com.galdarix.uhome.uAnalytics.report;

import android.content.Context;
import android.util.DisplayMetrics;

import com.galdarix.library.common.log.LogUtil;
import com.galdarix.uhome.uAnalytics.database.LocalDatabase;
import com.galdarix.uhome.uAnalytics.device.DeviceInfo;
import com.galdarix.uhome.uAnalytics.device.DeviceUtils;
import com.galdarix.uhome.uAnalytics.model.DurationEventInfo;
import com.galdarix.uhome.uAnalytics.model.EventInfo;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 构造各类上报消息, 每条都带公共信息
 */
public class MessageBuilder {

    /**
     * The session id is passed in, so event and batch messages can carry a session other than the
     * current one; the client id is the IMEI and the agent is brand and model joined by a space.
     */
    private static MessageAnalytics.CommonData buildCommonData(Context context, String sessionId) {
        return MessageAnalytics.CommonData.newBuilder()
                .setAppkey(DeviceInfo.getMetaDataValue(context, "U_ANALYTICS_APPID"))
                .setClientid(DeviceUtils.getImei(context))
                .setSession(sessionId)
                .setUserid(Analytics.getUserIdentifier())
                .setAppversion(DeviceInfo.getVersionName(context, context.getPackageName()))
                .setChannel(Analytics.getChannel(context))
                .setAgent(DeviceUtils.getBrand() + " " + DeviceUtils.getModel())
                .setUanalyticsversion(LogUtil.sdkVersion)
                .build();
    }

    /**
     * Uses the session id Analytics reports for this context at the time of the call.
     */
    private static MessageAnalytics.CommonData buildCommonData(Context context) {
        return buildCommonData(context, Analytics.getSessionId(context));
    }

    public static MessageAnalytics.FirstStartData.Builder buildFirstStartData(Context context) {
        // Screen size is width*height in pixels, and the diagonal is reckoned per axis from the
        // dpi: 1080 px at 440 xdpi is 2.45 in and 1920 px at 440 ydpi is 4.36 in, which gives a
        // hypot of about 5.01, written as "5.0".
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 屏幕对角线的英寸数
        double inches = Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
        return MessageAnalytics.FirstStartData.newBuilder()
                .setCommon(buildCommonData(context))
                .setOs(DeviceInfo.getOsVersion(context))
                .setScreen(metrics.widthPixels + "*" + metrics.heightPixels)
                .setSim(DeviceUtils.getOperatorName(context))
                .setScreensize(String.format("%.1f", inches))
                .setTime(DeviceInfo.getCurrentTime())
                .setNet(DeviceInfo.getNetworkType(context));
    }

    /**
     * The shortest report: common data, current time and network type only.
     */
    public static MessageAnalytics.StartData.Builder buildStartData(Context context) {
        return MessageAnalytics.StartData.newBuilder()
                .setCommon(buildCommonData(context))
                .setTime(DeviceInfo.getCurrentTime())
                .setNet(DeviceInfo.getNetworkType(context));
    }

    /**
     * The arguments are swapped when mapped: location goes to the location field and locType goes
     * to source.
     */
    public static MessageAnalytics.LocationData.Builder buildLocationData(Context context, String locType,
                                                                          String location) {
        return MessageAnalytics.LocationData.newBuilder()
                .setCommon(buildCommonData(context))
                .setLocation(location)
                .setSource(locType)
                .setTime(DeviceInfo.getCurrentTime())
                .setNet(DeviceInfo.getNetworkType(context));
    }

    /**
     * 事件的每个属性成为一个 key/value 对
     */
    public static MessageAnalytics.EventData.Builder buildEventData(EventInfo eventInfo, Context context) {
        // Takes the session from the event itself rather than the current one, so a stored event
        // keeps the session it was recorded in; count comes from getAcc.
        MessageAnalytics.EventData.Builder builder = MessageAnalytics.EventData.newBuilder()
                .setCommon(buildCommonData(context, eventInfo.getSessionId()))
                .setEid(eventInfo.getEventId())
                .setTime(DeviceInfo.getCurrentTime())
                .setCount(eventInfo.getAcc())
                .setNet(DeviceInfo.getNetworkType(context));
        // An event without attributes gets no EventPa entries.
        if (eventInfo.getAttributes() != null) {
            // Keys and values are turned into text with String.valueOf, so a null value is sent as
            // "null".
            Iterator iterator = eventInfo.getAttributes().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                builder.addEventPa(MessageAnalytics.EventData.EventPa.newBuilder()
                        .setEventKey(String.valueOf(entry.getKey()))
                        .setEventValue(String.valueOf(entry.getValue()))
                        .build());
            }
        }
        return builder;
    }

    /**
     * The fields are mapped as they stand: the label goes to eventid and the tags go to label.
     */
    public static MessageAnalytics.EventDurationData.Builder buildDurationData(DurationEventInfo eventInfo,
                                                                               Context context) {
        return MessageAnalytics.EventDurationData.newBuilder()
                .setCommon(buildCommonData(context))
                .setStarttime(eventInfo.getStartTime())
                .setEndtime(eventInfo.getEndTime())
                .setEventid(eventInfo.getLabel())
                .setLabel(eventInfo.getTags())
                .setNet(DeviceInfo.getNetworkType(context));
    }

    /**
     * The whole stack trace of cause is sent as text, and exceptionDesc is sent as the error type.
     */
    public static MessageAnalytics.ExceptionData.Builder buildExceptionData(Throwable cause, String exceptionDesc,
                                                                            Context context) {
        return MessageAnalytics.ExceptionData.newBuilder()
                .setCommon(buildCommonData(context))
                .setErrorinfo(DeviceInfo.stackTraceToString(cause))
                .setErrortype(exceptionDesc)
                .setUsdkversion(DeviceInfo.getSdkVersion(context))
                .setTime(DeviceInfo.getCurrentTime())
                .setNet(DeviceInfo.getNetworkType(context));
    }

    /**
     * 每条缓存记录成为一个 BatchPa, 以记录的类型为 cmd; 用到的记录 id 放进 recordIds
     */
    public static MessageAnalytics.BatchData.Builder buildBatchData(Context context, Map<Integer, byte[]> records,
                                                                    ArrayList<Integer> recordIds, String sessionId) {
        // Both the batch's common data and every entry use the sessionId passed in, not the
        // current session.
        MessageAnalytics.BatchData.Builder builder = MessageAnalytics.BatchData.newBuilder()
                .setCommon(buildCommonData(context, sessionId));
        LocalDatabase database = LocalDatabase.getInstance(context);
        for (Map.Entry<Integer, byte[]> record : records.entrySet()) {
            // Each record's type is looked up in the database by its id. Its decimal text becomes
            // cmd, and setRecord receives that type together with the record's stored bytes.
            int type = database.getType(record.getKey());
            builder.addBatchPa(MessageAnalytics.BatchData.BatchPa.newBuilder()
                    .setSession(sessionId)
                    .setCmd(String.valueOf(type))
                    .setRecord(type, record.getValue())
                    .build());
            // The ids are appended in the map's iteration order, one for each entry, to the
            // caller's list, which is never cleared here.
            recordIds.add(record.getKey());
        }
        return builder;
    }
}
