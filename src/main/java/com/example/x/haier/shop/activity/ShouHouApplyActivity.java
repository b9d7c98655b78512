/*
 * Lets the user file one of three after-sale requests for a paid order (return, refund or
 * exchange), chosen by the integer "type" extra. init reads the intent extras, hides the form rows
 * that kind does not use and presets applyType and returnType. The radio group and spinner
 * listeners fill packageGoodOrNot and reason as the user picks. onClick checks the required fields
 * in order, copies their text into fields and calls one of three submit methods; each posts the
 * same operation code with the order id and a set of parameters for that kind. A return_code of
 * "0" in the reply opens ShouHouListActivity with a skipType for that kind and closes this screen;
 * any other reply shows a failure toast.
 */
package com.example.x.haier.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.util.ToastUtils;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouHouApplyActivity extends BaseTopBarActivity implements View.OnClickListener {
    private LinearLayout mLayoutNum, mLayoutDescribe, mLayoutWrap, mLayoutName, mLayoutPhone,
                        mLayoutAddress, mLayouyMoney, mLayoutMethod, mLayoutSpinner;
    private EditText mEtApplyNum,  mEtDescribe,  mEtName,  mEtPhone,  mEtAddress,  mEtMoney;
    private RadioGroup mRgTuiKuan;
    private RadioButton mRbGood, mRbBad;
    private Spinner mSpinner;
    private Button mBtCommit;

    //接收从上个页面传递老传
    private int type;
    /**
     * Amount from the "money" extra, 0 when absent. It is shown in mEtMoney, but the return and
     * refund submit methods send this field, not the text of mEtMoney.
     */
    private double money;
    /**
     * Requested quantity as text. It starts as the "number" extra, so an absent extra gives "0".
     * For an exchange, onClick overwrites it with whatever mEtApplyNum holds.
     */
    private String mStrNumber;

    private String orderUuid;
    private String description;
    /**
     * Kind code sent to the server: "1" return, "2" refund, "3" exchange, set once in init from
     * type.
     */
    private String applyType;
    /**
     * Set to "2" for returns and refunds only. An exchange leaves it null, and commitHuanHuo does
     * not send it.
     */
    private String returnType;
    private String customerUuid;
    /**
     * Text of the selected spinner entry; stays null until the spinner reports a selection.
     */
    private String reason;
    /**
     * Packaging state from the radio group, "1" good or "2" damaged. It is null until a button is
     * checked, and every submit path rejects it while empty.
     */
    private String packageGoodOrNot;
    private String customerName;
    private String customerTel;
    private String customerAddress;

    /**
     * Replaced with a new client on each return or exchange submission; refunds go through
     * OkHttpClientManager instead.
     */
    private Novate novate;

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_tuikuan;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The top-bar back button only closes the screen, without submitting anything.
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        // Views must be bound before the switch below hides rows and fills fields, or those calls
        // would act on null references.
        findView();

        // A missing "type" extra defaults to 1, so the screen acts as a return form. A value
        // outside 1..3 matches no case, which leaves all rows visible and applyType null, and
        // onClick then submits nothing.
        type = getIntent().getIntExtra("type", 1);
        money = getIntent().getDoubleExtra("money", 0);
        orderUuid = getIntent().getStringExtra("payOrderId");
        int num = getIntent().getIntExtra("number", 0);
        // Example: a "number" extra of 3 gives "3", which the exchange case writes into
        // mEtApplyNum.
        mStrNumber = "" + num;

        switch (type){
            // Returns and refunds share one layout: the quantity and contact rows are hidden and
            // the amount is shown as text, e.g. money 12.5 shows "12.5".
            case 1 : //退货
                setTitle("退货");
                mLayoutNum.setVisibility(View.GONE);
                mLayoutName.setVisibility(View.GONE);
                mLayoutPhone.setVisibility(View.GONE);
                mLayoutAddress.setVisibility(View.GONE);
                mEtMoney.setText("" + money);
                applyType = "1";
                returnType = "2";
                break;
            case 2 : //退款
                setTitle("退款");
                mLayoutNum.setVisibility(View.GONE);
                mLayoutName.setVisibility(View.GONE);
                mLayoutPhone.setVisibility(View.GONE);
                mLayoutAddress.setVisibility(View.GONE);
                mEtMoney.setText("" + money);
                applyType = "2";
                returnType = "2";
                break;
            // Exchange hides the amount, method and reason rows and prefills the quantity row
            // instead, so reason is never set from the spinner here.
            case 3 : //换货
                setTitle("换货");
                mLayouyMoney.setVisibility(View.GONE);
                mLayoutMethod.setVisibility(View.GONE);
                mLayoutSpinner.setVisibility(View.GONE);
                mEtApplyNum.setText(mStrNumber);
                applyType = "3";

                break;

        }

        // Any other checked id, including -1 when the group is cleared, leaves packageGoodOrNot
        // unchanged.
        mRgTuiKuan.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    //1-外观包装良好，2-外观包装损坏
                    case R.id.rb_goodwrap:
                        packageGoodOrNot = "1";
                        break;
                    case R.id.rb_badwrap:
                        packageGoodOrNot = "2";
                        break;
                }
            }
        });

        // Reason choices come from the reason_list array resource, shown with the platform's stock
        // spinner layouts.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.reason_list, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the displayed label of the entry, not its position, so the server
                // receives the text itself.
                reason = parent.getItemAtPosition(position).toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Binds every widget from activity_shop_tuikuan; each id must exist in that layout or later
     * calls on these fields fail.
     */
    private void findView() {
        mLayoutNum = (LinearLayout) findViewById(R.id.num_layout);//售后数量
        mLayoutDescribe = (LinearLayout) findViewById(R.id.describe_layout);//问题描述
        mLayoutWrap = (LinearLayout) findViewById(R.id.wrap_layout);//外观包装
        mLayoutName = (LinearLayout) findViewById(R.id.name_layout);//名称
        mLayoutPhone = (LinearLayout) findViewById(R.id.phone_layout);//电话
        mLayoutAddress = (LinearLayout) findViewById(R.id.address_layout);//地址
        mLayouyMoney = (LinearLayout) findViewById(R.id.money_layout);//退款金额
        mLayoutMethod = (LinearLayout) findViewById(R.id.method_layout);//退款方式
        mLayoutSpinner = (LinearLayout) findViewById(R.id.spinner_layout);//退款原因

        mEtApplyNum = (EditText) findViewById(R.id.et_apply_number);
        mEtDescribe = (EditText) findViewById(R.id.et_question_describe);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtAddress = (EditText) findViewById(R.id.et_address);
        mEtMoney = (EditText) findViewById(R.id.et_money);

        mRgTuiKuan = (RadioGroup) findViewById(R.id.rg_tuikuan);
        mRbGood = (RadioButton) findViewById(R.id.rb_goodwrap);
        mRbBad = (RadioButton) findViewById(R.id.rb_badwrap);

        mSpinner = (Spinner) findViewById(R.id.spinner_tuikuan);
        mBtCommit = (Button) findViewById(R.id.btn_commit_service);

    }

    @Override
    public void onClick(View v) {
        // Only the commit button id is handled; clicks from any other view do nothing.
        switch (v.getId()){
            case R.id.btn_commit_service:
                // Checks run in order and stop at the first empty value, so the user sees one
                // message at a time. For return and refund, the packaging choice is checked before
                // the description.
                if (type == 1) {
                    if (TextUtils.isEmpty(packageGoodOrNot)) {
                        ToastUtils.showShort("外观包装不能为空");
                        return;
                    }
                    description = mEtDescribe.getText().toString();
                    if (TextUtils.isEmpty(description)) {
                        ToastUtils.showShort("问题描述不能为空");
                        return;
                    }
                    commitTuiHuo();
                } else if (type == 2) {
                    if (TextUtils.isEmpty(packageGoodOrNot)) {
                        ToastUtils.showShort("外观包装不能为空");
                        return;
                    }
                    description = mEtDescribe.getText().toString();
                    if (TextUtils.isEmpty(description)) {
                        ToastUtils.showShort("问题描述不能为空");
                        return;
                    }
                    commitTuiKuan();
                } else if (type == 3) {
                    // Exchange checks name, phone, address, quantity, packaging and description,
                    // in that order. Each text is stored into its field before it is tested, so
                    // the submit method reads the fields. TextUtils.isEmpty rejects only
                    // zero-length text, so a lone space passes.
                    customerName = mEtName.getText().toString();
                    if (TextUtils.isEmpty(customerName)) {
                        ToastUtils.showShort("申请售后人姓名不能为空");
                        return;
                    }
                    customerTel = mEtPhone.getText().toString();
                    if (TextUtils.isEmpty(customerTel)) {
                        ToastUtils.showShort("联系电话不能为空");
                        return;
                    }
                    customerAddress = mEtAddress.getText().toString();
                    if (TextUtils.isEmpty(customerAddress)) {
                        ToastUtils.showShort("地址不能为空");
                        return;
                    }
                    mStrNumber = mEtApplyNum.getText().toString();
                    if (TextUtils.isEmpty(mStrNumber)) {
                        ToastUtils.showShort("申请数量不能为空");
                        return;
                    }
                    if (TextUtils.isEmpty(packageGoodOrNot)) {
                        ToastUtils.showShort("外观包装不能为空");
                        return;
                    }
                    description = mEtDescribe.getText().toString();
                    if (TextUtils.isEmpty(description)) {
                        ToastUtils.showShort("问题描述不能为空");
                        return;
                    }
                    commitHuanHuo();
                }
                break;
        }
    }

    /**
     * 提交申请退款
     */
    private void commitTuiKuan(){
        // orderUuid goes through putParam and the other values through putMParam. returnType is
        // "2", and reason is whatever the spinner last reported.
        JsonParamHelper jsonParam = new JsonParamHelper(this, true);
        jsonParam.putOpeType(Constant.OPETYPE_APPLYAFTERSALE);
        jsonParam.putParam("orderUuid", orderUuid);
        jsonParam.putMParam("applyType", applyType);
        jsonParam.putMParam("customerUuid", getCustomerUuid());
        jsonParam.putMParam("description", description);
        jsonParam.putMParam("money", money);
        jsonParam.putMParam("packageGoodOrNot", packageGoodOrNot);
        jsonParam.putMParam("reason", reason);
        jsonParam.putMParam("returnType", returnType);

        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonParam.getParamsMap(), new MyResultCallback<String>(this) {

            @Override
            public void onResponse(String response) throws JSONException {
                if (!TextUtils.isEmpty(response)) {
                    // getString throws JSONException when return_code is absent; this callback
                    // declares the exception rather than catching it.
                    String return_code = new JSONObject(response).getString("return_code");
                    // Only the exact string "0" counts as success.
                    if (!TextUtils.isEmpty(return_code) && return_code.equals("0")) {
                        ToastUtils.showShort("退款申请提交成功");
                        // On success the list opens with skipType 1 for refunds, while returns use
                        // 2 and exchanges 3; this differs from applyType, where refund is "2".
                        // finish() then removes this form, so back does not lead to it.
                        Intent intent = new Intent(ShouHouApplyActivity.this, ShouHouListActivity.class);
                        intent.putExtra("skipType", 1);//退款申请
                        startActivity(intent);

                        finish();
                    } else {
                        ToastUtils.showShort("退款申请提交失败");
                    }
                } else {
                    ToastUtils.showShort("退款申请提交失败");
                }
            }
        });
    }

    /**
     * 提交申请退货
     */
    private void commitTuiHuo(){
        // Same parameter set as commitTuiKuan, but sent through Novate with getObjectParamsMap
        // instead of getParamsMap.
        JsonParamHelper jsonParam = new JsonParamHelper(this, true);
        jsonParam.putOpeType(Constant.OPETYPE_APPLYAFTERSALE);
        jsonParam.putParam("orderUuid", orderUuid);
        jsonParam.putMParam("applyType", applyType);
        jsonParam.putMParam("customerUuid", getCustomerUuid());
        jsonParam.putMParam("description", description);
        jsonParam.putMParam("money", money);
        jsonParam.putMParam("packageGoodOrNot", packageGoodOrNot);
        jsonParam.putMParam("reason", reason);
        jsonParam.putMParam("returnType", returnType);

        // A new Novate client is built for each submission against BASE_URL_SHOP and kept in
        // novate.
        novate = new Novate.Builder(this)
                .connectTimeout(5)
                .baseUrl(Constant.BASE_URL_SHOP)
                .build();

        novate.post("", jsonParam.getObjectParamsMap(), new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {

                // Any error reported by the library only shows the failure toast; the form stays
                // open for another try.
                ToastUtils.showShort("退货申请提交失败");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // Reads the whole body into a string with the platform default charset.
                    // bytes() consumes the body, so it can be read only once.
                    String body = new String(responseBody.bytes());

                    if (!TextUtils.isEmpty(body)) {
                        String return_code = new JSONObject(body).getString("return_code");
                        if (!TextUtils.isEmpty(return_code) && return_code.equals("0")) {
                            ToastUtils.showShort("退货申请提交成功");
                            Intent intent = new Intent(ShouHouApplyActivity.this, ShouHouListActivity.class);
                            intent.putExtra("skipType", 2);//退货申请
                            startActivity(intent);

                            finish();
                        } else {
                            ToastUtils.showShort("退货申请提交失败");
                        }
                    } else {
                        ToastUtils.showShort("退货申请提交失败");
                    }
                } catch (Exception e) {
                    // An IO or JSON failure here, including a missing return_code, is only
                    // printed, and no toast appears.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 提交申请换货
     */
    private void commitHuanHuo() {
        // An exchange sends name, phone, address and count instead of money and reason.
        JsonParamHelper jsonParam = new JsonParamHelper(this, true);
        jsonParam.putOpeType(Constant.OPETYPE_APPLYAFTERSALE);
        jsonParam.putParam("orderUuid", orderUuid);
        jsonParam.putMParam("applyType", applyType);
        jsonParam.putMParam("customerUuid", getCustomerUuid());
        jsonParam.putMParam("description", description);
        jsonParam.putMParam("customerName", customerName);
        jsonParam.putMParam("customerTel", customerTel);
        jsonParam.putMParam("customerAddress", customerAddress);
        // The quantity is sent as the typed string, not parsed to a number.
        jsonParam.putMParam("afterServiceNum", mStrNumber);
        jsonParam.putMParam("packageGoodOrNot", packageGoodOrNot);
        jsonParam.putOpeType(Constant.OPETYPE_APPLYAFTERSALE);

        novate = new Novate.Builder(this)
                .connectTimeout(5)
                .baseUrl(Constant.BASE_URL_SHOP)
                .build();

        // Reply handling mirrors commitTuiHuo, with exchange toasts and skipType 3.
        novate.post("", jsonParam.getObjectParamsMap(), new BaseSubscriber<ResponseBody>(this) {
            @Override
            public void onError(com.tamic.novate.Throwable throwable) {

                ToastUtils.showShort("换货申请提交失败");
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String body = new String(responseBody.bytes());

                    if (!TextUtils.isEmpty(body)) {
                        String return_code = new JSONObject(body).getString("return_code");
                        if (!TextUtils.isEmpty(return_code) && return_code.equals("0")) {
                            ToastUtils.showShort("换货申请提交成功");
                            Intent intent = new Intent(ShouHouApplyActivity.this, ShouHouListActivity.class);
                            intent.putExtra("skipType", 3);//换货申请
                            startActivity(intent);

                            finish();
                        } else {
                            ToastUtils.showShort("换货申请提交失败");
                        }
                    } else {
                        ToastUtils.showShort("换货申请提交失败");
                    }
                } catch (Exception e) {
                    // As in commitTuiHuo, a read or parse failure is only printed, and the user
                    // sees no message.
                    e.printStackTrace();
                }
            }
        });
    }
}
