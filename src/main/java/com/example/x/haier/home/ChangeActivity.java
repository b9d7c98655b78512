/*
 * Runs the trade-in service request form. onCreate binds the views, seeds the selected date with
 * today and sends users with no stored phone to the login prompt. Brand, main category and
 * subcategory come back from child activities through onActivityResult, keyed by request codes 10,
 * 11 and 12. The address comes from a dialog and the date from a picker, and time slots are
 * fetched from the server for the chosen date and shown in a wheel popup. serviceSubmit validates
 * all of this state, posts it and clears the form on success, so a main category must be picked
 * before a subcategory and a date before a time slot.
 */
package com.example.x.haier.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupWindow;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以旧换新界面
 */
public class ChangeActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView service_sub;
    private TextView service_main;
    private TextView service_brand;
    private TextView service_time;
    private TextView service_submit;//提交按钮
    private ClearEditText tel;//手机号码
    /**
     * Its text is both what is shown and the date string that gets posted; an empty text means no
     * date is chosen yet, which timeData checks before fetching slots.
     */
    private TextView order_time;
    private ArrayList<Prod> prodData;//品类列表
    private ClearEditText name;
    private ClearEditText service_area;//详细地址
    private ClearEditText service_accident;//故障描述
    private TextView citys;//服务地址
    /**
     * Shown to the user with 省/市 suffixes, while selectAddress holds the space-separated form that
     * is posted as region_name; selectAddress is null until a full valid pick is made, and
     * submission is blocked while it is null.
     */
    private String displayAddress;
    private String selectAddress;
    private ArrayList<Brands> machines;//品牌列表数据
    private Calendar calendar;
    /**
     * Month is one-based here (Calendar.MONTH + 1), and a selectYear of 0 tells orderTimes to
     * reseed all three from today.
     */
    private int selectYear, selectMonth, selectDay;
    /**
     * Overwritten on each parsed slot, so after a fetch it holds the last slot's id.
     */
    private String dateValue;

    /**
     * Rebuilt by initPopWindow on every successful slot fetch, so the confirm and cancel handlers
     * in onClick are only reachable once it exists.
     */
    private PopupWindow mPopupWindow;
    private View popupView;
    /**
     * The first slot's label, or the sentinel "请选择其他日期" when the server returned no slots; the
     * confirm button checks for that sentinel.
     */
    private String normal_time;//默认时间段
    /**
     * Posted as service_time; it is preset to the first slot's id, updated by the wheel and
     * cleared whenever the date changes or the no-slot sentinel is confirmed.
     */
    private String select_date_value;//选择时间段的ID
    /**
     * Label picked on the wheel; initPopWindow sets it to null, so it stays null until the wheel
     * reports a selection.
     */
    private String time;
    /**
     * Fixed when the main category row is tapped and passed on to both BrandActivity and
     * ProdActivity.
     */
    private String brand_id;
    /**
     * Set only by result code 11; the subcategory row refuses to open while it is null.
     */
    private String prod_id;
    /**
     * Set only by result code 12; it is required for submission and sent as product_id.
     */
    private String sub_prod_id;

    private ProgressbarDialog progressbarDialog;//设置等待提示条

    /**
     * False while a slot request is in flight or the popup is open; it is set back to true on
     * popup dismiss, parse error or network error, so a second tap cannot start another request.
     */
    private boolean canShowTimeSelectWindow = true;//防止时间弹窗重复点击

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        setView();
        initData();
        showNeedLoginDialog();
    }

    /**
     * Month is stored one-based so it can be compared with Calendar.MONTH + 1 elsewhere; this is
     * also called after a successful submit to reset the date to today.
     */
    private void initData() {
        //初始化日期
        selectYear = Calendar.getInstance().get(Calendar.YEAR);
        selectMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        selectDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    private void setView() {
        service_submit = (TextView) findViewById(R.id.service_submit);
        service_area = (ClearEditText) findViewById(R.id.service_area);
        tel = (ClearEditText) findViewById(R.id.tel);
        name = (ClearEditText) findViewById(R.id.name);
        service_accident = (ClearEditText) findViewById(R.id.service_accident);
        service_time = (TextView) findViewById(R.id.time);
        order_time = (TextView) findViewById(R.id.date);
        citys = (TextView) findViewById(R.id.service_detail_address);
        service_brand = (TextView) findViewById(R.id.service_brand);
        service_main = (TextView) findViewById(R.id.service_main);
        service_sub = (TextView) findViewById(R.id.service_sub);

        //设置ProgressDialog
        progressbarDialog = new ProgressbarDialog(this, R.style.MyDialog);
        progressbarDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * 判断用户登录状态
     */
    private void showNeedLoginDialog() {
        // An empty "phone" entry in the "first_share" preferences counts as logged out; both
        // dialog buttons finish this activity, and the first opens LoginActivity before doing so.
        String userPhone="";
        SharedPreferences sp=getSharedPreferences("first_share", MODE_PRIVATE);
         userPhone = sp.getString("phone", "");
        if (userPhone==null||userPhone.isEmpty()||userPhone.equals("")){
            NeedLoginDialog.showDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(ChangeActivity.this,LoginActivity.class);
                    startActivity(intent);
                    finish();
                }}, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // Also handles the popup's confirm and cancel buttons, since initPopWindow registers this
        // activity as their listener.
        switch (v.getId()) {
            case R.id.back: {
                //退出页面
                finish();
                break;
            }
            case R.id.btn_change_price://查看以旧换新
            {
                Intent price_intent = new Intent(ChangeActivity.this, WebViewActivity.class);
                price_intent.putExtra("title", "以旧换新");
                price_intent.putExtra("url", "http://service.example/portal/yjhx_app.html");
                startActivity(price_intent);
                break;
            }
            case R.id.service_brand_name://品牌名称
            {
                Intent service_brand_intent = new Intent(ChangeActivity.this, ListMachineActivity.class);
                // Request code 10; onActivityResult reads the "brand" extra for it.
                startActivityForResult(service_brand_intent, 10);
                break;
            }
            case R.id.service_main_name://产品大类
            {
                // The brand is a fixed value rather than the brand picked with code 10;
                // ProdActivity later receives the same value.
                brand_id = "BRAND0021";
                Intent service_main_intent = new Intent(ChangeActivity.this, BrandActivity.class);
                service_main_intent.putExtra("brand_id", brand_id);
                service_main_intent.putExtra("from_page","yijiuhuanxin");
                startActivityForResult(service_main_intent, 11);
                break;
            }
            case R.id.service_sub_name://产品子类
            {
                // prod_id is only filled by a code 11 result and is reset to null after a
                // successful submit, so the subcategory always follows the main category.
                if (prod_id == null) {
                    Toast.makeText(this, "请选择产品大类", Toast.LENGTH_SHORT).show();
                } else {
                    Intent service_sub_intent = new Intent(ChangeActivity.this, ProdActivity.class);
                    Log.i("子类数据", "" + prodData);
                    service_sub_intent.putExtra("brand_id", brand_id);
                    service_sub_intent.putExtra("prod_id", prod_id);
                    service_sub_intent.putExtra("from_page","yijiuhuanxin");
                    startActivityForResult(service_sub_intent, 12);
                }
                break;
            }
            case R.id.service_address: {
                ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(ChangeActivity.this);
                // Each of the three wheels starts from a single space.
                mChangeAddressDialog.setAddress(" ", " ", " ");
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String province, String city, String area) {
                        // A pick is rejected if any wheel still shows its placeholder label; in
                        // that case selectAddress keeps its previous value.
                        if (!province.equals("省份") && !city.equals("请选择") && !"请选择".equals(area)) {
                            // For these regions the area is dropped: province 上海 and city 浦东 give
                            // "上海市 浦东" on screen and "上海 浦东" as selectAddress.
                            if (province.equals("北京") || province.equals("重庆") || province.equals("天津") || province.equals("上海")
                                    || province.equals("香港") || province.equals("澳门") || province.equals("台湾")) {
                                //直辖市等地区只显示省份和城市
                                displayAddress = province + "市 " + city;
                                selectAddress = province + " " + city;
                            } else {
                                // For example province 山东, city 青岛 and area 崂山 give "山东省 青岛市 崂山"
                                // on screen and "山东 青岛 崂山" as selectAddress.
                                displayAddress = province + "省 " + city + "市 " + area;
                                selectAddress = province + " " + city + " " + area;
                            }
                            citys.setText(displayAddress);
                        } else {
                            Toast.makeText(ChangeActivity.this, "请重新选择服务地址", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            }
            case R.id.service_date://预约时间
            {
                orderTimes();
                break;
            }
            case R.id.service_time://维修时间
            {
                timeData();
                break;
            }

            case R.id.service_submit://提交订单
            {
                serviceSubmit();
                break;
            }
            case R.id.text_cancle_selecttime: {
                //隐藏服务时间
                mPopupWindow.dismiss();
                break;
            }
            case R.id.text_makesure_selecttime: {
                // The sentinel means there were no slots, so the label and the id are cleared and
                // submission stays blocked until another date is chosen.
                if (normal_time.equals("请选择其他日期")) {
                    service_time.setText("");
                    mPopupWindow.dismiss();
                    select_date_value = "";
                } else {
                    //保存维修服务时间数据
                    if (time == null || time.isEmpty()) {
                        time = normal_time;
                    }
                    service_time.setText("" + time);
                    mPopupWindow.dismiss();
                }
                break;
            }
        }
    }

    /**
     * Opens the picker at the current selection and keeps a date only if it is today or later and,
     * when it is today, only before 16:00.
     */
    private void orderTimes() {
        calendar = Calendar.getInstance();
        // A selectYear of 0 is set by the outTimeDialog retry button, so the picker reopens at
        // today rather than at the rejected date.
        if (selectYear == 0) {
            selectYear = calendar.get(Calendar.YEAR);
            selectMonth = calendar.get(Calendar.MONTH) + 1;
            selectDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        // The picker takes a zero-based month, hence selectMonth - 1; for example a stored month 3
        // opens the picker at index 2.
        final DoubleDatePickerDialog datePickerDialog = new DoubleDatePickerDialog(this, 0, new DoubleDatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                // The month is shifted back to one-based and nothing is zero-padded, so month
                // index 2 with day 7 ends in "-3-7".
                String date = String.format("%d-%d-%d", startYear, startMonthOfYear + 1, startDayOfMonth);
                // The selection fields are updated before the checks below, so a rejected date
                // still becomes the stored selection; serviceSubmit repeats the past-date check on
                // these fields.
                selectYear = startYear;
                selectMonth = startMonthOfYear + 1;
                selectDay = startDayOfMonth;
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
                int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                //所选日期早于今天
                if (selectYear < currentYear || (selectYear == currentYear && (selectMonth < currentMonth
                        || (selectMonth == currentMonth && selectDay < currentDay)))) {
                    // The first button resets the selection and reopens the picker; the second
                    // opens the dialer with a fixed number.
                    outTimeDialog.showDialog(ChangeActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    selectYear = 0;
                                    orderTimes();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                    startActivity(intent);
                                }
                            }
                    );
                } else {
                    // Same-day booking is refused from 16:00 on: at 15:59 HOUR_OF_DAY is 15 and
                    // the date is kept, at 16:00 it is 16 and the dialog appears.
                    if (selectYear == Calendar.getInstance().get(Calendar.YEAR) && selectMonth == Calendar.getInstance().get(Calendar.MONTH) + 1 &&
                            selectDay == Calendar.getInstance().get(Calendar.DAY_OF_MONTH) && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 16) {
                        outTimeDialog.showDialog(ChangeActivity.this, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        selectYear = 0;
                                        orderTimes();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                        startActivity(intent);
                                    }
                                }
                        );
                    } else {
                        order_time.setText(date);
                        //换了日期，原时段作废
                        service_time.setText("");
                        select_date_value = "";
                    }
                }
            }
        }, selectYear, selectMonth - 1, selectDay, true);
        datePickerDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The analytics pause and resume calls are paired with the activity lifecycle.
        MobEvent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobEvent.onResume(this);
    }

    /**
     * 提交服务维修数据
     */
    private void serviceSubmit() {
        // Fields are checked in a fixed order and only the first failure is shown; the phone check
        // is length only, so 10 characters are rejected and 11 or more pass.
        final String address = service_area.getText().toString();
        final String phone = tel.getText().toString();
        final String customerName = name.getText().toString();
        final String accidentDesc = service_accident.getText().toString();
        final String ordertime = order_time.getText().toString();
        final String servicetime = select_date_value;

        if (customerName == null || customerName.equals("")) {
            Toast.makeText(ChangeActivity.this, "您的姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (phone == null || phone.equals("")) {
            Toast.makeText(ChangeActivity.this, "联系方式不能为空", Toast.LENGTH_SHORT).show();
        } else if (phone.length() < 11) {
            Toast.makeText(ChangeActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (address == null || address.equals("")) {
            Toast.makeText(ChangeActivity.this, "详细地址不能为空", Toast.LENGTH_SHORT).show();

        } else if (selectAddress == null || selectAddress.isEmpty()) {
            Toast.makeText(ChangeActivity.this, "服务地址不能为空", Toast.LENGTH_SHORT).show();
        } else if (sub_prod_id == null || sub_prod_id.isEmpty()) {
            Toast.makeText(ChangeActivity.this, "产品子类不能为空", Toast.LENGTH_SHORT).show();
        } else if (ordertime == null || ordertime.isEmpty()) {
            Toast.makeText(ChangeActivity.this, "请选择日期", Toast.LENGTH_SHORT).show();
        } else if (servicetime == null || servicetime.isEmpty()) {
            Toast.makeText(ChangeActivity.this, "预约时段不能为空", Toast.LENGTH_SHORT).show();
        } else {

            //当前选择的年份 月份 日期不能小于今日
            if (selectYear < Calendar.getInstance().get(Calendar.YEAR)) {
                Toast.makeText(ChangeActivity.this, "您不能选择更早于今天的日期", Toast.LENGTH_SHORT).show();
                Log.i("error", "选择了更早的年份");
            } else if (selectYear == Calendar.getInstance().get(Calendar.YEAR) && selectMonth < Calendar.getInstance().get(Calendar.MONTH) + 1) {
                Toast.makeText(ChangeActivity.this, "您不能选择更早于今天的日期", Toast.LENGTH_SHORT).show();
                Log.i("error", "选择了更早的月份");
            } else if (selectYear == Calendar.getInstance().get(Calendar.YEAR) && selectMonth == Calendar.getInstance().get(Calendar.MONTH) + 1 && selectDay < Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
                Toast.makeText(ChangeActivity.this, "您不能选择更早于今天的日期", Toast.LENGTH_SHORT).show();
                Log.i("error", "选择了更早的日期");
            } else {
                // The button stays disabled and the progress dialog stays up until one of the
                // callbacks runs, which blocks duplicate submissions.
                service_submit.setEnabled(false);
                progressbarDialog.show();
                service_submit.setText("正在提交");
                /**
                 * 提交服务数据
                 */
                Map<String, String> parames = new HashMap<>();
                parames.put("source_code", "242");
                parames.put("product_id", sub_prod_id);
                parames.put("access_token", AppInfoMgr.getInstance().getAppToken());
                parames.put("region_name", selectAddress);
                parames.put("require_service_date", ordertime);
                parames.put("service_time", servicetime);
                parames.put("service_type", "T28");
                parames.put("customer_name", customerName);
                parames.put("mobile_phone", phone);
                parames.put("address", address);
                parames.put("require_service_desc", accidentDesc);
                //日志中不输出access_token
                Map<String, String> logParames = new HashMap<>(parames);
                logParames.remove("access_token");
                Log.i("change", "submitData: " + logParames.toString());
                Log.i("维修参数", logParames.toString());
                OkHttpClientManager.postAsyn("https://service.example/portal/anzhuang/addwodata", parames, new MyResultCallback<String>(ChangeActivity.this) {
                    @Override
                    public void onResponse(String response) {
                        // The UI is restored before parsing, so success, a server failure and an
                        // unparseable reply all leave the button usable; the catch block restores
                        // it again.
                        service_submit.setEnabled(true);
                        progressbarDialog.dismiss();
                        service_submit.setText("立即提交");
                        Log.i("提交成功返回", "" + response);
                        try {
                            JSONObject jobj = new JSONObject(response);
                            String status = jobj.getString("status");
                            String code = jobj.getString("code");
                            // Both values are compared as strings; a missing key makes getString
                            // throw, and the catch below handles it.
                            if (status.equals("ok") && code.equals("200")) {
                                submitDialog.showProgress(ChangeActivity.this);
                                //清除所有已填写的数据
                                select_date_value = "";
                                service_sub.setText("");
                                service_main.setText("");
                                service_brand.setText("");
                                citys.setText("");
                                selectAddress = prod_id = sub_prod_id = null;
                                service_area.setText("");
                                tel.setText("");
                                name.setText("");
                                order_time.setText("");
                                service_time.setText("");
                                service_accident.setText("");
                                order_time.setText("");
                                service_time.setText("");
                                service_area.setText("");
                                initData();
                            } else {
                                //提交失败 打开提示对话框
                                submitDialogFail.showProgress(ChangeActivity.this, jobj.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            service_submit.setEnabled(true);
                            progressbarDialog.dismiss();
                            service_submit.setText("立即提交");
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        service_submit.setEnabled(true);
                        progressbarDialog.dismiss();
                        service_submit.setText("立即提交");
                    }
                });
            }
        }
    }

    /**
     * 维修时段选择
     */
    private void timeData() {
        // Without a date the flag stays true, so the user can tap again after picking one.
        if (canShowTimeSelectWindow) {
            String ordertime = order_time.getText().toString();
            Log.i("ordertime", "===>" + ordertime);
            if (ordertime.equals("")) {
                Toast.makeText(ChangeActivity.this, "请选择预约日期", Toast.LENGTH_SHORT).show();
                canShowTimeSelectWindow = true;
            } else {
                canShowTimeSelectWindow = false;
                Map<String, String> parames = new HashMap<>();
                parames.put("require_service_date", ordertime);
                OkHttpClientManager.postAsyn("http://service.example/portal/common/getService_time", parames, new MyResultCallback<String>(ChangeActivity.this) {
                    @Override
                    public void onResponse(String response) {
                        Log.i("时间选择", "====>" + response);
                        try {
                            // The reply must be a JSON array of objects with date_show and
                            // date_value; the two arrays are filled index by index so a label and
                            // its id share a position.
                            JSONArray jsonarr = new JSONArray(response);
                            String[] content = new String[jsonarr.length()];
                            String[] date_value = new String[jsonarr.length()];
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject obj = jsonarr.getJSONObject(i);
                                dateValue = obj.getString("date_value");
                                String date_show = obj.getString("date_show");
                                content[i] = date_show;
                                date_value[i] = dateValue;
                            }
                            // The window is built before the toggle call; a freshly built window
                            // is not showing, so the toggle opens it.
                            initPopWindow(content, date_value);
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
                });
            }
        }
    }

    /**
     * 显示或隐藏时间段选择弹窗
     */
    private void getPopupWindowInstance() {
        // Toggles: a tap while the window is showing closes it, otherwise it is shown at the
        // bottom centre.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            mPopupWindow.showAtLocation(popupView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Inflates a new view and window on every call, replacing the previous ones, and presets the
     * default selection to the first slot.
     */
    private void initPopWindow(final String[] content, final String[] date_value) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.popwindow_age, null);

        WheelView wv_selecttime = (WheelView) popupView.findViewById(R.id.wv_selecttime);
        TextView makesure = (TextView) popupView.findViewById(R.id.text_makesure_selecttime);
        TextView cancle = (TextView) popupView.findViewById(R.id.text_cancle_selecttime);

        makesure.setOnClickListener(this);
        cancle.setOnClickListener(this);

        wv_selecttime.setOffset(1);
        //文字内容
        wv_selecttime.setItems(Arrays.asList(content));
        //没有时段时按“请选择其他日期”处理
        normal_time = content.length > 0 ? content[0] : "请选择其他日期";
        select_date_value = date_value.length > 0 ? date_value[0] : "";
        time = null;
        wv_selecttime.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                Log.d("PersonDetailActivity", "selectedIndex: " + selectedIndex + ", item: " + item);
                //根据选择 确定时段ID
                if (date_value.length >= selectedIndex) {
                    select_date_value = date_value[selectedIndex - 1];
                }
                time = item;
            }
        });
        mPopupWindow = new PopupWindow(popupView);
        mPopupWindow.setFocusable(true);
        // The window covers the full screen size taken from the display metrics.
        int windowWidth = getResources().getDisplayMetrics().widthPixels;
        int windowHeight = getResources().getDisplayMetrics().heightPixels;
        mPopupWindow.setWidth(windowWidth);
        mPopupWindow.setHeight(windowHeight);
        mPopupWindow.setOutsideTouchable(true);
        // Every way of closing the window (cancel, confirm or an outside touch) runs this listener
        // and allows a new slot request.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                canShowTimeSelectWindow = true;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 10, 11 and 12 match the startActivityForResult calls in onClick;
        // resultCode is not checked, so any returned intent is applied.
        if (data != null) {
            if (requestCode == 10) {
                service_brand.setText(data.getStringExtra("brand"));
            }
            if (requestCode == 11) {
                //大类节点
                prod_id = data.getStringExtra("main_prod_id");
                String prod_name = data.getStringExtra("main_prod_name");
                service_main.setText(prod_name);
                Log.i("大类ID", "" + prod_id);

            }
            if (requestCode == 12) {
                //返回子类ID
                sub_prod_id = data.getStringExtra("sub_prod_id");
                String sub_prod_name = data.getStringExtra("sub_prod_name");
                service_sub.setText(sub_prod_name);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
