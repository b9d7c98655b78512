/*
 * Builds the JSON body for shop requests. The helper is itself the outer JSONObject. It holds a
 * nested "map" object that starts with the token and sessionId, either from the shop_share
 * preferences or passed in directly, and optionally a further nested "m" object. Callers add
 * business fields with putParam, set the operation with putOpeType, then call getParamsMap or
 * getObjectParamsMap. Both serialize the whole tree into the single form field "jsonParam".
 */
package com.example.x.haier.shop;

import android.content.Context;

import com.example.x.haier.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公共参数处理，统一增加公共请求参数
 */
public class JsonParamHelper extends JSONObject {
    public JSONObject mapJson = new JSONObject();
    public JSONObject mJson = new JSONObject();

    public JsonParamHelper(Context context) {
        try {
            // mapJson is attached by reference before it is filled, so everything put into it
            // later, including through putParam, still shows up when this object is serialized.
            put("map", mapJson);
            // A missing preference yields an empty string, so the token and sessionId keys are
            // always present.
            mapJson.put("token", context.getSharedPreferences("shop_share", Context.MODE_PRIVATE).getString("token", ""));
            mapJson.put("sessionId", context.getSharedPreferences("shop_share", Context.MODE_PRIVATE).getString("sessionId", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JsonParamHelper(Context context, boolean flag) {
        try {
            put("map", mapJson);
            mapJson.put("token", context.getSharedPreferences("shop_share", Context.MODE_PRIVATE).getString("token", ""));
            mapJson.put("sessionId", context.getSharedPreferences("shop_share", Context.MODE_PRIVATE).getString("sessionId", ""));
            // Only this constructor nests mJson inside map; with the other constructors, values
            // added through putMParam never reach the serialized output.
            mapJson.put("m", mJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JsonParamHelper(String token, String sessionId) {
        try {
            put("map", mapJson);
            mapJson.put("token", token);
            mapJson.put("sessionId", sessionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject putParam(String key, Object value) {
        try {
            mapJson.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mapJson;
    }

    public JSONObject putMParam(String key, Object value) {
        try {
            mJson.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mJson;
    }

    public void putOpeType(String value) {
        try {
            put("opeType", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public Map<String, String> getParamsMap() {
        Map<String, String> parames = new HashMap<>();
        // toString is taken at call time, so every parameter must be added before this call to be
        // sent.
        parames.put("jsonParam", this.toString());
        LogUtil.log(">>参数>>" + new JSONObject(parames).toString());
        return parames;
    }

    public Map<String, Object> getObjectParamsMap() {
        Map<String, Object> parames = new HashMap<>();
        parames.put("jsonParam", this.toString());
        return parames;
    }
}
