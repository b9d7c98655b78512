/*
 * Shop-login screen that shows the stored credentials and exchanges the user-centre login for a
 * shop session. onResume reloads both preference files and refreshes the text. The login button
 * checks for a user-centre access_token and userId, then posts a JsonParamHelper body with the
 * shop login opeType. A response code of "51" opens the returned login_url in an external viewer,
 * while "0" saves the new shop token, sessionId, storeUuid and customerUuid into shop_share.
 * Either way the server message is toasted, the text refreshed and the screen closed.
 */
package com.example.x.haier.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.app.MyApp;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.main.LoginActivity;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginShopActivity extends BaseTopBarActivity {
    private TextView tv;
    String token, sessionId, customerUuid;
    long userId;
    /**
     * sharedPreferences is first_share, holding the user-centre access_token and user_id;
     * preferences is shop_share, holding the shop session that JsonParamHelper reads.
     */
    SharedPreferences sharedPreferences, preferences;
    String access_token;

    @Override
    protected int getContentView() {
        return R.layout.content_test;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("商城登录验证");
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        tv = (TextView) findViewById(R.id.test_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loaded here rather than in init so that returning from LoginActivity or the browser
        // re-reads values written elsewhere before setText runs.
        sharedPreferences = getSharedPreferences("first_share", Context.MODE_PRIVATE);
        preferences = getSharedPreferences("shop_share", Context.MODE_PRIVATE);
        setText();
    }

    public void setText() {
        access_token = sharedPreferences.getString("access_token", "");
        userId = sharedPreferences.getLong("user_id", 0);
        token = preferences.getString("token", "");
        sessionId = preferences.getString("sessionId", "");
        customerUuid = preferences.getString("customerUuid", "");
        tv.setText("accessToken:\n" + access_token + "\n" + "userId:\n" + userId + "\ntoken:\n" + token + "\nsessionId:\n" + sessionId + "\ncustomerUuid:\n" + customerUuid);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.login) {
            postAsynHttp();
        } else if (v.getId() == R.id.closs) {
            finish();
        }
    }

    private void postAsynHttp() {
        // userId 0 is the getLong default, meaning no user_id is stored; either missing value
        // sends the user to the user-centre login instead of posting.
        if (userId == 0 || TextUtils.isEmpty(access_token)) {
            Toast.makeText(getApplicationContext(), "未登录用户中心", Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // The helper already carries any token and sessionId from an earlier shop session; the
        // fields below are added beside them inside map.
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putParam("access_token", access_token);
        // Sent as a string, e.g. 1024 becomes "1024".
        jsonparam.putParam("userId", userId + "");
        jsonparam.putParam("storeUuid", MyApp.storeUuid);
        jsonparam.putParam("ditchId", MyApp.ditchId);
        jsonparam.putParam("appId", MyApp.appId);
        jsonparam.putParam("appKey", MyApp.appKey);
        jsonparam.putParam("clientType", MyApp.clientType);
        jsonparam.putParam("currentUrl", MyApp.currentUrl);
        jsonparam.putOpeType(Constant.SHOP_LOGIN);

        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String message = jsonObject.getString("message");
                    // return_code is compared to a string with equals, so it only matches when the
                    // server sends it as a JSON string; any other code skips both branches but
                    // still gets the toast and the finish.
                    if (jsonObject.get("return_code").equals("51")) {
                        final String url = (String) jsonObject.get("login_url");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        });
                    } else if (jsonObject.get("return_code").equals("0")) {
                        // commit writes synchronously, so the setText posted below already reads
                        // the new values.
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putString("token", jsonObject.get("token").toString());
                        edit.putString("sessionId", jsonObject.get("sessionId").toString());
                        edit.putString("storeUuid", jsonObject.get("storeUuid").toString());
                        edit.putString("customerUuid", jsonObject.get("customerUuid").toString());
                        edit.commit();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                            setText();
                        }
                    });
                    // Called straight after posting the runnable; the toast uses the application
                    // context, so it still shows once the activity is gone. A JSONException, e.g.
                    // a missing message, skips all of this and leaves the screen open.
                    LoginShopActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void ecoToLogin() {
        Map<String, String> parames = new HashMap<>();
        parames.put("access_token", getSharedPreferences("first_share", Context.MODE_PRIVATE).getString("access_token", ""));
        parames.put("userId", getSharedPreferences("first_share", Context.MODE_PRIVATE).getLong("user_id", 0) + "");
        parames.put("storeUuid", MyApp.storeUuid);
        parames.put("ditchId", MyApp.ditchId);
        parames.put("appId", MyApp.appId);
        parames.put("appKey", MyApp.appKey);
        parames.put("clientType", MyApp.clientType);
        parames.put("currentUrl", MyApp.currentUrl);
        // Unlike postAsynHttp, this sends flat form fields to the URL built from BASE_URL_SHOP
        // plus SHOP_LOGIN, without the jsonParam wrapper or the shop token.
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP + Constant.SHOP_LOGIN, parames, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                if (TextUtils.isEmpty(response)) {
                    Toast.makeText(LoginShopActivity.this, "2222222", Toast.LENGTH_LONG).show();
                } else LogUtil.log(response);
            }
        });

    }
}
