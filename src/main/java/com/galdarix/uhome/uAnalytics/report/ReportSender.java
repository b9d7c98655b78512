/*
 * Builds each report as a protobuf message through MessageBuilder, tags it with a numeric type in
 * RequestInfo and signs it with a salted SHA-256 hex digest before handing it to sendRequest.
 * sendRequest reads the stored report policy. Under realtime it sends through RequestSender and
 * caches the bytes in the local database when that fails; under any other policy it only caches
 * them. sendBatchData later reads the cached records of one session, wraps them into BatchData and
 * deletes them once the send succeeds. Every send method returns true only when the payload
 * actually went out.
 */
package com.galdarix.uhome.uAnalytics.report;

import android.content.Context;

import com.galdarix.library.common.log.LogUtil;
import com.galdarix.uhome.proto.ByteData;
import com.galdarix.uhome.uAnalytics.PolicyConst;
import com.galdarix.uhome.uAnalytics.model.DurationEventInfo;
import com.galdarix.uhome.uAnalytics.model.EventInfo;
import com.galdarix.uhome.uAnalytics.model.RequestInfo;
import com.galdarix.uhome.uAnalytics.model.SendResult;
import com.galdarix.uhome.uAnalytics.database.LocalDatabase;
import com.galdarix.uhome.uAnalytics.device.DeviceInfo;
import com.galdarix.uhome.uAnalytics.networkfactory.protobuffer.MessageAnalytics;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * 发送处理类
 *
 */
public class ReportSender {

    /**
     * A text form of simBytes is logged when present, while the signature and the body cover the
     * whole message.
     */
    public static boolean sendFirstStartData(Context context) {
        MessageAnalytics.FirstStartData.Builder result = MessageBuilder.buildFirstStartData(context);
        RequestInfo repInfo = new RequestInfo();
        repInfo.setType(String.valueOf(1001));
        MessageAnalytics.FirstStartData data = result
                .build();
        LogUtil.debug("http_content :\n" + data.toString());
        ByteData simBytes = data.getSimBytes();
        if (simBytes != null) {
            LogUtil.debug("http_content_sim: " + simBytes.toText());
        }
        return sendRequestWithDigest(context, data.toByteArray(), repInfo);

    }

    public static boolean sendStartData(Context context) {
        MessageAnalytics.StartData.Builder result = MessageBuilder.buildStartData(context);
        RequestInfo repInfo = new RequestInfo();
        repInfo.setType(String.valueOf(1002));
        MessageAnalytics.StartData data = result
                .build();
        LogUtil.debug("http_content :\n" + data.toString());
        return sendRequestWithDigest(context, data.toByteArray(), repInfo);

    }

    public static boolean sendLocationData(Context context, String locType, String location) {
        MessageAnalytics.LocationData.Builder result = MessageBuilder.buildLocationData(context, locType, location);
        RequestInfo repInfo = new RequestInfo();
        repInfo.setType(String.valueOf(1006));
        MessageAnalytics.LocationData data = result
                .build();
        LogUtil.debug("http_content :\n" + data.toString());
        return sendRequestWithDigest(context, data.toByteArray(), repInfo);
    }

    public static boolean sendEventData(Context context, EventInfo eventInfo) {
        // An invalid acc is replaced with 0 and the event is still sent.
        if (!eventInfo.isAccValid()) {
            LogUtil.warn("Illegal value of acc in postEventInfo");
            eventInfo.setAcc(0);
        }
        MessageAnalytics.EventData.Builder result = MessageBuilder.buildEventData(eventInfo, context);
        RequestInfo repInfo = new RequestInfo();
        repInfo.setType(String.valueOf(1004));
        MessageAnalytics.EventData data = result
                .build();
        LogUtil.debug("http_content :\n" + data.toString());
        return sendRequestWithDigest(context, data.toByteArray(), repInfo);
    }

    public static boolean sendDurationData(Context context, DurationEventInfo eventInfo) {
        return ReportSender.sendDurationDataWithMode(context, eventInfo, false);
    }

    /**
     * With local set to true, the message is stored directly as a record of the event's own type,
     * skipping signing and the policy check, and false is returned. Otherwise it goes through the
     * signed path with type 1003.
     */
    public static boolean sendDurationDataWithMode(Context context, DurationEventInfo eventInfo, boolean local) {
        MessageAnalytics.EventDurationData.Builder result = MessageBuilder.buildDurationData(eventInfo, context);
        boolean sent = false;
        if (local) {
            Analytics.saveToDatabase(context, Analytics.getSessionId(context),
                    result.build().toByteArray(), eventInfo.getType());
        } else {

            RequestInfo repInfo = new RequestInfo();
            repInfo.setType(String.valueOf(1003));
            MessageAnalytics.EventDurationData data = result
                    .build();
            LogUtil.debug("http_content :\n" + data.toString());
            sent = sendRequestWithDigest(context, data.toByteArray(), repInfo);
        }

        return sent;

    }

    public static boolean sendExceptionData(Context context, String exceptionDesc,
                                         Throwable cause) {
        MessageAnalytics.ExceptionData.Builder result = MessageBuilder.buildExceptionData(cause, exceptionDesc,
                context);
        RequestInfo repInfo = new RequestInfo();
        repInfo.setType(String.valueOf(1005));
        MessageAnalytics.ExceptionData data = result
                .build();
        LogUtil.debug("http_content :\n" + data.toString());
        return sendRequestWithDigest(context, data.toByteArray(), repInfo);
    }

    /**
     * Sends the cached records of one session in rounds, one signed BatchData of type 2001 per
     * round. Records are deleted only after a successful send. Returns whether the last round was
     * sent, or false when the session had no records.
     */
    public static Boolean sendBatchData(Context context, String sessionId) {
        Integer roundSize = 0;
        boolean success = false;
        LogUtil.info("get batch data success and sendMessage!");
        while (true) {
            // Each round queries the session again, and records sent in earlier rounds have been
            // deleted, so a new round sees only what is left.
            Map<Integer, byte[]> data = LocalDatabase.getInstance(context).getRecords(sessionId);

            if (data.size() != 0) {
                ArrayList<Integer> currentRecordsIdList = new ArrayList<Integer>();
                // A round that fails to build or send, or sends nothing, is not counted as sent.
                success = false;
                // 根据查询结果构造BatchDataPackage
                try {
                    // buildBatchData is given the empty currentRecordsIdList; only the ids in that
                    // list afterwards are deleted on success and counted as the round size.
                    MessageAnalytics.BatchData.Builder result = MessageBuilder.buildBatchData(context, data,
                            currentRecordsIdList, sessionId);
                    // A batch with no packages is not sent, and success stays false.
                    if (result.getBatchPaCount() != 0) {
                        // 如果效验合格则发送
                        RequestInfo requestInfo = new RequestInfo();
                        requestInfo.setType(String.valueOf(2001));
                        // The signature covers the bytes of one build, and the body comes from a
                        // second build of the same builder state.
                        String sign = sha256Hex(result.build().toByteArray());
                        requestInfo.setSign(sign);

                        MessageAnalytics.BatchData request = result
                                .build();
                        LogUtil.debug("http_content :\n" + request.toString());
                        SendResult sendResult = RequestSender.send(context,
                                request.toByteArray(), requestInfo);

                        // Records are deleted only on success; on failure they stay for a later
                        // call.
                        if (sendResult.isSuccess()) {
                            LocalDatabase.getInstance(context).deleteRecords(currentRecordsIdList);
                            LogUtil.info("batch send success!");
                        }

                        success = sendResult.isSuccess();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A round that used fewer than 50 records is taken as the last page for this
                // session. A failed round also stops, leaving the remaining records in the database
                // for a later call.
                roundSize = Integer.valueOf(currentRecordsIdList.size());
                // Only a successful round of 50 or more loops again. For example, rounds of 50, 50
                // and then 20 records end after the third.
                if (roundSize.intValue() < 50 || !success) {
                    break;
                }
            } else {
                break;
            }
        }
        return success;
    }

    /**
     * type is the RequestInfo type parsed as an int, or 0 when absent, and becomes the type of any
     * cached record.
     */
    public static boolean sendRequest(Context context, byte[] protoMessage, RequestInfo repInfo) {

        int policy = PolicyConst.UANALYTICS_BATCH.ordinal();
        boolean sent = false;
        int type = 0;
        if (repInfo != null && repInfo.getType() != null) {
            type = Integer.parseInt(repInfo.getType());
        }

        // The starting value above is always replaced: the policy comes from
        // DeviceInfo.getLocalReportPolicy on every call, not from the Analytics.reportPolicy
        // field.
        policy = DeviceInfo.getLocalReportPolicy(context);

        if (PolicyConst.UANALYTICS_REALTIME.ordinal() == policy) {

            SendResult resp = RequestSender.send(context, protoMessage, repInfo);

            if (!resp.isSuccess()) {

                // A failed realtime send is kept for a later batch, and false is still returned.
                Analytics.saveToDatabase(context, Analytics.getSessionId(context),
                        protoMessage, type);
            } else {
                sent = true;
            }
        } else {
            Analytics.saveToDatabase(context, Analytics.getSessionId(context), protoMessage,
                    type);

        }

        return sent;
    }

    /**
     * The sign is set on repInfo before sending, so repInfo must not be null here, even though
     * sendRequest accepts null.
     */
    public static boolean sendRequestWithDigest(Context context, byte[] protoMessage,
                                             RequestInfo repInfo) {

        // 计算sha256值

        String sign = sha256Hex(protoMessage);
        repInfo.setSign(sign);
        return sendRequest(context, protoMessage, repInfo);
    }

    /**
     * Digests the head salt, the message and the tail salt, each salt taken as UTF-8, as one
     * array. Each digest byte becomes two lowercase hex digits, so the result is 64 characters; a
     * single digit gets a leading 0, so 0x0a gives "0a". Null or empty input yields an empty
     * string.
     */
    private static String sha256Hex(byte[] protoMessage) {
        String sign = "";

        if (protoMessage != null && protoMessage.length != 0) {
            MessageDigest sha2 = null;
            try {
                sha2 = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                LogUtil.error("sha2 error");
                e.printStackTrace();
            }

            byte[] saltHead;
            try {
                saltHead = "YOUR_SIGN_SALT_HEAD".getBytes("UTF-8");

                byte[] saltTail = "YOUR_SIGN_SALT_TAIL".getBytes("UTF-8");
                sha2.update(concatBytes(saltHead, protoMessage, saltTail));
            } catch (UnsupportedEncodingException e) {
                LogUtil.error("sha2 error");
                e.printStackTrace();
            }

            byte[] digest = sha2.digest();

            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                String hex = Integer.toHexString(0xff & digest[i]);
                if (hex.length() < 2)
                    hexString.append(0);
                hexString.append(hex);
            }

            sign = hexString.toString();
        } else
            LogUtil.error("sha null protoBuffer data");
        return sign;
    }

    /**
     * Copies first into a buffer sized for all the arrays, then appends each array of rest in
     * order; lengths 3, 10 and 4 give a 17-byte array with the middle array at offsets 3 to 12.
     */
    private static byte[] concatBytes(byte[] first, byte[]... rest) {
        int totalLength = first.length;
        for (byte[] array : rest) {
            totalLength += array.length;
        }
        byte[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (byte[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    };

}
