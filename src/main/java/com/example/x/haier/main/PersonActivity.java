/*
 * Shows the personal-center screen: a collapsing header whose title snaps in as it collapses,
 * either the saved profile or a login prompt, and badges with counts of shop orders by state.
 * Every onResume rereads the "first_share" preferences through setUserInfo, and only when a name
 * and phone are stored does it ask the shop server for the order counts. One onClick dispatcher
 * sends taps to order lists, service tabs, web pages, QR scanning, online chat or logout, and
 * entries that need an account open the login dialog instead. A scanned service code comes back
 * through onActivityResult and opens a signed web page, and the back key needs two presses within
 * two seconds to quit.
 */
package com.example.x.haier.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.app.MyApp;
import com.example.x.haier.base.BaseActivity;
import com.example.x.haier.home.serve.ProductLibActivity;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.activity.AddressManageActivity;
import com.example.x.haier.shop.activity.MyOrderActivity;
import com.example.x.haier.shop.activity.ShouHouListActivity;
import com.example.x.haier.util.CameraOpenHelper;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.MD5;
import com.example.x.haier.util.MyActivityMgr;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.example.x.haier.views.dialog.ExitDialog;
import com.example.x.haier.views.dialog.ImageCodeDialog;
import com.example.x.haier.views.dialog.NeedLoginDialog;
import com.google.zxing.client.android.decode.CaptureActivity;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonActivity extends BaseActivity implements XNSDKListener {
    /**
     * Shared request code for the address, product-library and scanner screens, so
     * onActivityResult cannot tell their results apart and handles every RESULT_OK the same way.
     */
    public static final int REQUEST_CODE = 100;
    AppBarLayout mAppBarLayout;
    CollapsingToolbarLayout collapsingToolbarLayout;
    Toolbar toolbar;
    TextView mTvTitle;
    /**
     * Kept as the Context for the toasts in onActivityResult.
     */
    private Context me = this;
    private RelativeLayout ll_daifukuan, ll_daifahuo, ll_daishouhuo, ll_daipingjia, ll_shouhou;
    private TextView waitShip, waitPay, waitReceive, waitAppraise;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person);
        // All views must be looked up before the offset listener runs, because the listener writes
        // to mTvTitle.
        mAppBarLayout = (AppBarLayout) findViewById(R.id.mAppBarLayout);
        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mTvTitle = (TextView) findViewById(R.id.title);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollRangle = appBarLayout.getTotalScrollRange();
                if (verticalOffset == 0) {
                    mTvTitle.setAlpha(0.0f);
                } else {
                    // Math.round returns an int, so alpha is only ever 0 or 1: with a range of
                    // 300, an offset of -100 gives round(-0.33)=0 and alpha 0, an offset of -200
                    // gives round(-0.67)=-1, then abs(-10)/10=1, and at exactly -150 round(-0.5)
                    // is 0, so the title appears only past half the range.
                    float alpha = Math.abs(Math.round(1.0F * verticalOffset / scrollRangle) * 10) / 10;
                    mTvTitle.setAlpha(alpha);
                }
            }

        });
        ll_daifukuan = (RelativeLayout) findViewById(R.id.ll_daifukuan);
        ll_daifahuo = (RelativeLayout) findViewById(R.id.ll_daifahuo);
        ll_daishouhuo = (RelativeLayout) findViewById(R.id.ll_daishouhuo);
        ll_daipingjia = (RelativeLayout) findViewById(R.id.ll_daipingjia);
        ll_shouhou = (RelativeLayout) findViewById(R.id.ll_shouhou);
        waitShip = (TextView) findViewById(R.id.waitShipOrderNum);
        waitPay = (TextView) findViewById(R.id.waitPayOrderNum);
        waitReceive = (TextView) findViewById(R.id.waitReceiveOrderNum);
        waitAppraise = (TextView) findViewById(R.id.waitAppraiseOrderNum);
        // The badges start hidden and are shown only once the order-count response reports a count
        // that is neither empty nor "0".
        waitShip.setVisibility(View.GONE);
        waitPay.setVisibility(View.GONE);
        waitReceive.setVisibility(View.GONE);
        waitAppraise.setVisibility(View.GONE);

    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobEvent.onResume(this);
        // Called on every resume, so the profile and badges reflect a login or logout that
        // happened on another screen.
        setUserInfo();

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }

    /**
     * Decides between the profile block and the login prompt from the stored "username" and
     * "phone_number"; both must be non-empty, and other checks in this class use the "phone" key
     * instead.
     */
    private void setUserInfo() {
        LinearLayout ll_no_user_info = (LinearLayout) findViewById(R.id.ll_no_user_info);
        LinearLayout ll_user_info = (LinearLayout) findViewById(R.id.ll_user_info);
        TextView username = (TextView) findViewById(R.id.username);
        TextView user_phone = (TextView) findViewById(R.id.user_phone);
        Button login_app = (Button) findViewById(R.id.login_app);
        // The listener is set again on each resume, which only replaces the previous one.
        login_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplication(), LoginActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout boxExit = (LinearLayout) findViewById(R.id.exit);
        SharedPreferences sharedPre = getSharedPreferences("first_share", MODE_PRIVATE);
        String name = sharedPre.getString("username", "");
        String phone = sharedPre.getString("phone_number", "");
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
            username.setText(name);
            user_phone.setText(phone);
            ll_no_user_info.setVisibility(View.GONE);
            ll_user_info.setVisibility(View.VISIBLE);
            boxExit.setVisibility(View.VISIBLE);
            // Order counts are requested only for a displayed profile, and the request itself also
            // requires isLoginShop.
            getOrderListByCustomerUuid();
        } else {
            ll_no_user_info.setVisibility(View.VISIBLE);
            ll_user_info.setVisibility(View.GONE);
            boxExit.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the order-list operation for the current customer and store, then uses only the four
     * per-state counts from the reply to update the badges; it does nothing when isLoginShop is
     * false.
     */
    private void getOrderListByCustomerUuid() {
        if (isLoginShop()) {
            JsonParamHelper jsonparam = new JsonParamHelper(this);
            jsonparam.putOpeType(Constant.OPETYPE_GETORDERLISTBYCUSTOMERUUID);
            jsonparam.putParam("customerUuid", getCustomerUuid());
            jsonparam.putParam("storeUuid", getStoreUuid());
            jsonparam.putParam("nowPage", "0");
            jsonparam.putParam("pageShow", "0");
            jsonparam.putParam("state", "");
            OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
                @Override
                public void onResponse(String response) throws JSONException {
                    LogUtil.log(response);
                    JSONObject json = new JSONObject(response);
                    // getString throws JSONException when "return_code" or a count key is missing,
                    // leaving the badges unchanged.
                    if (json.getString("return_code").equals("0")) {
                        String waitShipOrderNum = json.getString("waitShipOrderNum");
                        String waitPayOrderNum = json.getString("waitPayOrderNum");
                        String waitReceiveOrderNum = json.getString("waitReceiveOrderNum");
                        String waitAppraiseOrderNum = json.getString("waitAppraiseOrderNum");
                        // The same rule is applied to each of the four counts: "3" shows a badge
                        // reading 3, while "" or "0" hides it.
                        if (!TextUtils.isEmpty(waitShipOrderNum) && !"0".equals(waitShipOrderNum)) {
                            waitShip.setVisibility(View.VISIBLE);
                            waitShip.setText(waitShipOrderNum);
                        } else {
                            waitShip.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(waitPayOrderNum) && !"0".equals(waitPayOrderNum)) {
                            waitPay.setVisibility(View.VISIBLE);
                            waitPay.setText(waitPayOrderNum);
                        } else {
                            waitPay.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(waitReceiveOrderNum) && !"0".equals(waitReceiveOrderNum)) {
                            waitReceive.setVisibility(View.VISIBLE);
                            waitReceive.setText(waitReceiveOrderNum);
                        } else {
                            waitReceive.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(waitAppraiseOrderNum) && !"0".equals(waitAppraiseOrderNum)) {
                            waitAppraise.setVisibility(View.VISIBLE);
                            waitAppraise.setText(waitAppraiseOrderNum);
                        } else {
                            waitAppraise.setVisibility(View.GONE);
                        }
                    } else if (json.getString("return_code").equals("51")) {
                        showNeedLoginDialog();
                    } else {
                        Toast.makeText(PersonActivity.this, json.getString("message"), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Routes taps by view id; the WebViewActivity intent is built up front and only the web-page
     * cases fill its "title" and "url" extras, while the scanner case replaces it.
     */
    public void onClick(View view) {
        String phoneNumber;
        SharedPreferences preferences = getSharedPreferences("first_share", MODE_PRIVATE);
        Intent intent = new Intent(getApplication(), WebViewActivity.class);

        switch (view.getId()) {
            // All three service-order entries end in goToServOrder; the two tab cases first store
            // which tab the service page should open on.
            case R.id.myOrderList:
                goToServOrder();
                break;
            case R.id.fwd_jxz:
                MyApp.sever_page_tab = 0;
                goToServOrder();
                break;
            case R.id.fwd_ywc:
                MyApp.sever_page_tab = 1;
                goToServOrder();
                break;
            // Each order entry passes a fixed "state" value to MyOrderActivity through goToOrder,
            // which checks the shop login itself.
            case R.id.ll_dingdan:
                goToOrder(0);
                break;
            case R.id.ll_daifukuan:
                goToOrder(1);
                break;
            case R.id.ll_daifahuo:
                goToOrder(4);
                break;
            case R.id.ll_daishouhuo:
                goToOrder(6);
                break;
            case R.id.ll_daipingjia:
                goToOrder(7);
                break;
            // After-sales uses the shop-login check, whereas the address, product, chat and
            // consultation entries check the stored "phone" instead.
            case R.id.ll_shouhou:

                if (isLoginShop()) {
                    Intent serverIntent = new Intent(getApplication(), ShouHouListActivity.class);
                    serverIntent.putExtra("skipType", 1);
                    startActivity(serverIntent);
                } else {
                    showNeedLoginDialog();
                }
                break;
            case R.id.my_x:
                phoneNumber = preferences.getString("phone", "");
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    Intent addressIntent = new Intent(getApplication(), AddressManageActivity.class);
                    startActivityForResult(addressIntent, REQUEST_CODE);
                } else {
                    showNeedLoginDialog();
                }
                break;
            case R.id.wypd:
                phoneNumber = preferences.getString("phone", "");
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    Intent productLibIntent = new Intent(getApplication(), ProductLibActivity.class);
                    productLibIntent.putExtra("setting", "setting");
                    startActivityForResult(productLibIntent, REQUEST_CODE);
                } else {
                    showNeedLoginDialog();
                }
                break;
            case R.id.qrCode:
                // When checkCamer returns false nothing happens here; any prompt comes from
                // CameraOpenHelper.
                if (checkCamer()) {
                    intent = new Intent(getApplication(), CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;
            case R.id.online_service:
                phoneNumber = preferences.getString("phone", "");
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    // The stored phone is passed as both the user id and the user name before the
                    // chat window opens.
                    Ntalker.getInstance().login(phoneNumber, phoneNumber, 0);
                    Ntalker.getInstance().startChat(getApplicationContext(), "YOUR_NTALKER_SETTING_ID", "在线客服", null, null, null);
                    // Registers this activity for chat callbacks only after startChat has been
                    // called.
                    Ntalker.getInstance().setSDKListener(this);
                } else {
                    showNeedLoginDialog();
                }
                break;
            case R.id.person_phone:
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is involved.
                Intent callPhone = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
                startActivity(callPhone);
                break;
            case R.id.about:
                Intent aboutIntent = new Intent(getApplication(), AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.activityEntered:
                phoneNumber = preferences.getString("phone", "");
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    intent.putExtra("title", "家电问诊");
                    // The phone number is appended to the query string as it stands, without URL
                    // encoding.
                    intent.putExtra("url", "https://service.example/portal/wenzhen/list?app_user_phone=" + phoneNumber + "&client_type=1");
                    startActivity(intent);
                } else {
                    showNeedLoginDialog();
                }
                break;
            case R.id.classroom:
                intent.putExtra("title", "家电课堂");
                intent.putExtra("url", "http://service.example/portal/ketang/go_index_2");
                startActivity(intent);
                break;
            case R.id.homeClass:
                intent.putExtra("title", "家电问诊");
                intent.putExtra("url", "http://www.baidu.com");
                startActivity(intent);
                break;
            case R.id.exit:
                // Confirming clears both preference files and opens LoginActivity; this activity
                // stays on the stack, and its next onResume shows the login prompt, while cancel
                // does nothing.
                ExitDialog.showDialog(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeUserInfo();
                        Intent intent = new Intent(getApplication(), LoginActivity.class);
                        startActivity(intent);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Reports whether scanning may start; on KitKat and later, permission handling is left to
     * CameraOpenHelper.checkPermission with this activity and request code 144.
     */
    private boolean checkCamer() {
        // Newer versions check the camera permission, older ones probe whether the camera can be opened
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return CameraOpenHelper.checkPermission(null, this, "android.permission.CAMERA", 144);
        } else {
            return CameraOpenHelper.cameraIsCanUse();
        }
    }

    /**
     * Service orders are shown as a tab of the main activity held by MyActivityMgr instead of a
     * new screen, so that activity must be registered there.
     */
    private void goToServOrder() {
        SharedPreferences loginInfo = getSharedPreferences("first_share", MODE_PRIVATE);
        String phoneNumber = loginInfo.getString("phone", "");
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            MyActivityMgr.getInstance().mainActivity.setTabViewsChange(2);
        } else {
            showNeedLoginDialog();
        }
    }

    /**
     * Opens MyOrderActivity filtered by the given state, or the login dialog when there is no shop
     * session.
     */
    private void goToOrder(int state) {
        if (isLoginShop()) {
            Intent intent = new Intent(getApplication(), MyOrderActivity.class);
            intent.putExtra("state", state);
            startActivity(intent);

        } else {
            showNeedLoginDialog();
        }
    }

    /**
     * Posts the customer-info operation with the customerUuid from "shop_share"; on a non-"0"
     * return code it shows the server's message, and nothing else is done with the reply.
     */
    private void getCustomerInfo() {
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(Constant.OPETYPE_GETCUSTOMERINFO);
        SharedPreferences sharedPre = getSharedPreferences("shop_share", MODE_PRIVATE);
        jsonparam.putParam("customerUuid", sharedPre.getString("customerUuid", ""));
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                JSONObject json = new JSONObject(response);
                if (json.getString("return_code").equals("0")) {
                    json.getString("customerInfo");
                } else {
                    Toast.makeText(PersonActivity.this, json.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Logout works by removing the shop session keys from "shop_share" and the account keys from
     * "first_share"; commit writes each file synchronously, so the next setUserInfo already sees
     * the cleared values.
     */
    private void removeUserInfo() {
        SharedPreferences sharedPre = getSharedPreferences("shop_share", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPre.edit();
        editor.remove("token");
        editor.remove("sessionId");
        editor.remove("storeUuid");
        editor.remove("customerUuid");
        editor.commit();
        SharedPreferences sharedPref = getSharedPreferences("first_share", MODE_PRIVATE);
        SharedPreferences.Editor editors = sharedPref.edit();
        editors.remove("phone");
        editors.remove("access_token");
        editors.remove("refresh_token");
        editors.remove("name");
        editors.remove("username");
        editors.remove("user_id");
        editors.remove("given_name");
        editors.remove("phone_number");
        editors.remove("phone_number_verified");
        editors.remove("created_at");
        editors.remove("updated_at");
        editors.commit();
    }

    /**
     * Shared by every entry that needs an account: the positive button opens LoginActivity and the
     * negative button only closes the dialog.
     */
    private void showNeedLoginDialog() {
        NeedLoginDialog.showDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loginintent = new Intent(getApplication(), LoginActivity.class);
                startActivity(loginintent);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Both dialog buttons have empty handlers here, so any behaviour comes from ImageCodeDialog
     * itself.
     */
    private void showImageCodeDialog() {
        ImageCodeDialog.showDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen launched with REQUEST_CODE that returns RESULT_OK ends up here, and only a
        // result whose JSON "type" is "checkService" leads to anything; other types are ignored
        // silently.
        if (resultCode == RESULT_OK) {
            // The "result" extra must be a JSON string, for example
            // {"type":"checkService","code":"0","data":{"url":...,"serviceid":...}}.
            String scanResult = data.getExtras().getString("result");
            try {
                JSONObject main = new JSONObject(scanResult);
                if (main.getString("type").equals("checkService")) {
                    // A non-"0" code shows the "message" carried in the scanned data instead of
                    // opening a page.
                    if (main.getString("code").equals("0")) {
                        String phoneNumber = getSharedPreferences("first_share", MODE_PRIVATE).getString("phone", "");
                        if (phoneNumber != null && !phoneNumber.isEmpty()) {
                            JSONObject datas = main.getJSONObject("data");
                            String url = datas.getString("url");
                            String serviceId = datas.getString("serviceid");
                            // Only the service portal's own pages get the phone and the signed key; another address is no service code
                            if (!url.matches("https?://service\\.example/.*")) {
                                // Throwing here lands in the catch below, so a foreign URL gets
                                // the same "wrong QR code" toast as malformed JSON or a missing
                                // key.
                                throw new JSONException("not a service page: " + url);
                            }
                            // Fill the placeholders of the scanned URL with phone, client type and signed key
                            url = url.replaceAll("\\$phone", phoneNumber).replaceAll("\\$type", "android");
                            // replaceAll treats its first argument as a regex, hence the escaped
                            // "$"; the key is an MD5 of the serviceid's MD5 joined with the salt
                            // string, so it changes with every service id.
                            url = url.replaceAll("\\$key", MD5.getMD5(MD5.getMD5(serviceId) + "YOUR_KEY_SALT"));
                            Log.i("serviceId", serviceId);
                            Intent intent = new Intent(getApplication(), WebViewActivity.class);
                            intent.putExtra("title", "服务推广");
                            intent.putExtra("url", url);
                            startActivity(intent);
                        } else {
                            showNeedLoginDialog();
                        }
                    } else {
                        Toast.makeText(me, main.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Every failure inside the try, parsing, missing keys or the URL check, ends in
                // this one toast asking for a proper service QR code.
                e.printStackTrace();
                Toast.makeText(me, "请扫描正确的服务二维码", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Static, so it is shared by all instances and outlives this activity until the process ends;
     * the Timer thread is what resets it.
     */
    private static Boolean isExit = false;

    /**
     * Back is always consumed here, so this screen never finishes through the default back
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click(); //调用双击退出函数
            result = true;
        }

        return result;
    }

    /**
     * The first press arms isExit for 2000 ms and the timer then disarms it and cancels itself; a
     * second press inside that window finishes the activity and ends the whole process with
     * System.exit(0).
     */
    private void exitBy2Click() {
        final Timer tExit;
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

            tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            finish();
            System.exit(0);
        }

    }

    /**
     * The chat callbacks other than onError are implemented with empty bodies, so incoming
     * messages and taps inside the chat window cause no action here.
     */
    @Override
    public void onChatMsg(boolean isSelf, String settingId, String userName, String msgContent, String msgTime, long time) {

    }

    @Override
    public void onUnReadMsg(String fromid, String msgid, String bodytext, String msgtext, int from) {

    }

    @Override
    public void onClickMatchedStr(String selected, String content) {

    }

    @Override
    public void onClickUrlorEmailorNumber(int type, String content) {

    }

    @Override
    public void onClickShowGoods(int type, int position, String name, String price, String imageUrl, String url, String id, String extra) {

    }

    /**
     * Chat SDK errors are only logged with their code under the "xiaoneng" tag; the user is not
     * told.
     */
    @Override
    public void onError(int eCode) {
        Log.i("xiaoneng", "XiaoNengonError: " + eCode);
    }
}
