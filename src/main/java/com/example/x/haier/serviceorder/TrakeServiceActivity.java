/*
 * Shows the progress timeline of one service order, together with a pay button. onCreate reads the
 * order details from the launching Intent, shows a modal progress dialog, puts the button in its
 * pay state and calls initData. initData posts the order id and fills up to four time and text
 * rows from the JSON reply. The reply also supplies pay_order_id and is_pay. Until it arrives, a
 * tap on the button only shows a toast, and the button cannot switch to its paid state. The
 * response handler dismisses the dialog.
 */
package com.example.x.haier.serviceorder;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.example.x.haier.R;
import com.example.x.haier.main.WebViewActivity;
import com.example.x.haier.util.ProgressbarDialog;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrakeServiceActivity extends AppCompatActivity {

    private ImageView img_state1, img_state2, img_state3, img_state4;
    private TextView txt_progress1, txt_progress2, txt_progress3, txt_progress4;
    private TextView time1, time2, time3, time4;
    private TextView txt_content1, txt_content2, txt_content3, txt_content4;
    private RelativeLayout box_finished;

    /**
     * Copied from the launching Intent in onCreate. Any absent extra leaves the field null.
     */
    private String order_id, finish_time, phone, title, servicename, gh, address, type;
    /**
     * Stays null until the reply sets it, which is why the pay click checks it for null, empty and
     * the text "null".
     */
    private String pay_order_id;
    /**
     * is_pay stays false until the reply sets it.
     */
    private boolean pj_status,is_pay;

    private Button btn_pingjia;
    private ProgressbarDialog progressbarDialog;
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);      //统计时长
        MobEvent.onResume(this);
    }


    @Override
    protected void onStart(){
        super.onStart();
        AnalyticsClient.get().onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onStop(){
        super.onStop();
        AnalyticsClient.get().onPageFinish(getClass().getSimpleName());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trake_service2);
        progressbarDialog =  new ProgressbarDialog(this,R.style.MyDialog);
        // Shown before any view lookup and kept until the response handler dismisses it. Touching
        // outside the dialog does not close it.
        progressbarDialog.show();
        progressbarDialog.setCanceledOnTouchOutside(false);// 设置点击屏幕ContextDialog不会消失
        // Must run before the visibility calls below, because box_finished is looked up inside it.
        initView();
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        pj_status = intent.getBooleanExtra("pingjia_status", false);
        finish_time = intent.getStringExtra("finish_time");
        phone = intent.getStringExtra("phone");
        title = intent.getStringExtra("title");
        servicename = intent.getStringExtra("servicename");
        gh = intent.getStringExtra("gh");
        address = intent.getStringExtra("address");
        type = intent.getStringExtra("type");

        btn_pingjia = (Button) findViewById(R.id.btn_pingjia);
        //在付款信息不返回的时候，默认显示支付按钮
        btn_pingjia.setVisibility(View.VISIBLE);
        // Starts visible. The reply hides it again when server_close_time is empty or the text
        // "null".
        box_finished.setVisibility(View.VISIBLE);

        // is_pay is only assigned in the response handler of initData, which runs later. So here
        // it is still false, and the pay button is always what shows first; the response handler
        // turns it into the paid label when the order is paid.
        if (!is_pay) {
            //显示去支付
            btn_pingjia.setText("去支付");
            btn_pingjia.setEnabled(true);
            btn_pingjia.setBackgroundColor(Color.rgb(10, 120, 200));
            btn_pingjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //去支付
                    if (pay_order_id != null && !pay_order_id.isEmpty() && !pay_order_id.equals("null")) {
                        Intent intent = new Intent(TrakeServiceActivity.this, WebViewActivity.class);
                        intent.putExtra("title", "支付");
                        // Opens the payment page in the in-app web view, passing the pay order id
                        // as a query parameter.
                        intent.putExtra("url", "https://service.example/portal/pay/create_pay?order_id=" + pay_order_id);
                        startActivity(intent);
                    } else {
                        Toast.makeText(TrakeServiceActivity.this, "未获取到订单信息", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            //已支付
            if (type != null && !type.isEmpty()) {
                btn_pingjia.setText("已支付");
                btn_pingjia.setEnabled(false);
                btn_pingjia.setBackgroundColor(Color.rgb(188, 188, 188));
            } else {
                btn_pingjia.setVisibility(View.GONE);
                box_finished.setVisibility(View.GONE);
            }

        }

        initData();

    }

    private void initData() {
        //获取完整的订单信息
        Map<String, String> parames = new HashMap<String, String>();
        parames.put("order_id", order_id);
        // Posts order_id as a form parameter. onResponse runs when the reply arrives, after
        // onCreate has returned.
        OkHttpClientManager.postAsyn("https://service.example/portal/fuwudan/getwowholeinfo", parames,new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {

                progressbarDialog.dismiss();

                Log.i("getwowholeinfo", response);
                try {
                    // getString and getBoolean throw JSONException when a key is absent, and every
                    // key is read before any row is filled. So one missing key leaves all rows
                    // unset, and the catch dismisses the dialog.
                    JSONObject object = new JSONObject(response);
                    String enter_time = object.getString("enter_time");
                    String require_service_date = object.getString("require_service_date");
                    String server_close_time = object.getString("server_close_time");
                    String assign_date = object.getString("assign_date");
                    String oughtmoney = object.getString("oughtmoney");
                    String employee_name = object.getString("employee_name");
                    object.getString("mobile_phone");
                    String server_name = object.getString("server_name");

                    // This id comes from the reply, not from the Intent's order_id, and it is the
                    // value the pay page receives.
                    pay_order_id = object.getString("order_id");
                    // When true, the button becomes a disabled grey label. When false, it keeps
                    // the pay state set in onCreate.
                    is_pay = object.getBoolean("is_pay");
                    if (is_pay) {
                        //已支付: the pay button set up in onCreate becomes the paid label
                        btn_pingjia.setText("已支付");
                        btn_pingjia.setEnabled(false);
                        btn_pingjia.setBackgroundColor(Color.rgb(188, 188, 188));
                    }
                    // getString returns a non-null string, so this submitted row is filled
                    // whenever parsing gets this far.
                    if (enter_time != null) {
                        txt_content4.setText("您的服务单已提交成功，服务兵将尽快为您服务。");
                        time4.setText(enter_time + "");
                    }

                    // Unlike the submitted row, the dispatch row is filled only when the date is
                    // neither empty nor the text "null".
                    if (!assign_date.isEmpty() && !assign_date.equals("null")) {
                        txt_content3.setText("您的服务单已派单成功，服务网点：" + server_name);
                        time3.setText(assign_date + "");
                    }

                    if (require_service_date != null) {
                        if (type != null && type.isEmpty()) {
                            //新装
                            txt_content2.setText("服务兵" + employee_name + "将于约定时间为您服务");
                        } else {
                            //维修
                            txt_content2.setText("服务兵" + employee_name + "将于约定时间为您服务");
                        }
                        time2.setText(require_service_date + "");
                    }

                    if (server_close_time != null) {
                        if (!server_close_time.isEmpty() && !server_close_time.equals("null")) {
                            box_finished.setVisibility(View.VISIBLE);
                            time1.setText(server_close_time + "");
                            // The twoclolor string resource is a format pattern. The oughtmoney
                            // value is substituted into it, and the result is rendered as HTML
                            // markup.
                            txt_content1.setText((Html.fromHtml(String.format(getResources().getString(R.string.twoclolor), oughtmoney))));
                        } else {
                            //未完成
                            box_finished.setVisibility(View.GONE);
                        }

                    }

                } catch (JSONException e) {
                    progressbarDialog.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the timeline rows. initData fills row 4 with submission, row 3 with dispatch, row 2
     * with the scheduled service and row 1 with completion and the amount.
     */
    private void initView() {
        img_state1 = (ImageView) findViewById(R.id.img_state);
        img_state2 = (ImageView) findViewById(R.id.img_state2);
        img_state3 = (ImageView) findViewById(R.id.img_state3);
        img_state4 = (ImageView) findViewById(R.id.img_state4);

        txt_progress1 = (TextView) findViewById(R.id.txt_progress1);
        txt_progress2 = (TextView) findViewById(R.id.txt_progress2);
        txt_progress3 = (TextView) findViewById(R.id.txt_progress3);
        txt_progress4 = (TextView) findViewById(R.id.txt_progress4);

        time1 = (TextView) findViewById(R.id.time1);
        time2 = (TextView) findViewById(R.id.time2);
        time3 = (TextView) findViewById(R.id.time3);
        time4 = (TextView) findViewById(R.id.time4);

        txt_content1 = (TextView) findViewById(R.id.txt_content1);
        txt_content2 = (TextView) findViewById(R.id.txt_content2);
        txt_content3 = (TextView) findViewById(R.id.txt_content3);
        txt_content4 = (TextView) findViewById(R.id.txt_content4);

        box_finished = (RelativeLayout) findViewById(R.id.box_finished);
    }

    /**
     * Public and takes a View, so a layout can bind it as a click handler. It closes this
     * activity.
     */
    public void onClick(View view) {
        finish();
    }

}
