/*
 * Lists the user's registered products and either lets them be managed or lets one be picked and
 * returned. A non-empty "setting" extra switches to management mode, where rows show a delete
 * button and open the edit screen. Otherwise tapping a row returns it with result code 112. The
 * list is fetched by phone number on every resume and whenever the first radio button is checked,
 * and a successful delete reloads it. A camera button launches a QR scanner whose result is posted
 * to a check service and reported by toast.
 */
package com.example.x.haier.home.serve;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.util.CameraOpenHelper;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.decode.CaptureActivity;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品库
 */
public class ProductLibActivity extends BaseTopBarActivity {
    /**
     * Request code passed when launching the scanner.
     */
    public static final int REQUEST_CODE = 100;

    private ListView listView;
    /**
     * Set once in init and read by every getView call to choose between management and picking
     * behaviour.
     */
    boolean isSetting;
    /**
     * A single progress dialog shown in init. The fetch, delete and scan-check callbacks dismiss
     * it.
     */
    private ProgressDialog dialog;
    private LinearLayout add_product, add_product_ss;
    private RadioButton haier, qita;

    @Override
    protected int getContentView() {
        return R.layout.activity_product_lib;
    }

    private MyAdapter adapter = new MyAdapter();
    /**
     * Each successful fetch replaces this list rather than refilling it. MyAdapter reads the field
     * on every call, so it sees the new list after notifyDataSetChanged.
     */
    private ArrayList<ProductLibModel> libModels = new ArrayList<>();

    @Override
    protected void init(Bundle savedInstanceState) {
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        setTitle("我的产品");
        String setting = getIntent().getStringExtra("setting");
        if (!TextUtils.isEmpty(setting)) {
            isSetting = true;
        }
        // Shown before the first fetch, which onResume starts right after init.
        dialog = ProgressDialog.show(this, "提示", "请求我的产品数据...");
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(adapter);
        add_product = (LinearLayout) findViewById(R.id.add_product);
        add_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProductLibActivity.this, AddProductActivity.class));
            }
        });
        add_product_ss = (LinearLayout) findViewById(R.id.add_product_ss);
        add_product_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner opens only when the camera check passes. Otherwise the click does
                // nothing here.
                if (checkCamer()) {
                    // 启动二维码扫描器
                    Intent intent = new Intent(ProductLibActivity.this, CaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });

        haier = (RadioButton) findViewById(R.id.haier);
        qita = (RadioButton) findViewById(R.id.qita);
        haier.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking this button empties the list at once, then refetches it.
                    if (isChecked){
                        libModels.clear();
                        adapter.notifyDataSetChanged();
                        getPinpaiChild();
                    }
            }
        });
        qita.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the other button only empties the list. No request is sent.
                if (isChecked){
                    libModels.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    // 检查相机权限
    private boolean checkCamer() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On KitKat and later, the helper checks the camera permission, passing 0x90 as the
            // request code.
            return CameraOpenHelper.checkPermission(null, ProductLibActivity.this, Manifest.permission.CAMERA, 0x90);

        } else {
            // On older versions, whether the camera can actually be opened decides the result.
            return CameraOpenHelper.cameraIsCanUse();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so products added or edited on AddProductActivity appear on
        // return. This fetch also closes the dialog opened in init.
        getPinpaiChild();
    }

    /*** 二维码扫描结果处理 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The decoded text is read from the "result" extra. requestCode is not checked, so any
            // OK result is treated as a scan.
            Bundle bundle = data.getExtras();
            String scanResult = bundle.getString("result");
            LogUtil.log(scanResult);
            checkOidForHaierfuwu(scanResult);
        }
    }

    /**
     * Posts the scanned id and shows the server's "message" whatever the outcome. A parse failure,
     * an empty body and a network error each get their own toast.
     */
    public void checkOidForHaierfuwu(String oid) {
        Map<String, String> parames = new HashMap<>();
        parames.put("oid", oid);
        OkHttpClientManager.postAsyn("https://emc-api.example:8080/oid/checkOidForServe", parames, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                if (!TextUtils.isEmpty(response)) {
                    LogUtil.log(response);
                    try {
                        JSONObject main = new JSONObject(response);
                        Toast.makeText(ProductLibActivity.this, main.getString("message"), Toast.LENGTH_SHORT).show();
                        if (main.getString("type").equals("fail")) {
                            if (main.getString("code").equals("0")) {

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ProductLibActivity.this, "结果解析失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ProductLibActivity.this, "未得到处理结果", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                Toast.makeText(ProductLibActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // onAfter runs for every outcome, so the dialog closes on success and on error
                // alike.
                dialog.dismiss();
            }
        });
    }

    public void getPinpaiChild() {
        Map<String, String> parames = new HashMap<>();
        // The phone number comes from the "first_share" preferences. If it is missing, an empty
        // string is sent.
        SharedPreferences sp = getSharedPreferences("first_share", Context.MODE_PRIVATE);
        parames.put("mobile", sp.getString("phone", ""));
        OkHttpClientManager.postAsyn(Constant.SERVE_GETLIST, parames, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                // The dialog is dismissed before parsing, so a JSON failure below still closes it.
                dialog.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    LogUtil.log(response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("200")) {
                        // Only a "200" response replaces the list. Any other code keeps what is
                        // shown.
                        libModels = new Gson().fromJson(jsonObject.getString("equipmentsList"), new TypeToken<List<ProductLibModel>>() {
                        }.getType());
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                dialog.dismiss();
            }
        });
    }

    /**
     * Deletes one product by its id. On success, the list is fetched again rather than edited
     * locally.
     */
    public void delChild(String id) {
        Map<String, String> parames = new HashMap<>();
        parames.put("id", id);
        OkHttpClientManager.postAsyn(Constant.SERVE_P_LIST_DEL, parames, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                dialog.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    LogUtil.log(response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("200")) {
                        getPinpaiChild();
                    }
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                dialog.dismiss();
            }
        });
    }

    /**
     * Row adapter over libModels. Its clicks depend on isSetting.
     */
    class MyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return libModels.size();
        }

        @Override
        public Object getItem(int position) {
            return libModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused.
            View view = View.inflate(ProductLibActivity.this, R.layout.item_products, null);
            final ProductLibModel m = libModels.get(position);
            ImageView pinpai = (ImageView) view.findViewById(R.id.pinpai);
            // Only these three brand ids set a brand image. Other brands keep whatever the layout
            // defines.
            switch (m.brand_id) {
                case "BRAND0021":
                    pinpai.setImageResource(R.drawable.haier_ku);
                    break;
                case "BRAND0001":
                    pinpai.setImageResource(R.drawable.kasq_ku);
                    break;
                case "BRAND0016":
                    pinpai.setImageResource(R.drawable.tongs_ku);
                    break;
            }

            TextView del = (TextView) view.findViewById(R.id.del);
            if (isSetting) {
                del.setVisibility(View.VISIBLE);
                del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // m is final, so each row's listener deletes that row's own product.
                        delChild(m.id);
                    }
                });
            } else {
                del.setVisibility(View.GONE);
            }

            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(m.sub_prod_name);
            TextView nametype = (TextView) view.findViewById(R.id.name_type);
            nametype.setText(m.main_prod_name);
            ImageView ic = (ImageView) view.findViewById(R.id.pic);
            // Uses the same category-to-icon mapping as ProductAdapter, keyed on main_prod_id
            // here.
            switch (m.main_prod_id) {

                case "1":
                    ic.setImageResource(R.drawable.chufangdianqi);
                    break;
                case "2":
                    ic.setImageResource(R.drawable.jsj);
                    break;
                case "3":
                    ic.setImageResource(R.drawable.xiyiji);
                    break;
                case "4":
                    ic.setImageResource(R.drawable.reshuiqi);
                    break;
                case "5":
                    ic.setImageResource(R.drawable.bingxiang);
                    break;
                case "6":
                    ic.setImageResource(R.drawable.ztcf);
                    break;
                case "7":
                    ic.setImageResource(R.drawable.tv);
                    break;
                case "10":
                    ic.setImageResource(R.drawable.kongtiao);
                    break;
                case "15":
                    ic.setImageResource(R.drawable.zdjd);
                    break;
                default:
                    ic.setImageResource(R.drawable.zdjd);
                    break;
            }

            if (isSetting) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // In management mode, the whole product is passed to the edit screen as
                        // "ProductLibModel".
                        Intent intent = new Intent(ProductLibActivity.this, AddProductActivity.class);
                        intent.putExtra("ProductLibModel", m);
                        startActivity(intent);
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.putExtra("ProductLibModel", m);
                        // In picking mode, the product goes back to the caller with result code
                        // 112 and the screen closes.
                        setResult(112, intent);
                        finish();
                    }
                });
            }
            return view;
        }
    }
}
