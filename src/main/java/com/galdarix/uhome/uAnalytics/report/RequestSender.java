/*
 * Posts one encoded analytics payload to the log server and turns the outcome into a SendResult. A
 * send first needs isNetworkConnected, then records the send time, builds an SslHttpClient with
 * app ID, command and signature headers, and posts the bytes as an octet stream. Success needs a
 * non-null response, status 200 and a non-empty body; any other outcome is a failure.
 */
package com.galdarix.uhome.uAnalytics.report;

import android.content.Context;

import com.galdarix.uhome.uAnalytics.device.DeviceInfo;
import com.galdarix.uhome.uAnalytics.model.RequestInfo;
import com.galdarix.uhome.uAnalytics.model.SendResult;
import com.galdarix.uhome.uAnalytics.networkfactory.HttpResponse;
import com.galdarix.uhome.uAnalytics.networkfactory.HttpsClient;
import com.galdarix.uhome.uAnalytics.networkfactory.SslHttpClient;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

public class RequestSender {

	public static SendResult send(Context context, byte[] sendContent,
			RequestInfo requestInfo)  {
		SendResult sendResult;
		// Without a network no request is made and the result fails with "network error!".
		if (!DeviceInfo.isNetworkConnected(context)) {
			sendResult = new SendResult();
			sendResult.setSuccess(false);
			sendResult.setMessage("network error!");
			return sendResult;
		}
		// The send time is stored before the request, so a failed attempt also counts.
		Analytics.recordSendTime(context);// 本次上次时间存储
		SslHttpClient client = new SslHttpClient("https://analytics.example:6053");
		addHeaders(client, context, requestInfo);
		client.setMaxRetries(1);
		HttpResponse response = client.post("/logserver/usdklog",
				"application/octet-stream;charset=utf-8", sendContent);

		sendResult = new SendResult();
		sendResult.setSuccess(true);
		// A 200 reply with an empty body, for example, still counts as a failure.
		if (null == response) {
			sendResult.setSuccess(false);
			com.galdarix.library.common.log.Logger.warn("httpResponse is null");
		} else if (HttpURLConnection.HTTP_OK != response.getStatusCode()) {
			sendResult.setSuccess(false);
			com.galdarix.library.common.log.Logger.warn("httpResponse is not 200");
		} else if (null == response.getBody() || 0 == response.getBody().length) {
			sendResult.setSuccess(false);
			com.galdarix.library.common.log.Logger.warn("httpResponse body is null");
		}
		return sendResult;
	}

	private static void addHeaders(HttpsClient client, Context context,
			RequestInfo requestInfo) {
		// A copy of the headers kept only for the debug log.
		Map<String, String> httpheader = new HashMap<String, String>();
		client.addHeader("aid",
				DeviceInfo.getMetaDataValue(context, "U_ANALYTICS_APPID"));
		httpheader.put("aid",
				DeviceInfo.getMetaDataValue(context, "U_ANALYTICS_APPID"));
		client.addHeader("cmd", requestInfo.getType());
		httpheader.put("cmd", requestInfo.getType());
		client.addHeader("secretKey", requestInfo.getSign());
		// the secret key is masked so that it never reaches the log
		httpheader.put("secretKey", "******");
		com.galdarix.library.common.log.Logger.debug("http_head : " + httpheader);
	}
}
