/*
 * Shows logistics tracking for one order. In init it sets the title and back button, calls
 * getToken, binds the views and installs an empty LogisticsAdapter, then posts a tracking request
 * for the intent's "orderId". When the server returns return_code "0", it fills in the tracking
 * number and carrier and swaps in an adapter built from the parsed "datas" array. Any other code
 * shows the server's message in a toast.
 */
package com.example.x.haier.shop.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.logistics.CustomNodeListView;
import com.example.x.haier.shop.logistics.LogisticsAdapter;
import com.example.x.haier.shop.logistics.LogisticsInfoBean;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流跟踪页面
 */
public class LogisticActivity extends BaseTopBarActivity {
    protected CustomNodeListView listview;
    private TextView order_no;
    private TextView order_com;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_logistic;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("物流信息");
        this.setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        getToken();


        String orderId = getIntent().getStringExtra("orderId");


        order_no = (TextView)findViewById(R.id.order_no);
        order_com = (TextView)findViewById(R.id.order_com);
        listview = (CustomNodeListView) findViewById(R.id.listview);
        // An empty adapter keeps the list valid until the response arrives, or for good if the
        // request fails.
        listview.setAdapter(new LogisticsAdapter(new ArrayList<LogisticsInfoBean>(), LogisticActivity.this));

        // 物流跟踪
        logisticstracking(orderId);

    }
    private void logisticstracking(final String orderId) {
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(Constant.OPETYPE_LOGISTICSTRACKING);
        jsonparam.putParam("orderId", orderId);

        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);

                JSONObject result = new JSONObject(response);
                // Only the string "0" counts as success.
                if(result.getString("return_code").equals("0")){
                    order_no.setText("快递单号：" + result.getString("logicNo"));
                    order_com.setText("物流公司：" + result.getString("logisCompany"));
                    // The tracking entries are parsed from "datas" with fastjson into
                    // LogisticsInfoBean objects.
                    List<LogisticsInfoBean> list = JSON.parseArray(result.getString("datas"), LogisticsInfoBean.class);
                    // When parsing yields null, the empty adapter set in init stays in place.
                    if(list != null){
                        listview.setAdapter(new LogisticsAdapter(list, LogisticActivity.this));
                    }
                }else {
                    Toast.makeText(context,result.getString("message") ,Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
