/*
 * Signs a user in with a phone number and an SMS code, then turns that sign-in into stored tokens,
 * a user profile and a shop session through chained asynchronous requests. The code button starts
 * a Handler countdown and requests an SMS. The login view posts the code, and each successful
 * callback starts the next step: login, getToken, getUserInfo, then postAsynHttp, which ends with
 * finish(). The steps share the preferences field and the "first_share" store, so each step reads
 * what the step before it wrote. setView must run before any click, because it creates the
 * progress dialog that every request shows.
 */
package com.example.x.haier.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.app.MyApp;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.ProgressbarDialog;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.squareup.okhttp.Request;
import com.calbedor.ids.IDSEnvironment;
import com.calbedor.ids.IDSService;
import com.calbedor.ids.RegistThirdControlerListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Static handle set to the current instance in onCreate so other code can reach the open login
     * screen; nothing here clears it.
     */
    public static LoginActivity loginActivity = null;
    private EditText login_name,login_code;
    private TextView btn_getIdCode,privacyTxt;
    /**
     * Initialised to this instance at construction and used as the Context for toasts, the
     * progress dialog and the identity SDK.
     */
    private Context mContext = LoginActivity.this;

    /**
     * secend is decremented once per Handler tick and shown on the code button; minute adds extra
     * 60-second rounds while it is above zero; isCountDown blocks a second SMS request while a
     * countdown runs.
     */
    private int secend=60; //倒计时的秒数
    private int minute=0; //分钟
    private boolean isCountDown=false;
    private SharedPreferences preferences;
    /**
     * Written only by the identity SDK init callback: true when init completes without an
     * exception, false otherwise.
     */
    private boolean initFinish = false;
    private String userName;
    /**
     * login() acts only while this is true.
     */
    private boolean isNormalLogin = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginActivity = this;
        setView();
        initData();
        initStyle();
    }

    private void setView(){
        login_name=(EditText)findViewById(R.id.login_name);
        login_code=(EditText)findViewById(R.id.login_code);
        btn_getIdCode=(TextView)findViewById(R.id.btn_getIdCode);
        progressbarDialog = new ProgressbarDialog(mContext, R.style.MyDialog);
        progressbarDialog.setCanceledOnTouchOutside(false);
        privacyTxt=(TextView)findViewById(R.id.privacyTxt);
        // The two agreement titles in this text are clickable; LinkMovementMethod is needed or the
        // ClickableSpans never receive taps.
        privacyTxt.setText(getClickableSpan());
        privacyTxt.setMovementMethod(LinkMovementMethod.getInstance());
        btn_getIdCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected here; no phone format check is made, so any
                // non-empty text is sent as the number.
                if(login_name.getText().toString().isEmpty()){
                    Toast.makeText(LoginActivity.this,"请先输入正确的手机号",Toast.LENGTH_SHORT).show();
                }else if(!isCountDown){
                    // The flag is set before the first tick is posted, so a second tap during the
                    // countdown neither restarts it nor sends another SMS request.
                    isCountDown=true;
                    CountDown();
                    loginCode();
                }
            }
        });
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Both analytics agents pause and resume together, so their page timing matches the time
        // the screen is visible.
        MobclickAgent.onPause(this);//页面统计
        MobEvent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//页面统计
        MobEvent.onResume(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Page start and finish are reported under the class's simple name, covering onStart to
        // onStop.
        AnalyticsClient.get().onPageStart(this.getClass().getSimpleName());

    }
    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsClient.get().onPageFinish(this.getClass().getSimpleName());
    }
    /**
     * Handles the login and register views by id; it is public, returns void and takes a View, the
     * form Android needs for click handlers named in layout XML.
     */
    public void onClick(View v){
        switch (v.getId()){
            case R.id.login:
                login();
                break;
            case R.id.goregist:
                Intent goregist=new Intent(getApplication(),RegistActivity.class);
                startActivity(goregist);
                break;
        }
    }
    /**
     * 登录界面的spannablestring
     * @return
     */
    private SpannableString getClickableSpan() {
        // Index ranges are character offsets into this string: the first 8 characters are the
        // lead-in, the first bracketed title spans 8 to 20 (12 characters including both
        // brackets), and the second spans 20 to 30, the end of the 30-character string.
        SpannableString spanableInfo = new SpannableString("登录即代表您同意《示例注册用户服务协议》《用户注册隐私政策》");
        spanableInfo.setSpan(new UnderlineSpan(), 8, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each title gets three spans over the same range: an underline, a click handler that
        // opens WebViewActivity with "title" and "url" extras, and white text.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getApplication(), WebViewActivity.class);
                intent.putExtra("title", "示例注册用户服务条款");
                intent.putExtra("url", "http://account.example/html/terms-service-registered-users.html");
                startActivity(intent);
            }
        }, 8, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.WHITE), 8, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        spanableInfo.setSpan(new UnderlineSpan(), 20, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(getApplication(), WebViewActivity.class);
                intent.putExtra("title", "示例家电隐私权政策");
                intent.putExtra("url", "http://account.example/html/privacypolicy.html");
                startActivity(intent);
            }
        }, 20, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.WHITE), 20, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }
    /**
     * 调用trs初始化接口
     */
    public void initData() {
        // Starts the identity SDK asynchronously; the callback only records the outcome in
        // initFinish and logs it, and no sign-in step here waits for it.
        IDSService.init("YOUR_IDS_APP_KEY", "YOUR_IDS_PLATFORM", IDSEnvironment.IDSEnvProduction, "json", mContext, new RegistThirdControlerListener() {
            @Override
            public void onCompletion(String[] ret, Exception exception) {
                if (exception == null) {
                    initFinish = true;
                    // ret is read only for its length in this log line.
                    Log.e("tag", ret.length + "==length");
                } else {
                    initFinish = false;
                    Log.e("tag", exception.getMessage() + "==erro");
                }
            }

        });
    }

    /**
     * Drives the SMS countdown on the main thread: each message of type 1 lowers secend by one,
     * shows it with a trailing apostrophe and, while secend is still zero or above, posts the next
     * message one second later.
     */
    final Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    secend--;
                    // Starting from 60, the ticks show 59' down to 0'. The tick after 0' takes
                    // secend to -1 and falls to the else branch below.
                    btn_getIdCode.setText(secend+"'");
                    if (secend >= 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                        // When the count reaches 0 with minutes left, minute drops by one and
                        // secend restarts at 60, so the countdown continues for another round.
                        if(secend==0&&minute>0){
                            minute--;
                            secend=60;
                        }
                        isCountDown=true;
                    } else {
                        // Once secend goes below zero, the button becomes usable again, its prompt
                        // text returns and secend resets to 60 for the next request; with minute
                        // at 0 this happens about 61 seconds after the tap.
                        isCountDown=false;
                        btn_getIdCode.setText("获取验证码");
                        secend=60; //重置时间
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void CountDown(){
        // The first tick is posted one second after the tap, so the label first changes to 59'.
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);
    }

    private ProgressbarDialog progressbarDialog;
    private int delay;
    /**
     * 获取验证码
     */
    private void loginCode(){
        // The dialog is shown before the request and dismissed first thing in the callback, before
        // any parsing.
        progressbarDialog.show();
        final String phoneNum=login_name.getText().toString();
        Map<String, String> parames = new HashMap<>();
        parames.put("phone_number",phoneNum);
        OkHttpClientManager.postAsyn(Constant.HAIER_GET_SMS_CODE, parames, new MyResultCallback<String>(this) {

            @Override
            public void onResponse(String response) {
                progressbarDialog.dismiss();
                LogUtil.log(response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only a "type" of "success" counts as sent; a body that is not JSON, or that
                    // lacks type, ends in the catch with no toast.
                    if(json.getString("type").equals("success")){
                        Toast.makeText(mContext,"发送成功",Toast.LENGTH_LONG).show();
                        JSONObject data=json.getJSONObject("data");
                        // The server's delay value from the data object is kept in a field.
                        delay=data.getInt("delay");
                    }else{
                        Toast.makeText(mContext,"验证码发送失败，请稍后再试",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 手机号加短信验证码登录
     */
    private void login() {

        // Validates the phone and code locally before any network call; an empty field only shows
        // a toast.
        if(isNormalLogin){
            userName = login_name.getText().toString();
            String idCode=login_code.getText().toString();
            if(userName.isEmpty()){
                Toast.makeText(mContext, "请输入手机号", Toast.LENGTH_LONG).show();
            }else if(idCode.isEmpty()){
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_LONG).show();
            }else{
                progressbarDialog.show();
                Map<String, String> parames = new HashMap<>();
                parames.put("phone_number",userName);
                parames.put("sms_answer",idCode);
                parames.put("view","app");
                // Posts the phone, the SMS answer and a fixed view of "app"; success starts the
                // rest of the sign-in chain.
                OkHttpClientManager.postAsyn(Constant.HAIER_SUBIMT_SMS_CODE, parames, new MyResultCallback<String>(this) {

                    @Override
                    public void onResponse(String response) {
                        progressbarDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            if(json.getString("type").equals("success")){
                                // Stores the returned access and refresh tokens together with the
                                // phone, under both "phone" and "userPhone", in the "first_share"
                                // store.
                                preferences = getSharedPreferences("first_share", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("access_token", json.getString("accessToken"));
                                editor.putString("refresh_token", json.getString("refresh_token"));
                                editor.putString("phone",userName);
                                editor.putString("userPhone",userName);
                                // commit() writes synchronously, so getToken, which reads "phone"
                                // back from the store, sees the value just written.
                                editor.commit();
                                getToken();
                                MobclickAgent.onProfileSignIn(userName);//友盟统计用户登录
                            }else{
                                // getString throws when message is absent; that lands in the catch
                                // below and no toast is shown.
                                if(!json.getString("message").isEmpty()){
                                    Toast.makeText(mContext,json.getString("message"),Toast.LENGTH_LONG).show();
                                }else{
                                    Toast.makeText(mContext,"登录失败",Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * 获取服务器token，用于获取userInfo
     */
    public void getToken() {
        // The phone comes from the store rather than the field, so this step needs the value that
        // login() has already committed.
        String phone = getSharedPreferences("first_share", MODE_PRIVATE).getString("phone", "");
        // The phone is URI-encoded before it is appended as a query parameter.
        OkHttpClientManager.getAsyn(Constant.SERVE_GETTOKEN+"?phone="+Uri.encode(phone),
                new MyResultCallback<String>(this) {
                    @Override
                    public void onResponse(String response) throws JSONException {
                        if(!TextUtils.isEmpty(response)) {
                            JSONObject json = new JSONObject(response);
                            // Only errorCode "0" continues the chain; an empty body or any other
                            // code ends it silently, leaving the tokens from login() in place.
                            if("0".equals( json.getString("errorCode"))){
                                JSONObject jsonObj = json.getJSONObject("obj");
                                preferences = getSharedPreferences("first_share", MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                // Overwrites the login tokens with this server's token and
                                // refreshToken, so getUserInfo sends the newer access token.
                                editor.putString("access_token", jsonObj.getString("token"));
                                editor.putString("refresh_token", jsonObj.getString("refreshToken"));
                                editor.commit();
                                getUserInfo();

                            }
                        }
                    }
                });
    }

    /**
     * 获取用户信息，用于发送给商城服务器获取login-url
     */
    private void getUserInfo() {
        progressbarDialog.show();
        // Reads access_token through the preferences field, which getToken has just pointed at
        // "first_share"; if the key is missing, the header carries "Bearer " with an empty token.
        Request.Builder builder = new Request.Builder().addHeader("Authorization","Bearer "+preferences.getString("access_token",""))
                .url("https://account-api.example/userinfo");//构造request对象
        // Uses the get delegate with a prebuilt Request because this call needs the Authorization
        // header, which the plain URL form does not carry.
        OkHttpClientManager.getInstance().getGetDelegate().getAsyn(builder.build(),new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                progressbarDialog.dismiss();
                if(TextUtils.isEmpty(response)){
                    Toast.makeText(mContext,"获取用户信息失败",Toast.LENGTH_LONG).show();
                }else {
                    LogUtil.log(response);
                    try {
                        JSONObject userInfo = new JSONObject(response);
                        preferences = getSharedPreferences("first_share", MODE_PRIVATE);
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("name", userInfo.getString("name"));
                        editor.putString("username", userInfo.getString("username"));
                        // getLong and getBoolean throw when a key is missing or of the wrong type;
                        // the jump to the catch skips commit and postAsynHttp, so no part of the
                        // profile is saved.
                        editor.putLong("user_id", userInfo.getLong("user_id"));
                        editor.putString("given_name", userInfo.getString("given_name"));
                        editor.putString("phone_number", userInfo.getString("phone_number"));
                        editor.putBoolean("phone_number_verified", userInfo.getBoolean("phone_number_verified"));
                        editor.putLong("created_at", userInfo.getLong("created_at"));
                        editor.putLong("updated_at", userInfo.getLong("updated_at"));
                        editor.commit();
                        postAsynHttp();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 发送用户信息给商城服务器，获取login-url
     */
    private void postAsynHttp(){
        // Still reads "first_share" through the preferences field; a missing user_id is sent as
        // "0".
        String access_token = preferences.getString("access_token", "");
        long userId = preferences.getLong("user_id", 0L);
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putParam("access_token",access_token);//access_token 接口生成的access_token
        jsonparam.putParam("userId",userId+"");
        jsonparam.putParam("storeUuid", MyApp.storeUuid);
        jsonparam.putParam("ditchId",MyApp.ditchId);
        jsonparam.putParam("appId",MyApp.appId);
        jsonparam.putParam("appKey",MyApp.appKey);
        jsonparam.putParam("clientType",MyApp.clientType);
        jsonparam.putParam("currentUrl",MyApp.currentUrl);
        // Sets the operation type so the shop endpoint treats this request as a login.
        jsonparam.putOpeType(Constant.SHOP_LOGIN);

        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    // return_code is compared with equals on the raw JSON value, so only a string
                    // "51" or "0" matches; a numeric value is a different type and takes neither
                    // branch.
                    if(jsonObject.get("return_code").equals("51")){//需要跳转授权页面
                        final String url = (String) jsonObject.get("login_url");
                        // Opens login_url with ACTION_VIEW in whatever app handles it, posted
                        // through runOnUiThread, while this screen finishes.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        });

                    }else if(jsonObject.get("return_code").equals("0")){
                        //商城通信的sharedPreferences
                        preferences = getSharedPreferences("shop_share", MODE_PRIVATE);
                        // From here the preferences field points at "shop_share", and the token,
                        // session id, store and customer ids are saved there.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("token",jsonObject.get("token").toString());
                        editor.putString("sessionId",jsonObject.get("sessionId").toString());
                        editor.putString("storeUuid",jsonObject.get("storeUuid").toString());
                        editor.putString("customerUuid",jsonObject.get("customerUuid").toString());
                        editor.commit();
                    }
                    // finish() runs for every parsed response, including codes other than "0" and
                    // "51", but not when parsing or a missing key throws.
                    finish();//退出登录界面
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 测试
     */
    private void test(){
        // Writes a fixed phone into "userPhone" and sets isFirstIn to false in "first_share".
        preferences = getSharedPreferences("first_share", MODE_PRIVATE);
        SharedPreferences.Editor editor= preferences.edit();
        editor.putString("userPhone","13000000000");
        editor.putBoolean("isFirstIn", false);
        editor.commit();
    }
    /**
     * 解析登录返回信息并保存用户手机号
     * 目前用不到
     * @param response
     */
    private void LoginSMessage(String response) {
        // Expects code "200" and a data object. On success it saves the phone and isFirstIn false,
        // then reads coSessionId and sdToken and keeps the part of sdToken before the first
        // underscore. Any missing field lands in the catch.
        try {
            JSONObject res = new JSONObject(response);
            if (res.getString("code").equals("200")) {
                JSONObject data = res.getJSONObject("data");
                preferences = getSharedPreferences("first_share", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("userPhone", userName);
                editor.putBoolean("isFirstIn", false);
                editor.commit();
                Toast.makeText(mContext, "登录成功", Toast.LENGTH_LONG).show();
                String coSessionId = data.getString("coSessionId");
                String sdToken = data.getString("sdToken");
                String token = sdToken.split("_")[0];
                MobclickAgent.onProfileSignIn(userName);//友盟统计用户登录
            } else {
                Toast.makeText(mContext, "登录失败"+response, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化状态栏，将预留的View设置为状态栏的高度
     */
    private void initStyle() {
        // On KitKat the status bar becomes translucent. On Lollipop and later that flag is cleared
        // again so setStatusBarColor takes effect, and the layout is extended under a transparent
        // status bar.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //布局延伸到状态栏下
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // The navigation bar is set to black, independent of the transparent status bar.
            window.setNavigationBarColor(Color.BLACK);
        }

        // Runs after the window flags are set, so the placeholder is sized to cover the area that
        // the content now draws under.
        setStatusBarHeight(R.id.sys_statusBar);
    }
    /**
     * 代码动态改变状态栏的高度以达到沉浸式状态栏效果
     * @param viewId 状态栏占位布局的id
     */
    public void setStatusBarHeight(int viewId) {
        // Below KitKat the placeholder is left as the layout defines it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取系统空白占位区域
            LinearLayout linear_bar = (LinearLayout) findViewById(viewId);
            linear_bar.setVisibility(View.VISIBLE);
            int statusHeight = getStatusBarHeight();// 获取状态栏高度
            // The cast requires the placeholder's parent to be a LinearLayout; any other parent
            // type throws ClassCastException here.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linear_bar.getLayoutParams();
            params.height = statusHeight;// 设置高度
            linear_bar.setLayoutParams(params);
        }
    }
    /**
     * 沉浸式状态栏需要用到的
     *
     * @return
     */
    private int getStatusBarHeight() {
        // Looks up the platform's status_bar_height dimension by reflection and converts it to
        // pixels; any failure is printed and 0 is returned, which collapses the placeholder to
        // zero height.
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
