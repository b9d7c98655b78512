package com.a.b.a.analytics;

import com.dorrobex.sdk.analytics.Result;

import org.json.JSONObject;

/**
 * Parse all the data server response.
 */
public class ResultParser {

	/**
	 * Parse String to JSON object.
	 * 
	 * @param data
	 *            the text to parse
	 * @return the parsed object, or null if it could not be parsed
	 */
	public static JSONObject parseJson(String data) {
		// Null input and malformed JSON both yield null; the parse error is only printed.
		JSONObject json = null;
		if (data != null) {
			try {
				json = new JSONObject(data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return json;
	}

	/**
	 * JSONObject To Result object.
	 */
	public static Result parseResult(String data) {
		Result result = null;
		JSONObject json = parseJson(data);
		if (json == null) {
			// Unparseable responses map to the shared Result.EMPTY, so this never returns null.
			result = Result.EMPTY;
		} else {
			// A missing status reads as 0.
			int statusCode = json.optInt("status");
			result = new Result(statusCode);
			JSONObject jsonObject = json.optJSONObject("result");
			if (jsonObject == null) {
				result.hasResult = false;
			} else {
				result.hasResult = true;

				// push defaults to true when absent, while update and closed default to false.
				result.push = jsonObject.optBoolean("push", true);
				result.update = jsonObject.optBoolean("update");
				result.closed = jsonObject.optBoolean("closed");
				result.version = jsonObject.optString("version");
				String closeTip = jsonObject.optString("closeTip", "");
				// org.json turns a JSON null into the string "null", which is replaced by the
				// built-in tip.
				result.closeTip = "null".equals(closeTip) ? "本应用该版本不再使用" : closeTip;
				String updateTip = jsonObject.optString("updateTip", "");
				result.updateTip = "null".equals(updateTip) ? "有新版本啦" : updateTip;
				result.source = jsonObject.optString("source");
				result.time = jsonObject.optString("time");
			}
		}
		return result;
	}
}
