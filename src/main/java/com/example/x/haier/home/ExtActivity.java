/*
 * Runs a form for requesting an extended warranty service appointment, with a second tab showing a
 * web page in an embedded WebView. onCreate binds the views, seeds defaults and the about page,
 * closes the screen unless a phone number is stored, and wires the tab and warranty-term radio
 * groups. Brand, main category and sub category come back from other activities in
 * onActivityResult under request codes 10, 11 and 12; the address comes from a dialog, the date
 * from a date dialog and the time slot from a wheel popup filled by a server call. serviceSubmit
 * checks these shared fields in a fixed order, posts them, and on success clears the form and
 * reruns initData.
 */
package com.example.x.haier.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.entity.Brands;
import com.example.x.haier.entity.Prod;
import com.example.x.haier.main.LoginActivity;
import com.example.x.haier.main.WebViewActivity;
import com.example.x.haier.util.AppInfoMgr;
import com.example.x.haier.util.ClearEditText;
import com.example.x.haier.util.ProgressbarDialog;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.example.x.haier.views.WheelView;
import com.example.x.haier.views.dialog.ChangeAddressDialog;
import com.example.x.haier.views.dialog.DoubleDatePickerDialog;
import com.example.x.haier.views.dialog.NeedLoginDialog;
import com.example.x.haier.views.dialog.outTimeDialog;
import com.example.x.haier.views.dialog.submitDialog;
import com.example.x.haier.views.dialog.submitDialogFail;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.squareup.okhttp.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener and routes clicks by view id; the confirm and cancel
 * buttons of the time-slot popup are attached to it in initPopWindow.
 */
public class ExtActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout back;
    private ClearEditText service_area;
    private ClearEditText serviceArea;
    /**
     * Text of the chosen warranty term, sent as require_service_desc. initData sets it to the
     * 4-year text and the radio listener in setEvent changes it.
     */
    private String strYanbao;
    private Calendar calendar;
    // 记录提交预约时选择的地址
    private String selectAddress;
    //记录预约页面显示的地址
    private String displayAddress;
    /**
     * Label of the wheel item last scrolled to. Each new popup resets it to null, so the confirm
     * button falls back to normal_time when the wheel was not moved.
     */
    private String time;// 时间段
    /**
     * First slot label of the current popup, or the text 请选择其他日期 when the server returned no
     * slots; the confirm handler compares against that text to clear the slot.
     */
    private String normal_time;
    private TextView order_time,service_time;
    private TextView serviceSubmit;
    private TextView date,serviceDetailAddress;
    //是否可以弹出时间段选择窗口
    private boolean canShowTimeSelectWindow = true;
    /**
     * Rebuilt on each slot reply and null until the first one, so the popup's confirm and cancel
     * branches in onClick only run once a popup exists.
     */
    private PopupWindow mPopupWindow;
    private View popupView;
    // 记录选择的时间段
    private String select_date_value,dateValue;
    //设备相关的参数
    private String brand_id,prod_id,sub_prod_id = null;
    private ArrayList<Brands> machines;
    //品类页面数据
    private ArrayList<Prod> prodData;
    // 选择年月日, 默认值是今天的日期
    private int selectYear;
    /**
     * Month 1 to 12, one more than Calendar.MONTH; orderTimes subtracts one again before passing
     * it to the date dialog.
     */
    private int selectMonth;
    private int selectDay;

    // 品牌 大类 子类 提交按钮 服务地址 等控件
    private TextView serviceBrand,serviceMain,serviceSub,service_submit,service_brand,service_main,service_sub,citys;
    private ClearEditText tel,name;

    /**
     * Shown while a submission is in flight. Touching outside does not cancel it, so it stays up
     * as long as the submit button is disabled.
     */
    private ProgressbarDialog progressbarDialog;

    private TextView btnExtPrice;

    //状态栏
    private LinearLayout sysStatusBar;

    //保修扩展或关于的页签
    private RadioGroup grpExtTab;
    private RadioButton rdoExtTabService,rdoExtTabAbout;
    private TextView grpExtTabServiceLine,grpExtTabAboutLine;
    private ScrollView boxService;
    private LinearLayout serviceBrandName,serviceMainName,serviceSubName;
    private WebView webAbout;

    private RadioGroup rgpSelectEvaluate;
    private RadioButton sel4y,sel5y,sel6y;
    private LinearLayout serviceName,serviceTel,serviceAddress,serviceDate,serviceTime;
    private TextView btn_ext_price;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exts);

        // setView must run before initData, which checks sel4y and configures webAbout; both
        // fields would still be null otherwise.
        setView();
        initData();


        // If no phone is stored, the login dialog appears on top of the form and both of its
        // buttons finish this activity.
        showNeedLoginDialog();

        // Attached after initData, so the first sel4y.setChecked(true) does not reach the
        // listener, which is why initData sets strYanbao directly.
        setEvent();
    }


    private void setEvent(){
//监听延保
        rgpSelectEvaluate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Maps the checked term to the text sent as require_service_desc; any other id
                // leaves strYanbao as it was.
                switch (checkedId){
                    case R.id.sel_4y:
                        strYanbao = "购买4年延保";
                        break;
                    case R.id.sel_5y:
                        strYanbao = "购买5年延保";
                        break;
                    case R.id.sel_6y:
                        strYanbao = "购买6年延保";
                        break;
                }
            }
        });

        //监听服务和关于的页签变化
        grpExtTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Only one of boxService and webAbout is visible at a time. The active tab gets
                // the actionbar-coloured underline and blue text, the other gets the mysevice
                // underline and grey text.
                switch (checkedId){
                    case R.id.rdo_extTab_service:
                        grpExtTabServiceLine.setBackgroundResource(R.color.actionbar);
                        grpExtTabAboutLine.setBackgroundResource(R.color.mysevice);
                        rdoExtTabService.setTextColor(Color.rgb(10,119,201));
                        rdoExtTabAbout.setTextColor(Color.rgb(153,153,153));
                        boxService.setVisibility(View.VISIBLE);
                        webAbout.setVisibility(View.GONE);
                        break;
                    case R.id.rdo_extTab_about:
                        grpExtTabAboutLine.setBackgroundResource(R.color.actionbar);
                        grpExtTabServiceLine.setBackgroundResource(R.color.mysevice);
                        rdoExtTabAbout.setTextColor(Color.rgb(10,119,201));
                        rdoExtTabService.setTextColor(Color.rgb(153,153,153));
                        boxService.setVisibility(View.GONE);
                        webAbout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

    }


    private void initData(){
        // Set directly because the radio listener is not attached on the first call. After a
        // successful submit the listener is attached, and if another term was checked, setChecked
        // fires it with this same text.
        strYanbao = "购买4年延保";
        sel4y.setChecked(true);

        // Today's date becomes the default shown by the date dialog. The month is stored 1-based,
        // so January is 1.
        selectYear = Calendar.getInstance().get(Calendar.YEAR);
        selectMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        selectDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        WebSettings webSettings = webAbout.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // The page is reloaded on every initData call, which includes the call after each
        // successful submit.
        webAbout.loadUrl("http://service.example/app/portal/yanbao/go_search_h5_2");
        // Links clicked in the page stay inside webAbout through the client class at the end of
        // this activity.
        webAbout.setWebViewClient(new webViewClient());
    }

    private void setView(){
        // Binds every widget field by id; all later methods assume these lookups succeeded.
        service_submit = (TextView) findViewById(R.id.service_submit);
        service_area = (ClearEditText) findViewById(R.id.service_area);
        tel = (ClearEditText) findViewById(R.id.tel);
        name = (ClearEditText) findViewById(R.id.name);
        service_time =(TextView) findViewById(R.id.time);
        order_time = (TextView) findViewById(R.id.date);
        // citys shows the readable address built in the address dialog callback, not the form that
        // is submitted.
        citys =(TextView) findViewById(R.id.service_detail_address);
        service_brand =(TextView) findViewById(R.id.service_brand);
        service_main =(TextView) findViewById(R.id.service_main);
        service_sub =(TextView) findViewById(R.id.service_sub);


        // 初始化提交进度对话框
        progressbarDialog = new ProgressbarDialog(this, R.style.MyDialog);
        progressbarDialog.setCanceledOnTouchOutside(false);

        //延保价格
        btn_ext_price =(TextView)findViewById(R.id.btn_ext_price);

        //状态栏
        sysStatusBar = (LinearLayout) findViewById(R.id.sys_statusBar);

        back = (LinearLayout) findViewById(R.id.back);

        //保修扩展或关于的页签
        grpExtTab = (RadioGroup) findViewById(R.id.grp_extTab);
        rdoExtTabService = (RadioButton) findViewById(R.id.rdo_extTab_service);
        rdoExtTabAbout = (RadioButton) findViewById(R.id.rdo_extTab_about);
        grpExtTabServiceLine = (TextView) findViewById(R.id.grp_extTab_service_line);
        grpExtTabAboutLine = (TextView) findViewById(R.id.grp_extTab_about_line);
        boxService = (ScrollView) findViewById(R.id.box_service);
        serviceBrandName = (LinearLayout) findViewById(R.id.service_brand_name);
        serviceMainName = (LinearLayout) findViewById(R.id.service_main_name);
        serviceSubName = (LinearLayout) findViewById(R.id.service_sub_name);

        rgpSelectEvaluate = (RadioGroup) findViewById(R.id.rgp_selectEvaluate);
        sel4y = (RadioButton) findViewById(R.id.sel_4y);
        sel5y = (RadioButton) findViewById(R.id.sel_5y);
        sel6y = (RadioButton) findViewById(R.id.sel_6y);

        serviceName = (LinearLayout) findViewById(R.id.service_name);
        serviceTel = (LinearLayout) findViewById(R.id.service_tel);
        serviceAddress = (LinearLayout) findViewById(R.id.service_address);
        serviceDate = (LinearLayout) findViewById(R.id.service_date);
        serviceTime = (LinearLayout) findViewById(R.id.service_time);

        webAbout = (WebView) findViewById(R.id.web_about);

    }

    //判断是否登录
    private void showNeedLoginDialog(){
        // Login state is read from the first_share preferences; an absent or empty phone counts as
        // logged out.
        SharedPreferences mSP = ExtActivity.this.getSharedPreferences(
                "first_share", MODE_PRIVATE);
        String userPhone = mSP.getString("phone", "");

        if (userPhone == null || userPhone.isEmpty() || userPhone.equals("")){
            NeedLoginDialog.showDialog(ExtActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //如果去登录
                    Intent intent = new Intent(ExtActivity.this, LoginActivity.class);
                    // The form is finished rather than kept, so leaving the login screen does not
                    // come back here.
                    startActivity(intent);
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //如果取消登录
                    finish();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Request codes 10, 11 and 12 passed to startActivityForResult here are matched again in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.service_brand_name:
                Intent service_brand_intent = new Intent(ExtActivity.this, ListMachineActivity.class);
                startActivityForResult(service_brand_intent, 10);
                break;
            case R.id.service_main_name:
                String brand_name = service_brand.getText().toString();
                // The brand text returned under request 10 is mapped to a fixed id. Any other text
                // leaves brand_id at its previous value, which is null before the first match, and
                // that value is passed to BrandActivity unchanged.
                if (brand_name.equals("海尔")){
                    brand_id = "BRAND0021";
                }else if (brand_name.equals("卡萨帝")){
                    brand_id = "BRAND0001";
                }else if (brand_name.equals("统帅")){
                    brand_id = "BRAND0016";
                }

                Intent service_main_intent = new Intent(ExtActivity.this, BrandActivity.class);
                service_main_intent.putExtra("brand_id",brand_id);
                service_main_intent.putExtra("from_page","yanbao");
                startActivityForResult(service_main_intent, 11);

                break;
            case R.id.service_sub_name:
                // prod_id is set only by the request 11 result and reset to null after a
                // successful submit, so the sub category list opens only after a main category is
                // picked.
                if (prod_id == null){
                    Toast.makeText(ExtActivity.this,"请选择产品大类",Toast.LENGTH_SHORT).show();
                }else {
                    Log.i("子类数据",""+prodData);
                        Intent service_sub_intent = new Intent(ExtActivity.this, ProdActivity.class);
                        service_sub_intent.putExtra("brand_id", brand_id);
                        service_sub_intent.putExtra("prod_id", prod_id);
                        service_sub_intent.putExtra("from_page", "yanbao");
                        startActivityForResult(service_sub_intent, 12);

                }
                break;
            case R.id.service_address:
                ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(this);
                // The dialog opens preset to 北京 and 东城区; the listener below is what receives the
                // saved choice.
                mChangeAddressDialog.setAddress("北京", "东城区", " ");
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {

                    //点击保存按钮执行方法
                    @Override
                    public void onClick(String province, String city, String area) {
                        // A placeholder text at any level means that level was left unchosen, so
                        // nothing is stored.
                        if (province.equals("省份") || city.equals("请选择")
                                || "请选择".equals(area)) {
                            // 当三个中有一个为空，重新编辑
                            Toast.makeText(ExtActivity.this, "请重新选择服务地址",
                                    Toast.LENGTH_SHORT).show();

                        } else {
                            // For these regions the second level is treated as the city and the
                            // area is dropped: 北京, 东城区 gives the display 北京市 东城区 and the submitted
                            // 北京 东城区. Otherwise 山东, 青岛, 崂山区 gives 山东省 青岛市 崂山区 and 山东 青岛 崂山区.
                            if (province.equals("北京") || province.equals("重庆")
                                    || province.equals("天津") || province.equals("上海")
                                    || province.equals("香港") || province.equals("澳门")
                                    || province.equals("台湾")) {
                                displayAddress = province + "市 " + city;
                                selectAddress = province + " " + city;

                            } else {
                                displayAddress = province + "省 " + city + "市 " + area;
                                selectAddress = province + " " + city+ " " + area;
                            }
                            // Only the display form is shown. selectAddress is what serviceSubmit
                            // checks and sends as region_name.
                            citys.setText(displayAddress);
                        }
                    }
                });
                break;
            case R.id.service_date:
                orderTimes();
                break;
            case R.id.service_time:
                timeData();
                break;
            case R.id.service_submit:
                serviceSubmit();
                break;
            case R.id.btn_ext_price:
                // Opens the price page in WebViewActivity, passing the title and url as extras.
                Intent intent = new Intent(ExtActivity.this, WebViewActivity.class);
                intent.putExtra("title", "延保");
                intent.putExtra("url", "http://service.example/app/portal/yanbao/go_search_app");
                startActivity(intent);
                break;
            case R.id.text_cancle_selecttime:
                mPopupWindow.dismiss();
                break;
            case R.id.text_makesure_selecttime:
                // normal_time holds this text only when the slot list was empty. Confirming then
                // clears the slot, so submit reports a missing time.
                if (normal_time.equals("请选择其他日期")) {
                    service_time.setText("");
                    mPopupWindow.dismiss();
                    select_date_value = "";
                } else {
                    // If the wheel was never scrolled, time is still null from initPopWindow and
                    // the first slot label is shown. select_date_value already holds the first
                    // slot's value, so the shown label and the submitted value agree.
                    if (time == null || time.isEmpty()) {
                        time = normal_time;
                    }
                    service_time.setText("" + time);
                    // Dismissing runs the popup's dismiss listener, which makes timeData usable
                    // again.
                    mPopupWindow.dismiss();
                }

                break;


        }

    }

    private void orderTimes(){
        // 当年月日为0，说名需要传递今天的日期显示到时间对话框
        // 获取当前年月日
        calendar = Calendar.getInstance();
        // selectYear is 0 only after the retry button of outTimeDialog resets it, so the picker
        // reopens on today instead of on the rejected date.
        if (selectYear == 0) {
            selectYear = calendar.get(Calendar.YEAR);
            selectMonth = calendar.get(Calendar.MONTH) + 1;
            selectDay = calendar.get(Calendar.DAY_OF_MONTH);

        }
        // datepickerdialog 显示时间对话框，当时间被设置时被调用onDateSet会被调用
        DoubleDatePickerDialog twoDatePickerDialog = new DoubleDatePickerDialog(
                ExtActivity.this, 0,
                new DoubleDatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker startDatePicker,
                                          int startYear, int startMonthOfYear,
                                          int startDayOfMonth) {
                        // Formats the picked date without zero padding: year Y, month index 2 and
                        // day 5 give Y-3-5. This text is what the slot request and the submission
                        // send.
                        String textString = String.format("%d-%d-%d", startYear,
                                startMonthOfYear + 1, startDayOfMonth);
                        // Stored before validation, so a rejected pick still replaces these
                        // fields; serviceSubmit compares them with today again.
                        selectYear = startYear;
                        selectMonth = startMonthOfYear + 1;
                        selectDay = startDayOfMonth;
                        // 服务时间不允许选择今天以前的日期
                        if (selectYear < Calendar.getInstance().get(
                                Calendar.YEAR)) {
                            // Every rejection branch shows the same dialog. Its first button
                            // resets selectYear and reopens the picker on today; its second opens
                            // the phone dialer with a fixed number.
                            outTimeDialog.showDialog(ExtActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selectYear = 0;
                                    orderTimes();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:4000000000"));
                                    startActivity(intent);
                                }
                            });

                        } else if (selectYear == Calendar.getInstance().get(
                                Calendar.YEAR)
                                && selectMonth < Calendar.getInstance().get(
                                Calendar.MONTH) + 1) {
                            outTimeDialog.showDialog(ExtActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selectYear = 0;
                                    orderTimes();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:4000000000"));
                                    startActivity(intent);
                                }
                            });
                        } else if (selectYear == Calendar.getInstance().get(
                                Calendar.YEAR)
                                && selectMonth == Calendar.getInstance().get(
                                Calendar.MONTH) + 1
                                && selectDay < Calendar.getInstance().get(
                                Calendar.DAY_OF_MONTH)) {
                            outTimeDialog.showDialog(ExtActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selectYear = 0;
                                    orderTimes();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:4000000000"));
                                    startActivity(intent);
                                }
                            });

                            // 当日期为当前日期时，时间段在16点前当天可以预约
                        } else if ((selectYear == Calendar.getInstance().get(
                                Calendar.YEAR))
                                && (selectMonth == Calendar.getInstance().get(
                                Calendar.MONTH) + 1)
                                && (selectDay == Calendar.getInstance().get(
                                Calendar.DAY_OF_MONTH))
                                && (Calendar.getInstance().get(
                                Calendar.HOUR_OF_DAY) >= 16)) {
                            outTimeDialog.showDialog(ExtActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    selectYear = 0;
                                    orderTimes();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL,
                                            Uri.parse("tel:4000000000"));
                                    startActivity(intent);
                                }
                            });

                        } else {
                            // Only an accepted date reaches order_time, which timeData needs to be
                            // non-empty before it fetches slots.
                            order_time.setText(textString);
                            // 换了日期，原时段作废
                            service_time.setText("");
                            select_date_value = "";
                        }
                    }

                }, selectYear, selectMonth - 1, selectDay, true);
        // The dialog was created with selectYear, selectMonth - 1 and selectDay because DatePicker
        // months are 0-based.
        twoDatePickerDialog.show();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Analytics sessions in MobclickAgent and MobEvent are paused and resumed in step with the
        // activity lifecycle.
        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobEvent.onResume(this);
    }


    private void serviceSubmit(){
        // 非空验证
        // 服务地区
        final String service_area_data = service_area.getText().toString();
        // 联系方式
        final String tel_number = tel.getText().toString();
        // 姓名
        final String name_text = name.getText().toString();
        final String require_servcie_desc =strYanbao;
        final String require_time_date = order_time.getText().toString();
        // The slot value, not its shown label, is what gets submitted as service_time.
        final String require_time_time = select_date_value;
        // Checks run in a fixed order and only the first failing one is shown. A 10-digit number
        // fails the length rule, while any text of 11 or more characters passes.
        if (name_text == null || name_text.equals("")) {
            Toast.makeText(ExtActivity.this, "您的姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (tel_number == null || tel_number.equals("")) {
            Toast.makeText(ExtActivity.this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
        } else if (tel_number.length() < 11) {
            Toast.makeText(ExtActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (service_area_data == null
                || service_area_data.equals("")) {
            Toast.makeText(ExtActivity.this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (selectAddress == null
                || selectAddress.isEmpty()) {
            Toast.makeText(ExtActivity.this, "服务地址不能为空", Toast.LENGTH_SHORT)
                    .show();
        }else if (sub_prod_id == null
                || sub_prod_id.isEmpty()) {
            Toast.makeText(ExtActivity.this, "产品子类不能为空", Toast.LENGTH_SHORT)
                    .show();
        }else if (require_time_date == null
                || require_time_date.isEmpty()) {
            Toast.makeText(ExtActivity.this, "请选择日期", Toast.LENGTH_SHORT).show();
        }else if (require_time_time == null
                || require_time_time.isEmpty()) {
            Toast.makeText(ExtActivity.this, "预约时段不能为空", Toast.LENGTH_SHORT).show();
        }else {

            // Repeats the year, month and day comparisons from orderTimes on the stored date
            // parts; the 16:00 cut-off is not checked again here.
            if (selectYear < Calendar.getInstance().get(Calendar.YEAR)) {
                Toast.makeText(ExtActivity.this, "您不能选择更早于今天的日期", Toast.LENGTH_SHORT).show();
                Log.i("error", "选择了更早的年份");
            } else if (selectYear == Calendar.getInstance().get(
                    Calendar.YEAR)
                    && selectMonth < Calendar.getInstance().get(
                    Calendar.MONTH) + 1) {
                Toast.makeText(ExtActivity.this, "您不能选择更早于今天的日期", Toast.LENGTH_SHORT).show();
                Log.i("error", "选择了更早的月份");
            } else if (selectYear == Calendar.getInstance().get(
                    Calendar.YEAR)
                    && selectMonth == Calendar.getInstance().get(
                    Calendar.MONTH) + 1
                    && selectDay < Calendar.getInstance().get(
                    Calendar.DAY_OF_MONTH)) {
                Toast.makeText(ExtActivity.this, "您不能选择更早于今天的日期", Toast.LENGTH_SHORT).show();
                Log.i("error", "选择了更早的日期");
            } else {
                // The button stays disabled and the progress dialog stays up until onResponse or
                // onError runs, so a second tap cannot send a duplicate request.
                service_submit.setEnabled(false);
                progressbarDialog.show();
                service_submit.setText("正在提交");
                Map<String, String> parames = new HashMap<String, String>();
                // The fixed source_code and service_type go with every request; the access token
                // is read from AppInfoMgr at submit time.
                parames.put("source_code", "242");
                parames.put("product_id", sub_prod_id);
                parames.put("access_token", AppInfoMgr.getInstance().getAppToken());
                parames.put("region_name", selectAddress);
                parames.put("require_service_date", require_time_date);
                parames.put("service_time", require_time_time);
                parames.put("service_type", "T25");
                parames.put("customer_name", name_text);
                parames.put("mobile_phone", tel_number);
                parames.put("address", service_area_data);
                parames.put("require_service_desc", require_servcie_desc);
                // 日志中不输出令牌
                Map<String, String> logParames = new HashMap<String, String>(parames);
                logParames.remove("access_token");
                Log.i("ext", "submitData: " + logParames.toString());
                Log.i("维修参数", logParames.toString());
                OkHttpClientManager
                        .postAsyn(
                                "https://service.example/app/portal/anzhuang/addwodata",
                                parames, new MyResultCallback<String>(this) {
                                    @Override
                                    public void onResponse(String response) {
                                        // The UI is restored first, so the form is usable again
                                        // whatever the reply contains.
                                        service_submit.setEnabled(true);
                                        progressbarDialog.dismiss();
                                        service_submit.setText("立即提交");
                                        Log.i("提交成功返回", "" + response);
                                        try {
                                            // Success needs both status ok and code 200. A missing
                                            // key throws JSONException, which lands in the catch
                                            // below.
                                            JSONObject object = new JSONObject(response);
                                            String status = object.getString("status");
                                            String code = object.getString("code");
                                            if (status.equals("ok") && code.equals("200")) {
                                                submitDialog.showProgress(ExtActivity.this);
                                                //清空所有数据
                                                //预约时段
                                                select_date_value = "";
                                                //品牌 大类 子类
                                                service_sub.setText("");
                                                service_main.setText("");
                                                service_brand.setText("");

                                                citys.setText("");
                                                // Only the brand text is cleared here, not brand_id.
                                                // With prod_id and sub_prod_id null, both categories
                                                // must be picked again.
                                                selectAddress = prod_id = sub_prod_id = null;
                                                service_area.setText("");
                                                tel.setText("");
                                                name.setText("");
                                                order_time.setText("");
                                                service_time.setText("");

                                                order_time.setText("");
                                                service_time.setText("");
                                                service_area.setText("");



                                                // Restores the default term and today's date parts
                                                // for the next request.
                                                initData();
                                            } else {
                                                // Shows the server's message; if the key is missing,
                                                // getString throws and the catch restores the
                                                // button.
                                                submitDialogFail.showProgress(ExtActivity.this,object.getString("message"));
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // Repeats the restore from the start of onResponse, so
                                            // the form is usable after any parse failure.
                                            service_submit.setEnabled(true);
                                            progressbarDialog.dismiss();
                                            service_submit.setText("立即提交");
                                        }
                                    }

                                    @Override
                                    public void onError(Request request, Exception e) {
                                        // On a network failure the base callback runs first, and
                                        // then the form is enabled again so the user can retry.
                                        super.onError(request, e);
                                        service_submit.setEnabled(true);
                                        progressbarDialog.dismiss();
                                        service_submit.setText("立即提交");
                                    }
                                });
            }

        }
    }
    private void timeData(){
        // The flag blocks a second request or popup while one is pending or shown. It is cleared
        // on a network error, an unparsable reply, or when the popup is dismissed.
        if (canShowTimeSelectWindow) {
            String ordertime = order_time.getText().toString();
            Log.i("ordertime", "===>" + ordertime);
            if (ordertime.equals("")) {
                Toast.makeText(ExtActivity.this, "请选择预约日期", Toast.LENGTH_SHORT).show();
                canShowTimeSelectWindow = true;
            } else {
                // Cleared before the request, so taps during the network call are ignored.
                canShowTimeSelectWindow = false;
                Map<String, String> parames = new HashMap<String, String>();
                // Slots depend on the chosen date, which is sent in the same text form that
                // order_time shows.
                parames.put("require_service_date", ordertime);
                OkHttpClientManager
                        .postAsyn(
                                "http://service.example/app/portal/haier_common/getService_time",
                                parames, new MyResultCallback<String>(this) {
                                    @Override
                                    public void onResponse(String response) {
                                        Log.i("时间选择", "====>" + response);
                                        // 初始化数据
                                        try {
                                            // The reply must be a JSON array of objects with
                                            // date_show and date_value; labels and values go into
                                            // parallel arrays at the same index.
                                            JSONArray jsonarr = new JSONArray(response);
                                            String content[] = new String[jsonarr.length()];
                                            final String date_value[] = new String[jsonarr.length()];
                                            for (int i = 0; i < jsonarr.length(); i++) {
                                                JSONObject obj = jsonarr.getJSONObject(i);
                                                // dateValue ends up holding the last slot's value;
                                                // the user's choice is tracked in select_date_value
                                                // instead.
                                                dateValue = obj.getString("date_value");
                                                String date_show = obj
                                                        .getString("date_show");
                                                content[i] = date_show;
                                                date_value[i] = dateValue;
                                            }
                                            // A new popup is built for each reply, and
                                            // getPopupWindowInstance then shows it, because a
                                            // freshly built window is never already showing.
                                            initPopWindow(content, date_value);
                                            getPopupWindowInstance();

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            canShowTimeSelectWindow = true;
                                        }

                                    }

                                    @Override
                                    public void onError(Request request, Exception e) {
                                        // Base handling runs first, and then the flag is cleared
                                        // so the slots can be requested again.
                                        super.onError(request, e);
                                        canShowTimeSelectWindow = true;
                                    }
                                });

            }
        }

    }

    private void getPopupWindowInstance() {
        // Acts as a toggle: it dismisses a visible popup and otherwise shows it at the bottom of
        // the screen, centred horizontally.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }



    private void initPopWindow(final String[] content,final String[] date_value) {
        // popupWindow布局文件
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent so the PopupWindow owns it; popupView is also the view passed
        // to showAtLocation.
        popupView = inflater.inflate(R.layout.popwindow_age, null);

        WheelView wv_selecttime = (WheelView) popupView.findViewById(R.id.wv_selecttime);
        // Confirm and cancel are sent to this activity's onClick, which tells them apart by these
        // ids.
        TextView makesure = (TextView) popupView.findViewById(R.id.text_makesure_selecttime);
        TextView cancle = (TextView) popupView.findViewById(R.id.text_cancle_selecttime);

        // 绑定点击事件
        makesure.setOnClickListener(this);
        cancle.setOnClickListener(this);

        // 设置滚轮偏移并填充时间段
        wv_selecttime.setOffset(1);
        wv_selecttime.setItems(Arrays.asList(content));
        // 没有时段时按“请选择其他日期”处理
        normal_time = content.length > 0 ? content[0] : "请选择其他日期";
        // The first slot's value is chosen in advance, so confirming without scrolling submits the
        // first slot; with no slots the value stays empty.
        select_date_value = date_value.length > 0 ? date_value[0] : "";
        // Cleared so that confirm falls back to normal_time until the wheel reports a selection.
        time = null;

        wv_selecttime.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d("PersonDetailActivity", "selectedIndex: "
                        + selectedIndex + ", item: " + item);
                // selectedIndex is used as one past the array position: with three slots, index 3
                // selects date_value[2], and index 4 is skipped by the length check.
                if (date_value.length >= selectedIndex){
                    select_date_value = date_value[selectedIndex - 1];
                }
                // The label is kept even when the value lookup was skipped.
                time = item;

            }
        });

        // 使用PopupWindow显示属性选择器
        mPopupWindow = new PopupWindow(popupView);
        // Focus lets the popup take touches and key events away from the form beneath it.
        mPopupWindow.setFocusable(true); // 可获取焦点
        // 设置宽度和高度
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        int windowHeight = getResources().getDisplayMetrics().heightPixels;
        // The popup is sized to the full screen in pixels.
        mPopupWindow.setWidth(windowWidth);
        mPopupWindow.setHeight(windowHeight);

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Every dismissal, whether by confirm, cancel or an outside touch, makes
                        // timeData usable again.
                        canShowTimeSelectWindow = true;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A child that returns without result data ends here before super is called, and all
        // selections stay as they were.
        if (data == null) {
            return;
        }
        // Results are matched on the request code only; resultCode is not checked.
        if (requestCode == 10) {// 机器品牌
            service_brand.setText(data.getStringExtra("brand"));

        }
        if (requestCode == 11) {
            // Storing prod_id makes the sub category picker available. A new main category does
            // not clear an earlier sub_prod_id.
            prod_id = data.getStringExtra("main_prod_id");
            String prod_name = data.getStringExtra("main_prod_name");
            service_main.setText(prod_name);
            Log.i("大类ID",""+prod_id);

        }
        if (requestCode == 12) {
            // sub_prod_id is what serviceSubmit requires and sends as product_id.
            sub_prod_id = data.getStringExtra("sub_prod_id");
            String sub_prod_name = data.getStringExtra("sub_prod_name");
            service_sub.setText(sub_prod_name);

        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Keeps navigation inside the WebView: each clicked link is loaded into the same view, and
     * returning true stops the system from handling it.
     */
    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 重写这个方法可以，防止用户单击页面中的链接又跳到手机自带的浏览器打开
            // 在这个方法中我们可以设置加载合适的url，否则使用系统浏览器加载打开一个新的url
            view.loadUrl(url);// 加载新的url
            return true;// 表示消费点击链接事件
        }
    }
}
