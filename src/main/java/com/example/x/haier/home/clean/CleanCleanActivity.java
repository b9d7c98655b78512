/*
 * Books a cleaning visit for one appliance type. Radio groups set the product id and the displayed
 * price. The user enters a name, a phone number and a street address, picks a region in an address
 * dialog, picks a date in a date picker, and picks a time slot from a wheel popup that a server
 * request fills. onCreate starts an asynchronous token request, binds the views, resets the form
 * and then registers listeners. The form fields, sub_prod_id, selectAddress and select_date_value
 * are shared state that submitData reads to build the order. A date must exist before slots can be
 * fetched, and a successful order resets the form through initData.
 */
package com.example.x.haier.home.clean;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.home.MD5Requester;
import com.example.x.haier.main.LoginActivity;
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

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CleanCleanActivity extends AppCompatActivity implements View.OnClickListener{


    /**
     * Header image, title and price for the chosen appliance type. The type listener in setEvent
     * and initData set all three together.
     */
    private ImageView imgTitleBoxImg;
    private TextView txtTitleBoxTitle;
    private TextView txtTitleBoxInfo;
    private TextView txtTitleBoxYuanPTai;
    private TextView txtTitleBoxCost;
    /**
     * Top-level appliance type group. Each of its six buttons maps to a title, an image, a price,
     * a product id and which sub-option box is visible.
     */
    private RadioGroup rgpCleanTypeSelector;
    private RadioButton rbBx;
    private RadioButton rbXyj;
    private RadioButton rbRsq;
    private RadioButton rbSykt;
    private RadioButton rbJykt;
    private RadioButton rbXyyj;
    /**
     * Volume options, visible only while rbBx is the checked type. Their listener overrides the
     * price and product id.
     */
    private LinearLayout boxVolume;
    private RadioGroup rgpSelectEvaluate;
    private RadioButton sel300;
    private RadioButton sel300500;
    private RadioButton sel500;
    /**
     * Washer sub-options, visible only while rbXyj is checked.
     */
    private LinearLayout boxXyjType;
    private RadioGroup rgpSelectXyjType;
    private RadioButton selXyjBolun;
    private RadioButton selXyjGuntong;
    /**
     * Air-conditioner sub-options, visible only while rbJykt is checked.
     */
    private LinearLayout boxKtType;
    private RadioGroup rgpSelectKtType;
    private RadioButton selKtHanging;
    private RadioButton selKtPackaged;
    private LinearLayout boxCustomerName;
    private ClearEditText  customerName;
    private LinearLayout boxMobilePhone;
    private ClearEditText  mobilePhone;
    private LinearLayout submitArea;
    /**
     * Displays the formatted region path built in the address dialog callback. The value actually
     * sent is selectAddress.
     */
    private TextView  area;
    private ClearEditText  address;
    private LinearLayout orderTimes;
    private TextView  orderTime;
    private LinearLayout detailTimes;
    private TextView  serviceTime;
    private TextView  submit;
    /**
     * Product id sent as product_id. Every type and sub-option listener writes it, and so does
     * initData. The value "14" also switches service_type in submitData.
     */
    private String sub_prod_id;
    private Calendar calendar; // 用来装日期的
    /**
     * Zero means no date has been chosen yet. orderTimes then seeds year, month and day from
     * today. Month is held 1-based here.
     */
    private int selectYear;// 选择的年
    private int selectMonth;// 选择的月份
    private int selectDay;// 选择的日
    /**
     * Region text shown to the user. Municipality-style entries get a suffix after the province,
     * others get suffixes after province and city.
     */
    private String path; // 为了显示地址的用的。。。
    /**
     * Space-separated region sent as region_name. It is null until the address dialog returns a
     * complete choice, and submitData refuses to send while it is null or empty.
     */
    private String  selectAddress;
    private PopupWindow mPopupWindow;
    private View popupView;
    /**
     * Filled asynchronously by getToken and still null until that response arrives. It is handed
     * to MD5Requester with each order.
     */
    String token;
    /**
     * Label of the wheel item last selected. It is reset to null whenever a popup is built, so
     * confirming without moving the wheel falls back to normal_time.
     */
    private String   time;
    /**
     * First slot label of the current popup, or the other-date placeholder when the server
     * returned no slots.
     */
    private String   normal_time;
    /**
     * Slot value sent as service_time. An empty string makes submitData reject the order.
     */
    private String select_date_value;
    /**
     * Guard that lets only one slot request or popup exist at a time.
     */
    private boolean canShowTimeSelectWindow = true;
    /**
     * Modal progress dialog shown while an order is posted. initData creates a new one on every
     * call.
     */
    private ProgressbarDialog progressbarDialog;

    /**
     * Binds every view field. It must run after setContentView and before initData and setEvent,
     * which dereference these fields.
     */
    private void assignViews() {
        rgpCleanTypeSelector = (android.widget.RadioGroup) findViewById(R.id.rgp_cleanType_selector);
        rbBx = (android.widget.RadioButton) findViewById(R.id.rb_bx);
        rbXyj = (android.widget.RadioButton) findViewById(R.id.rb_xyj);
        rbRsq = (android.widget.RadioButton) findViewById(R.id.rb_rsq);
        rbSykt = (android.widget.RadioButton) findViewById(R.id.rb_sykt);
        rbJykt = (android.widget.RadioButton) findViewById(R.id.rb_jykt);
        rbXyyj = (android.widget.RadioButton) findViewById(R.id.rb_xyyj);
        imgTitleBoxImg = (ImageView) findViewById(R.id.img_titleBox_img);
        txtTitleBoxTitle = (TextView) findViewById(R.id.txt_titleBox_title);
        txtTitleBoxInfo = (TextView) findViewById(R.id.txt_titleBox_info);
        txtTitleBoxYuanPTai = (TextView) findViewById(R.id.txt_titleBox_yuanPTai);
        txtTitleBoxCost = (TextView) findViewById(R.id.txt_titleBox_cost);
        boxVolume = (LinearLayout) findViewById(R.id.box_volume);
        rgpSelectEvaluate = (RadioGroup) findViewById(R.id.rgp_selectEvaluate);
        sel300 = (RadioButton) findViewById(R.id.sel_300);
        sel300500 = (RadioButton) findViewById(R.id.sel_300_500);
        sel500 = (RadioButton) findViewById(R.id.sel_500);
        boxXyjType = (LinearLayout) findViewById(R.id.box_xyj_type);
        rgpSelectXyjType = (RadioGroup) findViewById(R.id.rgp_selectXyjType);
        selXyjBolun = (RadioButton) findViewById(R.id.sel_xyj_bolun);
        selXyjGuntong = (RadioButton) findViewById(R.id.sel_xyj_guntong);
        boxKtType = (LinearLayout) findViewById(R.id.box_kt_type);
        rgpSelectKtType = (RadioGroup) findViewById(R.id.rgp_selectKtType);
        selKtHanging = (RadioButton) findViewById(R.id.sel_kt_hanging);
        selKtPackaged = (RadioButton) findViewById(R.id.sel_kt_packaged);
        boxCustomerName = (LinearLayout) findViewById(R.id.box_customer_name);
        customerName = (ClearEditText ) findViewById(R.id.customer_name);
        boxMobilePhone = (LinearLayout) findViewById(R.id.box_mobile_phone);
        mobilePhone = (ClearEditText ) findViewById(R.id.mobile_phone);
        submitArea = (LinearLayout) findViewById(R.id.submit_area);
        area = (TextView) findViewById(R.id.area);
        address = (ClearEditText ) findViewById(R.id.address);
        orderTimes = (LinearLayout) findViewById(R.id.order_times);
        orderTime = (TextView ) findViewById(R.id.order_time);
        detailTimes = (LinearLayout) findViewById(R.id.detail_times);
        serviceTime = (TextView ) findViewById(R.id.service_time);
        submit = (TextView ) findViewById(R.id.submit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below keep a fixed order: the token request starts first so it can complete
        // while the user fills the form. Listeners are registered last, so the default selections
        // made in initData don't fire them on first run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_clean);
        getToken();
        assignViews();
        initData();
        setEvent();
    }

    /**
     * 请求Token
     */
    public void getToken() {
        // Reads the stored phone under "userPhone". When the key is absent, the empty default is
        // sent as an empty phone parameter.
        SharedPreferences first_share = getSharedPreferences("first_share", MODE_PRIVATE);
        String phone = first_share.getString("userPhone","");
        // The callback runs later. Until then token stays null.
        OkHttpClientManager.getAsyn(Constant.SERVE_GETTOKEN + "?phone=" + phone, new MyResultCallback<String>(this) {

            @Override
            public void onResponse(String response) throws JSONException {
                // An empty body or an errorCode other than "0" leaves token as it was. A missing
                // key makes getString throw JSONException out of onResponse, which declares it.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject json = new JSONObject(response);
                    if ("0".equals(json.getString("errorCode"))) {
                        JSONObject object = json.getJSONObject("obj");
                        token = object.getString("token");
                    }
                }
            }
        });
    }

    /**
     * Shows the login prompt only when the value stored under "phone" is empty. Both buttons
     * finish this activity, and the first one starts LoginActivity before doing so.
     */
    private void showNeedLoginDialog() {
        SharedPreferences first_share = getSharedPreferences("first_share", MODE_PRIVATE);
        String userPhone = first_share.getString("phone","");
        if (userPhone == null || userPhone.isEmpty() || userPhone.equals("")){
            NeedLoginDialog.showDialog(this, new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CleanCleanActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Puts the form back into its default state: first type, first volume, empty text fields, no
     * region, date or slot, header for the first type. It then reruns the login check. It is
     * called from onCreate and after each successful order.
     */
    private void initData(){
        progressbarDialog = new ProgressbarDialog(this, R.style.MyDialog);
        progressbarDialog.setCanceledOnTouchOutside(false);
        // Clearing the slot value makes submitData require a fresh slot for the next order.
        select_date_value = "";
        // On the first call from onCreate no listeners exist yet, so these checks fire nothing.
        // The title, id, image and price for the defaults are therefore assigned directly below.
        rbBx.setChecked(true);
        sel300.setChecked(true);
        txtTitleBoxTitle.setText("冰箱");
        sub_prod_id = "16";
        customerName.setText("");
        mobilePhone.setText("");
        area.setText("");
        // Null rather than empty, so the region check in submitData fails until the dialog
        // supplies a new region.
        selectAddress = null;
        address.setText("");
        orderTime.setText("");
        serviceTime.setText("");
        imgTitleBoxImg.setImageResource(R.mipmap.bingxiang);
        txtTitleBoxCost.setText("139");

        showNeedLoginDialog();
    }

    /**
     * Registers the four radio listeners. The sub-option listeners run after the type has been
     * chosen and overwrite the price and sub_prod_id that the type listener set.
     */
    private void setEvent(){
        rgpSelectEvaluate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Example: checking the second volume button sets the price text to "159" and
                // sub_prod_id to the long id. Checking the first restores "139" and "16".
                if (checkedId == sel300.getId()){
                    //..改变price
                    txtTitleBoxCost.setText("139");
                    sub_prod_id = "16";
                }else if (checkedId == sel300500.getId()){
                    txtTitleBoxCost.setText("159");
                    sub_prod_id = "3000000118304390";
                }else if (checkedId == sel500.getId()){
                    txtTitleBoxCost.setText("200");
                    sub_prod_id = "3000000118304390";
                }
            }
        });
        rgpSelectKtType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Both air-conditioner options send id "15". They differ only in displayed price:
                // 99 for hanging, 149 for packaged.
                if (checkedId == selKtHanging.getId()){
                    txtTitleBoxCost.setText("99");
                    sub_prod_id = "15";
                }else if (checkedId == selKtPackaged.getId()){
                    txtTitleBoxCost.setText("149");
                    sub_prod_id = "15";
                }
            }
        });
        rgpSelectXyjType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Both washer options show 99 but send different ids, "19" and "20".
                if (checkedId== selXyjBolun.getId()){
                    txtTitleBoxCost.setText("99");
                    sub_prod_id = "19";
                }else if (checkedId == selXyjGuntong.getId()){
                    txtTitleBoxCost.setText("99");
                    sub_prod_id = "20";
                }
            }
        });
        // For types with sub-options this also checks the first sub-option. A sub-group listener
        // fires only when its check actually changes, so the same price and id are assigned
        // directly here and the result holds either way.
        rgpCleanTypeSelector.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == rbBx.getId()){
                    txtTitleBoxTitle.setText("冰箱");
                    boxVolume.setVisibility(View.VISIBLE);
                    boxKtType.setVisibility(View.GONE);
                    boxXyjType.setVisibility(View.GONE);
                    sub_prod_id = "16";
                    sel300.setChecked(true);
                    txtTitleBoxCost.setText("139");
                    imgTitleBoxImg.setImageResource(R.mipmap.bingxiang);
                }else if (checkedId == rbJykt.getId()){
                    txtTitleBoxTitle.setText("家用空调");
                    boxVolume.setVisibility(View.GONE);
                    boxKtType.setVisibility(View.VISIBLE);
                    boxXyjType.setVisibility(View.GONE);
                    sub_prod_id = "15";
                    selKtHanging.setChecked(true);
                    txtTitleBoxCost.setText("99");
                    imgTitleBoxImg.setImageResource(R.mipmap.jiayong);
                }else if (checkedId == rbXyj.getId()){
                    txtTitleBoxTitle.setText("洗衣机");
                    boxVolume.setVisibility(View.GONE);
                    boxKtType.setVisibility(View.GONE);
                    boxXyjType.setVisibility(View.VISIBLE);
                    selXyjBolun.setChecked(true);
                    sub_prod_id = "19";
                    txtTitleBoxCost.setText("99");
                    imgTitleBoxImg.setImageResource(R.mipmap.xiyiji);
                }else if (checkedId == rbRsq.getId()){
                    // Types from here on have no sub-options, so all three option boxes are hidden
                    // and the price comes only from this branch.
                    txtTitleBoxTitle.setText("热水器");
                    boxVolume.setVisibility(View.GONE);
                    boxKtType.setVisibility(View.GONE);
                    boxXyjType.setVisibility(View.GONE);
                    sub_prod_id = "29";
                    txtTitleBoxCost.setText("99");
                    imgTitleBoxImg.setImageResource(R.mipmap.reshuiqi);
                }else if (checkedId == rbXyyj.getId()){
                    txtTitleBoxTitle.setText("吸油烟机");
                    boxVolume.setVisibility(View.GONE);
                    boxKtType.setVisibility(View.GONE);
                    boxXyjType.setVisibility(View.GONE);
                    sub_prod_id = "26";
                    txtTitleBoxCost.setText("159");
                    imgTitleBoxImg.setImageResource(R.mipmap.xiyouyanji);
                }else if (checkedId == rbSykt.getId()){
                    txtTitleBoxTitle.setText("商用空调");
                    boxVolume.setVisibility(View.GONE);
                    boxKtType.setVisibility(View.GONE);
                    boxXyjType.setVisibility(View.GONE);
                    // Id "14" is the one value for which submitData sends service_type "T15".
                    sub_prod_id = "14";
                    txtTitleBoxCost.setText("40");
                    imgTitleBoxImg.setImageResource(R.mipmap.shangyong);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard and moves focus to the clicked view before any dialog or popup opens,
        // so no text field keeps focus.
        hideAllFocus(v);
        switch (v.getId()){
            case R.id.submit_area:
                // A new address dialog is built on every tap. Blank initial values are passed to
                // setAddress.
                ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(
                        this);
                mChangeAddressDialog.setAddress(" ", " ", " ");
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String district) {
                        // These placeholder labels mean the user didn't finish the choice. The
                        // toast asks again, and path, selectAddress and area keep their previous
                        // values.
                        if (province.equals("省份") || city.equals("请选择") || "请选择".equals(district)) {
                            Toast.makeText(CleanCleanActivity.this,
                                    "请重新选择服务地址", Toast.LENGTH_SHORT).show();
                        } else {
                            // For the listed provinces the district is dropped. Otherwise province
                            // A, city B and district C give path "A省 B市 C" and selectAddress "A B
                            // C".
                            if (province.equals("北京")|| province.equals("重庆")
                                    || province.equals("天津") || province.equals("上海")
                                    || province.equals("香港") || province.equals("澳门")
                                    || province.equals("台湾")) {
                                path = province+"市" + " "+ city ;
                                selectAddress = province +" "+ city;
                            } else {
                                path = province +"省 "+ city + "市"+" "+district;
                                selectAddress = province +" "+city+" "+district;
                            }
                            area.setText(path);
                        }
                    }

                });
                break;
            case R.id.order_times:

                // Opens the date picker. Its callback writes orderTime only for accepted dates.
                orderTimes();
                break;
            case R.id.detail_times:
                // Fetches time slots for the date already shown in orderTime and then opens the
                // wheel popup.
                timeData();
                break;
            case R.id.submit:
                submitData();
                break;
            case R.id.text_cancle_selecttime:
                // Dismisses without touching serviceTime. The popup's dismiss listener reopens the
                // slot-request guard.
                mPopupWindow.dismiss();
                break;
            case R.id.text_makesure_selecttime:
                // The check looks at normal_time, the popup's first entry, not at the wheel
                // position. Confirming in that case clears both the shown slot and the value that
                // would be sent.
                if (normal_time.equals("请选择其他日期")){
                    serviceTime.setText("");
                    mPopupWindow.dismiss();
                    select_date_value = "";
                    break;
                }
                // A null time means the wheel was never moved since the popup was built, so the
                // first entry is shown.
                if (time==null || time.isEmpty()){
                    time = normal_time;
                }
                serviceTime.setText(""+time);
                mPopupWindow.dismiss();
                break;

        }
    }

    /**
     * Opens the date dialog at the last chosen date, or at today when none is set. The chosen date
     * is checked and either accepted into orderTime or rejected with a retry dialog.
     */
    private void orderTimes(){
        calendar = Calendar.getInstance();
        // calendar is refreshed on each call, but the fields are seeded from it only when no date
        // is held. The retry buttons reset selectYear to 0 so the picker reopens at today.
        if (selectYear == 0) {
            selectYear = calendar.get(Calendar.YEAR);
            selectMonth = calendar.get(Calendar.MONTH) + 1;
            selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        DoubleDatePickerDialog datePickerDialog = new DoubleDatePickerDialog(
                this, 0,
                new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker,
                                          int startYear, int startMonthOfYear,
                                          int startDayOfMonth) {
                        // The picker month is zero-based, hence the +1. No zero padding is
                        // applied, so month index 0 and day 5 end in "-1-5".
                        String textString = String.format("%d-%d-%d",
                                startYear, startMonthOfYear + 1,
                                startDayOfMonth);
                        // The selection is stored before validation, so a rejected date still
                        // becomes the picker's start point unless a retry resets it.
                        selectYear = startYear;
                        selectMonth = startMonthOfYear + 1;
                        selectDay = startDayOfMonth;

                        // 以 yyyyMMdd 形式比较，选择的日期不能早于今天
                        Calendar now = Calendar.getInstance();
                        // Month*100+day is at most 1231, below 10000, so any earlier calendar day
                        // gives a smaller integer. Example: month 3, day 7 adds 307 to the year
                        // times 10000.
                        int selectedDate = selectYear * 10000 + selectMonth * 100 + selectDay;
                        int today = now.get(Calendar.YEAR) * 10000
                                + (now.get(Calendar.MONTH) + 1) * 100
                                + now.get(Calendar.DAY_OF_MONTH);

                        if (selectedDate < today) {
                            // Rejects past dates. The first button reopens the picker at today,
                            // the second opens the dialer with the fixed number. orderTime keeps
                            // its previous value.
                            outTimeDialog.showDialog(
                                    CleanCleanActivity.this,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            selectYear = 0;
                                            orderTimes();
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(
                                                    Intent.ACTION_DIAL,
                                                    Uri.parse("tel:4000000000"));
                                            startActivity(intent);
                                        }
                                    });

                        }else if (selectYear == Calendar.getInstance().get(Calendar.YEAR)
                                &&selectMonth == (Calendar.getInstance().get(Calendar.MONTH) + 1)
                                &&selectDay == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
                                &&Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 16){
                            // A same-day choice is also rejected once the hour is 16 or later.
                            // Each Calendar.getInstance() call reads the current time afresh.
                            outTimeDialog.showDialog(
                                    CleanCleanActivity.this,
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            selectYear = 0;
                                            orderTimes();
                                        }
                                    },
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(
                                                    Intent.ACTION_DIAL,
                                                    Uri.parse("tel:4000000000"));
                                            startActivity(intent);
                                        }
                                    });
                        }else{
                            // Only dates that passed both checks reach the visible field.
                            // submitData and timeData read the date from that field. A slot
                            // fetched for the previous date no longer holds, so it is cleared.
                            orderTime.setText(textString);
                            serviceTime.setText("");
                            select_date_value = "";
                        }
                    }
                }, selectYear, selectMonth - 1, selectDay, true);
        datePickerDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause is reported to both analytics agents, paired with the resume calls below.
        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobEvent.onResume(this);
    }
    /**
     * Reads the form, checks the fields in a fixed order and shows only the first failing message.
     * Only when all checks pass does it post the order.
     */
    private void submitData(){
        String add_address = address.getText().toString();
        String phone = mobilePhone.getText().toString();
        String name = customerName.getText().toString();
        String ordertime = orderTime.getText().toString();

        // Built from the displayed price, so "139" becomes "要求清洗，价格139元".
        String description = "要求清洗，价格"+txtTitleBoxCost.getText().toString()+"元";
        // The value sent as service_time is select_date_value, not the text shown in serviceTime.
        // It is seeded from date_value[0] when the popup is built, follows the wheel, and is
        // cleared by the "other date" choice and by a new date.
        String servicetime = select_date_value ;


        // Check order is name, phone, street address, region, date, slot. The phone check requires
        // a minimum of 11 characters.
        if (name.equals("")){
            Toast.makeText(CleanCleanActivity.this, "您的姓名不能为空", Toast.LENGTH_SHORT).show();

        }else if (phone == null || phone.equals("")){
            Toast.makeText(CleanCleanActivity.this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
        }else if (phone.length() < 11){
            Toast.makeText(CleanCleanActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        }else if (add_address == null || add_address.equals("")){
            Toast.makeText(CleanCleanActivity.this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
        }else if (selectAddress == null || selectAddress.isEmpty()){
            Toast.makeText(CleanCleanActivity.this, "服务地址不能为空", Toast.LENGTH_SHORT).show();
        }else if (ordertime == null || ordertime.isEmpty()){
            Toast.makeText(CleanCleanActivity.this, "请选择日期", Toast.LENGTH_SHORT).show();
        }else if (servicetime == null || servicetime.isEmpty()){
            Toast.makeText(CleanCleanActivity.this, "预约时段不能为空", Toast.LENGTH_SHORT).show();
        }else{
            // Disabled until the response arrives, so a second tap cannot post a duplicate order.
            // It is re-enabled on every parsed response, on a JSON error and on a failed request.
            submit.setEnabled(false);
            progressbarDialog.show();
            submit.setText("正在提交");

            // 保存信息到服务器
            Map<String, String> parames = new HashMap<String, String>();
            // The source code is fixed. access_token comes from AppInfoMgr, while the token from
            // getToken is passed separately to doMD5Request.
            parames.put("source_code", "242");
            parames.put("product_id", sub_prod_id);
            parames.put("access_token", AppInfoMgr
                    .getInstance()
                    .getAppToken());
            parames.put("region_name", selectAddress);
            parames.put("require_service_date", ordertime);
            parames.put("service_time", servicetime);
            // Only product id "14" gets service type "T15". Every other id gets "T39".
            if (sub_prod_id.equals("14")) {
                parames.put("service_type", "T15");
            }else{
                parames.put("service_type", "T39");
            }
            parames.put("customer_name", name);
            parames.put("mobile_phone", phone);
            parames.put("address", add_address);
            parames.put("require_service_desc", description);

            // Posts the parameters to URL_ADDWODATA with the token fetched in getToken. The
            // callback receives the response body as a string.
            new MD5Requester().doMD5Request(CleanCleanActivity.this
                    , Constant.URL_ADDWODATA , parames , token,
                    new MyResultCallback<String>(CleanCleanActivity.this){

                        @Override
                        public void onResponse(String response) {
                            submit.setEnabled(true);
                            progressbarDialog.dismiss();
                            submit.setText("立即提交");
                            Log.i("提交成功返回","" + response);
                            // 处理返回内容
                            try {
                                JSONObject object = new JSONObject(response);
                                String status = object.getString("status");
                                String code = object.getString("code");
                                // Success needs both status "ok" and code "200" as strings.
                                // Otherwise the server's message is shown and the form is kept so
                                // the user can resubmit.
                                if (status.equals("ok") && code.equals("200")) {
                                    submitDialog.showProgress(
                                            CleanCleanActivity.this );
                                    // Resets the form after a successful order and reruns the
                                    // login check. If another type was selected,
                                    // rbBx.setChecked(true) fires the type listener, which
                                    // restores the section visibility. If rbBx was already
                                    // checked, the type listener doesn't fire; initData checks the
                                    // first volume again, and its direct assignments cover the rest.
                                    initData();
                                } else {
                                    submitDialogFail.showProgress(
                                            CleanCleanActivity.this ,  object.getString("message") );
                                }

                            } catch (JSONException e) {
                                submit.setEnabled(true);
                                progressbarDialog.dismiss();
                                submit.setText("立即提交");
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            super.onError(request, e);
                            submit.setEnabled(true);
                            progressbarDialog.dismiss();
                            submit.setText("立即提交");
                        }
                    }
            );
        }
    }

    /**
     * Hides the soft keyboard for the window that holds the address field. It then makes the
     * clicked view focusable and gives it focus, which takes focus away from any text field.
     */
    private void hideAllFocus(View v){
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(address.getWindowToken(), 0);
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.requestFocusFromTouch();
    }

    private void timeData(){
        // Blocks repeat taps while the time-slot request is in flight. The flag is set false
        // before posting and is set back to true by the popup's dismiss listener, or when the
        // request fails or its answer can't be read, so no popup opens.
        if (!canShowTimeSelectWindow){
            return;
        }else{
            // orderTime is written only by accepted dates, so a non-empty value here is a date
            // that passed the checks.
            final String ordertime = orderTime.getText().toString();
            Log.i("ordertime", "===>" + ordertime);
            if (ordertime.equals("")) {
                Toast.makeText(this, "请选择预约日期", Toast.LENGTH_SHORT).show();
                canShowTimeSelectWindow = true;
            } else {
                // Set before posting so a second tap while the request is pending returns early at
                // the top.
                canShowTimeSelectWindow = false;
                Map<String, String> parames = new HashMap<String, String>();
                parames.put("require_service_date", ordertime);

                // Sends the chosen date. The response is parsed as a JSON array of objects, each
                // with date_value and date_show.
                OkHttpClientManager.postAsyn("http://service.example/haier/portal/haier_common/getService_time", parames,
                        new MyResultCallback<String>(CleanCleanActivity.this){
                            @Override
                            public void onResponse(String response) {
                                Log.i("时间选择" , "====>" +response);
                                try {
                                    JSONArray jsonarr = new JSONArray(response);
                                    // Parallel arrays with the same index: content holds the
                                    // labels shown on the wheel, date_value holds what is sent as
                                    // service_time.
                                    String[] content = new String[jsonarr.length()];
                                    String[] date_value = new String[jsonarr.length()];
                                    for (int i = 0; i < jsonarr.length(); i++) {
                                        JSONObject obj = jsonarr.getJSONObject(i);
                                        String dateValue = obj.getString("date_value");
                                        String date_show = obj.getString("date_show");
                                        content[i] = date_show ;
                                        date_value[i] = dateValue;
                                    }
                                    // initPopWindow builds a new popup and resets normal_time,
                                    // select_date_value and time. Because the window is new,
                                    // getPopupWindowInstance finds it not showing and shows it.
                                    initPopWindow(content,date_value);
                                    getPopupWindowInstance();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    canShowTimeSelectWindow = true;
                                }
                            }

                            @Override
                            public void onError(Request request, Exception e) {
                                super.onError(request, e);
                                canShowTimeSelectWindow = true;
                            }
                        }
                );
            }
        }
    }


    // PopupWindow 的弹出和退出
    private void getPopupWindowInstance() {
        // Toggles the popup: dismiss if it is showing, otherwise show it anchored at the bottom
        // center.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    // 创建 PopupWindow
    private void initPopWindow(final String[] content , final String[] date_value) {

        // 获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh view and window are built on every slot request, and mPopupWindow is replaced
        // with the new one.
        popupView = inflater.inflate(R.layout.popwindow_age, null);
        WheelView wv_selecttime = (WheelView) popupView.findViewById(R.id.wv_selecttime);
        TextView makesure = (TextView) popupView.findViewById(R.id.text_makesure_selecttime);
        TextView cancle = (TextView) popupView.findViewById(R.id.text_cancle_selecttime);


        // Both buttons route to this activity's onClick, which tells them apart by id.
        makesure.setOnClickListener(this);
        cancle.setOnClickListener(this);

        // The listener below subtracts 1 from selectedIndex to index date_value, treating the
        // wheel's indexes as starting at 1 with this offset. For example, selectedIndex 2 picks
        // date_value[1].
        wv_selecttime.setOffset(1);
        wv_selecttime.setItems(Arrays.asList(content));
        // The first entry is the default used when the wheel is never moved. An empty list means
        // no slot is left, as the "请选择其他日期" entry does.
        normal_time = content.length > 0 ? content[0] : "请选择其他日期";
        select_date_value = date_value.length > 0 ? date_value[0] : "";
        time = null;
        wv_selecttime.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            public void onSelected(int selectedIndex, String item) {
                Log.d("PersonDetailActivity", "selectedIndex: " + selectedIndex + ", item: " + item);
                if (date_value.length >= selectedIndex) {
                    select_date_value = date_value[selectedIndex - 1];
                }
                time = item;
            }
        });

        // 创建一个PopuWindow对象
        mPopupWindow = new PopupWindow(popupView);
        mPopupWindow.setFocusable(true);  //PaoPopupWindow浮动下拉框是否能获得焦点
        int windowWidth = this.getResources().getDisplayMetrics().widthPixels;
        int windowHeight = this.getResources().getDisplayMetrics().heightPixels;
        mPopupWindow.setWidth(windowWidth);// 宽度
        mPopupWindow.setHeight(windowHeight);// 高度
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reopens the time-selection guard once the popup that the request opened closes.
                canShowTimeSelectWindow = true;
            }
        });
    }

}
