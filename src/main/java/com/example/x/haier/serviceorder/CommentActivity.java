/*
 * Shows a finished service order and lets the user rate it, then sends the rating to a server.
 * onCreate starts an async token request, binds the views and fills the order details from the
 * launching Intent. initData then asks the server for the change description, the charge and
 * whether the order is already rated. Three radio-group listeners store the user's choices in
 * selectEvaluateFlag, selectTrueFlag and selectSuggest. On submit, onClick validates those fields,
 * maps them to letter codes and posts them through MD5Requester with the token; success shows a
 * dialog and resets the form through initData.
 */
package com.example.x.haier.serviceorder;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.home.MD5Requester;
import com.example.x.haier.main.WebViewActivity;
import com.example.x.haier.util.AppInfoMgr;
import com.example.x.haier.util.ClearEditText;
import com.example.x.haier.util.ProgressbarDialog;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.example.x.haier.views.dialog.submitCommentDialog;
import com.example.x.haier.views.dialog.submitCommentDialogFail;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the back, fuwucuoshi and comment_submit clicks through its own onClick. The rating
 * choices live in fields shared between the listeners and that handler.
 */
public class CommentActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout sysStatusBar;
    private LinearLayout back;
    private ScrollView scrollView;
    private LinearLayout linerWeixiuId;
    private TextView txtServiceType;
    private TextView weixiuId;
    private RadioGroup rgpSelectEvaluate;
    private RadioButton selBest;
    private RadioButton selGood;
    private RadioButton selBad;
    private LinearLayout boxCp;
    private RadioGroup rgpSelectSuggest;
    private RadioButton chkFwtdc;
    private RadioButton chkFwjnc;
    private RadioButton chkSmbjs;
    private RadioButton chkSfbhl;
    private RadioButton chkFwzqc;
    private RadioButton chkQt;
    private ClearEditText editComment;
    private TextView txtChangeinfo;
    private TextView txtMustpay;
    private TextView txtPay;
    private RadioGroup rgpSelectTrue;
    private RadioButton selTrue;
    private RadioButton selNotTrue;
    private TextView commentSubmit;

    private SharedPreferences preferences;
    /**
     * Only the rgpSelectEvaluate listener writes this, and initData resets it. On submit 1 becomes
     * "Y", 2 becomes "M" and 3 becomes "N"; -1 stops the submit with a toast.
     */
    private int selectEvaluateFlag = -1;                         //-1:未定义，1：最满意，2：一般，3：差评
    /**
     * On submit 1 becomes "Y" and 2 becomes "N"; -1 stops the submit with a toast.
     */
    private int selectTrueFlag = -1;                             //-1:未定义，1：属实，2：不属实

    /**
     * Holds the server key of the chosen bad-review reason and is sent as chaping_yuanyin.
     * initData does not reset it.
     */
    private String selectSuggest = "";           //添加单选的值
    private String userPhone = "";
    private String orderId= "";
    /**
     * Read from the "first_share" preferences in getToken and sent as user_mobile on submit. The
     * userPhone value taken from the Intent is not what gets sent.
     */
    String phone;
    private LinearLayout linearCallphone;
    private ImageView imageBingxiang;
    private TextView textKongtiaoname;
    private TextView textServicename;
    private TextView textServicenum;
    private TextView textAdrassService;
    private ImageView imageView2;
    private TextView yuyueTimeService;

    /**
     * Created only in initData, and only when the order id is valid. It is shown while the order
     * info loads and again while a submit is in flight.
     */
    private ProgressbarDialog progressbarDialog;       //提示框

    PopupWindow mPopupWindow;
    /**
     * Stays null until getToken's callback receives errorCode "0". It is passed to MD5Requester as
     * it stands when submit is clicked.
     */
    String token;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. It must
     * also run before initData and setEvent, which use these fields.
     */
    private void assignViews() {
        sysStatusBar = (LinearLayout) findViewById(R.id.sys_statusBar);
        back = (LinearLayout) findViewById(R.id.back);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        linerWeixiuId = (LinearLayout) findViewById(R.id.liner_weixiuId);
        txtServiceType = (TextView) findViewById(R.id.txt_service_type);
        weixiuId = (TextView) findViewById(R.id.weixiuId);
        linearCallphone = (LinearLayout) findViewById(R.id.linear_callphone);
        imageBingxiang = (ImageView) findViewById(R.id.image_bingxiang);
        textKongtiaoname = (TextView) findViewById(R.id.text_kongtiaoname);
        textServicename = (TextView) findViewById(R.id.text_servicename);
        textServicenum = (TextView) findViewById(R.id.text_servicenum);
        textAdrassService = (TextView) findViewById(R.id.text_adrass_service);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        yuyueTimeService = (TextView) findViewById(R.id.yuyue_time_service);
        rgpSelectEvaluate = (RadioGroup) findViewById(R.id.rgp_selectEvaluate);
        selBest = (RadioButton) findViewById(R.id.sel_best);
        selGood = (RadioButton) findViewById(R.id.sel_good);
        selBad = (RadioButton) findViewById(R.id.sel_bad);
        boxCp = (LinearLayout) findViewById(R.id.box_cp);
        rgpSelectSuggest = (RadioGroup) findViewById(R.id.rgp_selectSuggest);
        chkFwtdc = (RadioButton) findViewById(R.id.chk_fwtdc);
        chkFwjnc = (RadioButton) findViewById(R.id.chk_fwjnc);
        chkSmbjs = (RadioButton) findViewById(R.id.chk_smbjs);
        chkSfbhl = (RadioButton) findViewById(R.id.chk_sfbhl);
        chkFwzqc = (RadioButton) findViewById(R.id.chk_fwzqc);
        chkQt = (RadioButton) findViewById(R.id.chk_qt);
        editComment = (ClearEditText) findViewById(R.id.edit_comment);
        txtChangeinfo = (TextView) findViewById(R.id.txt_changeinfo);
        txtMustpay = (TextView) findViewById(R.id.txt_mustpay);
        txtPay = (TextView) findViewById(R.id.txt_pay);
        rgpSelectTrue = (RadioGroup) findViewById(R.id.rgp_selectTrue);
        selTrue = (RadioButton) findViewById(R.id.sel_true);
        selNotTrue = (RadioButton) findViewById(R.id.sel_notTrue);
        commentSubmit = (TextView) findViewById(R.id.comment_submit);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs the analytics session pause with the activity lifecycle; onResume makes the
        // matching resume calls.
        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobEvent.onResume(this);
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Page tracking is keyed by the simple class name, here "CommentActivity". onStop reports
        // the finish under the same key.
        AnalyticsClient.get().onPageStart(getClass().getSimpleName());
    }
    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsClient.get().onPageFinish(getClass().getSimpleName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Starts the token request first so it has the most time to finish before the user can
        // submit. The views and data are set up after it.
        getToken();
        assignViews();
        initData();
        setEvent();
    }

    //获取token
    public void getToken(){
        // A missing "phone" entry yields "". The request then goes out with an empty phone
        // parameter.
        SharedPreferences sharedPreferences = getSharedPreferences("first_share", MODE_PRIVATE);
        phone = sharedPreferences.getString("phone", "");
        // The phone is appended to the query string as is, with no URL encoding.
        OkHttpClientManager.getAsyn(Constant.SERVE_GETTOKEN + "?phone="+ phone, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                if (!TextUtils.isEmpty(response)) {
                    Log.e(">>>>>", response);
                    JSONObject json = new JSONObject(response);
                    // Only errorCode "0" sets the token; any other code leaves it unchanged
                    // without a log. A missing key makes getString throw JSONException, which
                    // onResponse declares.
                    if ("0".equals(json.getString("errorCode"))) {
                        JSONObject jsonObj = json.getJSONObject("obj");
                        token=jsonObj.getString("token");
                        Log.e(">>>>>", token);
                    }
                }
            }
        });
    }

    /**
     * Called from onCreate and again after a successful submit. Each call clears the choices,
     * re-reads the Intent and reloads the server info.
     */
    private void initData() {
        //恢复初始状态
        selectEvaluateFlag = -1; //评价是否满意初始化
        selBad.setChecked(false);
        selGood.setChecked(false);
        selBest.setChecked(false);
        // Keeps the bad-review reasons hidden until the selBad listener shows them.
        boxCp.setVisibility(View.GONE); //隐藏差评选项
        editComment.setText("");  //清空输入框
        selectTrueFlag = -1;  // 属实初始化
        selTrue.setChecked(false);
        selNotTrue.setChecked(false);
        Intent intent = getIntent(); //由此取到订单列表的传值
        userPhone = intent.getStringExtra("phone");
         orderId = intent.getStringExtra("order_id");
        weixiuId.setText(orderId);

        // With a null or empty order id the activity finishes early. progressbarDialog is never
        // created and initNetData is not called.
        if (orderId == null || orderId.isEmpty()) {
            Toast.makeText(this,"错误的服务id",Toast.LENGTH_SHORT).show();
            finish();
        } else {
            textServicename.setText(intent.getStringExtra("servicename")); //设置服务单标题
            textServicenum.setText(intent.getStringExtra("gh"));        //设置服务单条编号
            textAdrassService.setText(intent.getStringExtra("address"));   //设置地址信息
            yuyueTimeService.setText(intent.getStringExtra("finish_time"));
            txtServiceType.setText(intent.getStringExtra("type"));
            //初始化进度条
            progressbarDialog = new ProgressbarDialog(this, R.style.MyDialog);
            progressbarDialog.setCanceledOnTouchOutside(false);
            progressbarDialog.show();

            initNetData();
        }
    }

    /**
     * Posts order_id and fills the charge and change description from the reply. All three keys
     * are read with getString, so one missing key throws and skips every later update; the catch
     * still dismisses the dialog.
     */
    private void initNetData() {
        Map<String, String> parames = new HashMap<>();
        parames.put("order_id", orderId);
        OkHttpClientManager.postAsyn("https://test-server.example/portal/fuwudan/getwowholeinfo", parames, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                Log.i("完成订单","====>"+response);
                try {
                    JSONObject object = new JSONObject(response);
                    String service_type_desc = object.getString("service_type_desc");  //服务改变描述
                    String oughtmoney = object.getString("oughtmoney");           //服务收费
                    String if_evaluate = object.getString("if_evaluate");         //是否已评价

                    if (service_type_desc != null && !service_type_desc.isEmpty()) {
                        txtChangeinfo.setText(service_type_desc);
                    } else {
                        Log.e("error", "未获取到service_type_desc");
                    }

                    if (oughtmoney != null && !oughtmoney.isEmpty()) {
                        // For example, an oughtmoney of "50" shows as "50 元".
                        txtPay.setText(oughtmoney + " 元");
                    } else {
                        Log.e("error", "未找到oughtmonley");
                    }
                    // When the server reports the order as already rated, the button text changes
                    // and clicks on it stop.
                    if ("已评价".equals(if_evaluate)) {
                        commentSubmit.setText("已评价");
                        commentSubmit.setClickable(false);
                    }

                    // The dialog is dismissed on both the success path and the parse-failure path,
                    // so the screen does not stay blocked.
                    progressbarDialog.dismiss();
                } catch (JSONException e) {
                    progressbarDialog.dismiss();
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * The three listeners only record choices in fields. Nothing is sent until the comment_submit
     * click.
     */
    private void setEvent() {
        rgpSelectEvaluate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Matches on button ids; an id that matches no button leaves the flag and the box
                // visibility as they were.
                if (checkedId == selBad.getId()) {
                    selectEvaluateFlag = 3;
                    boxCp.setVisibility(View.VISIBLE); //如果是差评则显示
                } else if (checkedId == selGood.getId()) {
                    selectEvaluateFlag = 2;
                    boxCp.setVisibility(View.GONE);  //检查到非差评则隐藏
                } else if (checkedId == selBest.getId()) {
                    selectEvaluateFlag = 1;
                    boxCp.setVisibility(View.GONE);  //检查到非差评则隐藏
                }
            }
        });

        rgpSelectTrue.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == selTrue.getId()) {
                    selectTrueFlag = 1;
                } else if (checkedId == selNotTrue.getId()) {
                    selectTrueFlag = 2;
                }
            }
        });

        rgpSelectSuggest.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each reason button maps to the server field key that is sent as chaping_yuanyin.
                if (checkedId == chkFwtdc.getId()) {
                    selectSuggest = "td_satis";
                } else if (checkedId == chkFwjnc.getId()) {
                    selectSuggest = "tec_satis";
                } else if (checkedId == chkSmbjs.getId()) {
                    selectSuggest = "If_yysj_zsdd";
                } else if (checkedId == chkSfbhl.getId()) {
                    selectSuggest = "if_fee_std_exe";
                } else if (checkedId == chkFwzqc.getId()) {
                    selectSuggest = "speed_satis";
                } else if (checkedId == chkQt.getId()) {
                    selectSuggest = "qual_satis";
                }
            }
        });

    }



    /**
     * Asks for the order's image path and opens it in WebViewActivity. This only happens when
     * errorCode is "0"; otherwise nothing is shown.
     */
    private void findYpddImage(){
        String url = Constant.SERVE_FINDYPDDIMAGE + "?orderId="+orderId;
        OkHttpClientManager.getAsyn(url, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                if(!TextUtils.isEmpty(response)) {
                    Log.e(">>>>>", response);
                    JSONObject json = new JSONObject(response);
                    if("0".equals(json.getString("errorCode"))){
                        JSONObject jsonObj = json.getJSONObject("obj");
                        String urlImage = jsonObj.getString("image_url");
                        Log.e(">>>>>", urlImage);
                        Intent intent = new Intent(CommentActivity.this.getApplication(), WebViewActivity.class);   //打开图片页面
                        // The full address is Constant.HAIER_MAIN_PORT followed by the returned
                        // image_url, joined by plain concatenation.
                        intent.putExtra("url", Constant.HAIER_MAIN_PORT + urlImage);
                        intent.putExtra("title", "一票到底");
                        startActivity(intent);
                    }
                }
            }
        });
    }
    //弹出显示图片的PopupWindow
    private void showImagePopupWindow(String url) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; ids not listed here fall to default and do nothing.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.fuwucuoshi:
                findYpddImage();
                break;

            case R.id.comment_submit:  //提交评价信息
                // This app token goes in the form as access_token. It is separate from the token
                // field, which is passed to MD5Requester.
                String access_token = AppInfoMgr.getInstance().getAppToken();
                String wo_id = orderId;
                String cus_remark = editComment.getText().toString();
                String user_mobile = phone;
                String satis_check;                                  //评价的分值
                // Each break inside this case leaves the switch, so a failed check sends no
                // request.
                if (selectEvaluateFlag == 1) {
                    satis_check = "Y";
                } else if (selectEvaluateFlag == 2) {
                    satis_check = "M";
                } else if (selectEvaluateFlag == 3) {
                    satis_check = "N";
                } else {
                    Toast.makeText(this, "请选择评价满意程度", Toast.LENGTH_LONG).show();
                    break;
                }
                String If_fwms_ss;                //服务描述是否属实
                if (selectTrueFlag == 1) {
                    If_fwms_ss = "Y";
                } else if (selectTrueFlag == 2) {
                    If_fwms_ss = "N";
                } else {
                    Toast.makeText(this, "请选择服务描述是否属实", Toast.LENGTH_LONG).show();
                    break;
                }
                String chaping_yuanyin = selectSuggest;                //差评原因
                // Checks run in this order: order id, then remark, then phone, then reason. The
                // remark and reason are required only for a bad review. For example, flag 3 with
                // text but no reason stops at the "must choose a reason" toast.
                if (wo_id == null || wo_id.isEmpty()) {
                    Toast.makeText(this, "工单号非法，请重新打开评论界面", Toast.LENGTH_LONG).show();
                    finish();
                    break;
                } else if ((cus_remark == null || cus_remark.isEmpty()) && selectEvaluateFlag == 3) {
                    Toast.makeText(this, "您必须填写评价内容", Toast.LENGTH_LONG).show();
                    break;
                } else if (user_mobile == null || user_mobile.isEmpty()) {
                    Toast.makeText(this, "工单手机号获取错误，请重新打开评论界面", Toast.LENGTH_LONG).show();
                    break;
                } else {
                    if (chaping_yuanyin == null || chaping_yuanyin.isEmpty()) {
                        if (selectEvaluateFlag == 3) {
                            Toast.makeText(this, "您必须选择差评原因", Toast.LENGTH_LONG).show();
                            break;
                        }
                        chaping_yuanyin = "";
                    }
                    //请求表单提交
                    commentSubmit.setEnabled(false);
                    //显示进度条
                    progressbarDialog.show();
                    commentSubmit.setText("正在提交...");
                    Map<String, String> parames = new HashMap<>();
                    parames.put("access_token", access_token);
                    parames.put("wo_id", wo_id);
                    parames.put("cus_remark", cus_remark);
                    parames.put("user_mobile", user_mobile);
                    parames.put("satis_check", satis_check);
                    parames.put("If_fwms_ss", If_fwms_ss);
                    parames.put("chaping_yuanyin", chaping_yuanyin);

                    Log.i("parames", parames.toString());
                    //网络请求
                    MD5Requester requester=new MD5Requester();
                    // The callback restores the button first, whatever the response holds, then
                    // parses the reply's code and msg.
                    requester.doMD5Request(this, Constant.SERVE_COMMENT,parames,token,new MyResultCallback<String>(this) {
                        @Override
                        public void onResponse(String response) {
                            progressbarDialog.dismiss();
                            commentSubmit.setEnabled(true);
                            commentSubmit.setText("立即提交");
                            Log.i(">>>", "" + response);
                            try {
                                JSONObject object = new JSONObject(response);
                                String status = object.getString("code");
                                String msg = object.getString("msg");

                                // The code is compared as the string "200". On success initData
                                // resets the form and reloads the server info, which may relabel
                                // the button as already rated.
                                if (status.equals("200")) {
                                    submitCommentDialog.showProgress(CommentActivity.this);
                                    initData();
                                } else {
                                    submitCommentDialogFail.showProgress(CommentActivity.this, msg);
                                }

                            } catch (JSONException e) {
                                // A malformed reply restores the button and shows a generic
                                // failure dialog instead of the server's msg.
                                progressbarDialog.dismiss();
                                commentSubmit.setEnabled(true);
                                commentSubmit.setText("立即提交");
                                e.printStackTrace();
                                submitCommentDialogFail.showProgress(CommentActivity.this, "服务器可能开了会儿小差，请稍候提交。");
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // A bgAlpha of exactly 1 clears FLAG_DIM_BEHIND; any other value, such as 0.5f, adds it.
        // The new alpha takes effect once setAttributes writes the parameters back to the window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }
}
