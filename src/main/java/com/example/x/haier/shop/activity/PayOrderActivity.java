/*
 * Payment screen. init shows the order number, the item count (1 when the extra is missing) and
 * the total from intent extras, and binds three payment buttons. Each button calls
 * getSignOrderInfo with its own operation type. That method posts the operation type, customer id
 * and order id to the shop endpoint. On return_code "0" it opens WebFragActivity with the returned
 * signOrderInfo; otherwise it shows the server's message in a toast.
 */
package com.example.x.haier.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.WebFragActivity;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * -------------------支付订单页面-----------------
 * 选择支付方式后向商城取签名后的支付表单，交给 WebFragActivity 显示
 */
public class PayOrderActivity extends BaseTopBarActivity implements View.OnClickListener {

    /**
     * Set in init and read by every payment request, so it must be set before any button is
     * tapped.
     */
    private String payOrderId;

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_pay_order;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("支付订单");
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        payOrderId = getIntent().getStringExtra("payOrderId");

        ((TextView) findViewById(R.id.pay_order_id)).setText("订单编号：" + payOrderId);
        ((TextView) findViewById(R.id.pay_num)).setText("共" + getIntent().getIntExtra("number", 1) + "件商品，总金额");
        ((TextView) findViewById(R.id.pay_total)).setText("￥" + getIntent().getStringExtra("cartTotal"));
        // All three buttons route through onClick below; the only difference between them is the
        // operation type sent.
        findViewById(R.id.pay_alipay).setOnClickListener(this);
        findViewById(R.id.pay_weixin).setOnClickListener(this);
        findViewById(R.id.pay_kjt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_alipay:   //支付宝
                getSignOrderInfo(Constant.OPETYPE_GETALIPAYSIGNWAPORDERINFO);
                break;
            case R.id.pay_weixin:   //微信
                getSignOrderInfo(Constant.OPETYPE_GETWEIXINSIGNORDERINFO);
                break;
            case R.id.pay_kjt:      //快捷通
                getSignOrderInfo(Constant.OPETYPE_KJTHJPAY);
                break;
        }
    }

    /**
     * 获取签名后的支付表单，在 WebFragActivity 中打开
     */
    private void getSignOrderInfo(String opeType) {
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(opeType);
        // getCustomerUuid gives an empty string when no shop login is stored, and the request is
        // still sent.
        jsonparam.putParam("customerUuid", getCustomerUuid());
        jsonparam.putParam("payOrderId", payOrderId);
        // Asynchronous, and nothing blocks repeat taps, so each tap sends its own request.
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                JSONObject json = new JSONObject(response);
                // A reply that is not JSON, or has no return_code field, throws JSONException
                // before either branch runs.
                if (json.getString("return_code").equals("0")) {
                    Intent intent = new Intent(PayOrderActivity.this, WebFragActivity.class);
                    intent.putExtra("signOrderInfo", json.getString("signOrderInfo"));
                    startActivity(intent);
                } else {
                    // The failure text comes straight from the server's message field and is shown
                    // in a long toast.
                    Toast.makeText(PayOrderActivity.this.context, json.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
