/*
 * Shows the confirmation page for buying one product at once and submits that order. init reads
 * the quantity, product uuid and sku from the intent, builds the views, then getFastBuyDate asks
 * the server for the order summary. Its reply fills the address, postage, totals and the flattened
 * product rows shared with POAdapter, and stores cartManagerList, cartTotal, totalAffix and
 * customerAddressModel. saveOrderForFastBuy reads those stored values, so it needs that reply
 * first, and on success opens PayOrderActivity. The address row opens AddressManageActivity for
 * request 101, and the row buttons change the quantity and request the summary again.
 */
package com.example.x.haier.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.model.AddressModel;
import com.example.x.haier.shop.model.CartManagerDetail;
import com.example.x.haier.shop.model.CartManagerModel;
import com.example.x.haier.shop.model.CartStoreInterface;
import com.example.x.haier.util.GsonUtil;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * -------------------立即购买 确认订单页面-----------------
 */
public class ConfirmOrderActivity extends BaseTopBarActivity {

    private TextView address;
    private TextView shouhuoren;
    private LinearLayout ll_address;
    private TextView tv_youfei;
    private TextView num;
    private TextView orderTotalMoney;
    private TextView productTotalMoney;
    private TextView submit;
    private ListView listView;
    /**
     * Adapter over detailModelList; it is bound once in setView and redrawn after each summary
     * reply.
     */
    private POAdapter poAdapter;
    /**
     * Product rows from every store in the last summary, flattened; starts empty so the adapter
     * can be bound before any reply.
     */
    private List<CartManagerDetail> detailModelList = new ArrayList<>();
    /**
     * Per-store data from the last summary; null until one arrives, and saveOrderForFastBuy checks
     * for that.
     */
    private List<CartManagerModel> cartManagerList;
    /**
     * The quantity sent to the server; changed only by the row +/- buttons, never below 1 through
     * them.
     */
    private int number;  //购买数量
    private String uuid;
    private String sku;

    private String payOrderId;
    /**
     * Delivery address sent on submit; set from the summary's choosedAddress or from the address
     * page's result.
     */
    private AddressModel customerAddressModel;


    @Override
    protected int getContentView() {
        return R.layout.activity_shop_order_confrim;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("确认订单");
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        getToken();
        // A missing or empty extra means a quantity of 1, and "3" gives 3; text that is not an
        // integer makes parseInt throw NumberFormatException.
        String numberStr = getIntent().getStringExtra("number");
        if (TextUtils.isEmpty(numberStr)) {
            number = 1;
        }
        else {
            number = Integer.parseInt(numberStr);
        }

        uuid = getIntent().getStringExtra("uuid");
        sku = getIntent().getStringExtra("sku");
        LogUtil.log(uuid);
        LogUtil.log(sku);

        // The views must exist before the summary request, because its callback writes straight
        // into them.
        setView();

        getFastBuyDate();

    }

    private void setView() {
        shouhuoren = ((TextView) findViewById(R.id.shouhuoren));
        address = ((TextView) findViewById(R.id.address));
        ll_address = ((LinearLayout) findViewById(R.id.ll_address));
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConfirmOrderActivity.this, AddressManageActivity.class);
                // The address page answers with result code 102 and an AddressModel extra, handled
                // in onActivityResult.
                startActivityForResult(intent, 101);
            }
        });
        tv_youfei = ((TextView) findViewById(R.id.tv_youfei));
        num = ((TextView) findViewById(R.id.num));
        orderTotalMoney = ((TextView) findViewById(R.id.orderTotalMoney));
        productTotalMoney = ((TextView) findViewById(R.id.productTotalMoney));

        submit = ((TextView) findViewById(R.id.submit));
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveOrderForFastBuy();
            }
        });

        listView = ((ListView) findViewById(R.id.listview));
        poAdapter = new POAdapter();
        listView.setAdapter(poAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101 with result 102 carries an address; any other result, such as backing
        // out, keeps the current one.
        if (requestCode == 101) {
            if (resultCode == 102) {
                customerAddressModel = (AddressModel) data.getSerializableExtra("AddressModel");
                // Only the street address is shown here, while the summary reply shows area
                // followed by address.
                address.setText(customerAddressModel.getAddress());
                shouhuoren.setText(customerAddressModel.getConsignee());
            }

        }
    }

    /**
     * 从后台获取订单的确认信息
     */
    public void getFastBuyDate() {
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        // Sends the customer, the store, the product uuid, the sku and the current quantity as
        // text, for example "2".
        jsonparam.putOpeType(Constant.OPETYPE_FASTBUY);
        jsonparam.putParam("customerUuid", getCustomerUuid());
        jsonparam.putParam("storeUuid", getStoreUuid());
        jsonparam.putParam("productUuid", uuid);
        jsonparam.putParam("skuNo", sku);
        jsonparam.putParam("number", "" + number);
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                JSONObject json = new JSONObject(response);
                // Any return_code other than "0" shows the server's message and leaves the page
                // unchanged.
                if (json.getString("return_code").equals("0")) {
                    // org.json's getString throws JSONException for a missing key, so a missing
                    // field ends the update at that point and the catch below only logs it.
                    try {

                        //地址
                        //选择的地址对象
                        customerAddressModel = GsonUtil.parseJson(json.getString("choosedAddress"), AddressModel.class);
                        // With no chosen address in the reply, the old address and labels stay as
                        // they were.
                        if (customerAddressModel != null) {
                            address.setText(customerAddressModel.getArea() + customerAddressModel.getAddress());  //地址
                            shouhuoren.setText(customerAddressModel.getConsignee());  //收货人
                        }
                        //运费
                        totalAffix = json.getString("totalAffix");
                        tv_youfei.setText("￥" + totalAffix);
                        //商品总金
                        productTotalMoney.setText("商品总金额:￥" + json.getDouble("productTotalMoney"));


                        //集合
                        //个人购物车信息
                        cartManagerList = JSON.parseArray(json.getString("cartManagerList"), CartManagerModel.class);

                        // The shared list is cleared and refilled, not replaced, because the
                        // adapter reads this same object; stores with null or empty detail lists
                        // add nothing.
                        detailModelList.clear();
                        for (CartManagerModel c : cartManagerList) {
                            if (c.detailModelList != null && c.detailModelList.size() != 0) {
                                detailModelList.addAll(c.detailModelList);
                            }
                        }
                        poAdapter.notifyDataSetChanged();
                        // This local count shadows the quantity field, so the field sent to the
                        // server is not changed here; rows with buyNum 2 and 1 show a count of 3.
                        int number = 0;
                        for (CartManagerDetail c : detailModelList) {
                            number += c.buyNum;
                        }
                        num.setText("共" + number + "件商品，总金额");

                        //总价
                        cartTotal = json.getString("orderTotalMoney");
                        orderTotalMoney.setText("￥" + cartTotal);

                        // The store name comes from the first store in the list only.
                        String storename = cartManagerList.get(0).storeName;
                        TextView storename_view = (TextView) findViewById(R.id.storename);
                        storename_view.setText(storename);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                else {
                    Toast.makeText(ConfirmOrderActivity.this.context, json.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Both are null until a summary reply sets them, and are then read by saveOrderForFastBuy.
     */
    private String cartTotal, totalAffix;

    /**
     * 立即购买提交订单
     * 返回订单id
     * 提交订单的总接口
     */
    private void saveOrderForFastBuy() {
        // Needs the fast-buy response (cartManagerList) and an address, either from that response
        // or from the address page; without them nothing is sent.
        if (cartManagerList == null) {
            Toast.makeText(this, "未获取到订单信息", Toast.LENGTH_SHORT).show();
            return;
        }
        if (customerAddressModel == null) {
            Toast.makeText(this, "请选择收货地址", Toast.LENGTH_SHORT).show();
            return;
        }

        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(Constant.OPETYPE_SAVEORDERFORFASTBUY);
        jsonparam.putParam("customerUuid", getCustomerUuid());
        jsonparam.putParam("productUuid", uuid);                        //产品uuid
        jsonparam.putParam("skuNo", sku);                               //产品sku
        jsonparam.putParam("number", "" + number);                      //购买数量
        jsonparam.putParam("cartTotal", cartTotal);                     //订单总金额
        // The chosen address's uuid is sent as the area id.
        jsonparam.putParam("chooseAreaId", customerAddressModel.getUuid());     //选择地址AreaId
        // Balance and points are sent as null, so none are used.
        jsonparam.putParam("accountBalance", null);           //使用的余额
        jsonparam.putParam("payForIntegral", null);           //使用积分
        // Postage and payment type are wrapped per store; only the first store's payType and key
        // are used.
        CartStoreInterface cartStoreInterface = new CartStoreInterface();
        cartStoreInterface.affix = totalAffix;                  //邮费总额
        cartStoreInterface.payType = cartManagerList.get(0).payType; //支付方式
        HashMap<String, JSONObject> cartStoreMap = new HashMap<>();
        try {  //分店id
            // The object is turned into JSON text with Gson and parsed into a JSONObject, so it
            // nests as an object under cartStore; a parse failure leaves the map empty and the
            // request is still sent.
            cartStoreMap.put(cartManagerList.get(0).huoquanUuid, new JSONObject(new Gson().toJson(cartStoreInterface)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonparam.putParam("cartStore", new JSONObject(cartStoreMap));      //分店邮费及支付方式

        // 抢购信息 productPromotions
        HashMap<String, Object> promotionsMap = new HashMap<>();
        // Every pass writes under the same sku key, so the last store's nowPromotion is the one
        // sent; with one store the map is that store's promotion under the sku.
        for (CartManagerModel c : cartManagerList) {
            promotionsMap.put(sku, c.nowPromotion);
        }
        jsonparam.putParam("productPromotions", new JSONObject(promotionsMap));

        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                JSONObject json = new JSONObject(response);
                if (json.getString("return_code").equals("0")) {
                    Toast.makeText(ConfirmOrderActivity.this.context, "订单提交成功", Toast.LENGTH_SHORT).show();
                    try {
                        // The pay page gets the order id, the total as text and the quantity as an
                        // int extra.
                        payOrderId = json.getString("payOrderId");

                        Intent intent = new Intent(ConfirmOrderActivity.this, PayOrderActivity.class);
                        intent.putExtra("payOrderId", payOrderId);
                        intent.putExtra("cartTotal", cartTotal);
                        intent.putExtra("number", number);
                        startActivity(intent);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    // On failure only the return_code is shown, not the server's message.
                    Toast.makeText(ConfirmOrderActivity.this.context, "return_code：" + json.getString("return_code"), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    class POAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return detailModelList.size();
        }

        @Override
        public Object getItem(int i) {
            return detailModelList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Recycled rows reuse their ViewHolder from the tag, so findViewById runs only when a
            // row is first inflated.
            if (view == null) {
                view = View.inflate(ConfirmOrderActivity.this, R.layout.item_order_p_list, null);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.name);
                viewHolder.guige = (TextView) view.findViewById(R.id.guige);
                viewHolder.jiage = (TextView) view.findViewById(R.id.jiage);
                viewHolder.numberTV = (TextView) view.findViewById(R.id.number);
                viewHolder.buynum = (TextView) view.findViewById(R.id.buynum);
                viewHolder.ppic = (ImageView) view.findViewById(R.id.item_img);
                viewHolder.jia = (Button) view.findViewById(R.id.jia);
                viewHolder.jian = (Button) view.findViewById(R.id.jian);
                view.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.name.setText(detailModelList.get(i).productName);
            viewHolder.jiage.setText("" + detailModelList.get(i).nowPrice);
            viewHolder.numberTV.setText(detailModelList.get(i).buyNum + "");
            viewHolder.buynum.setText("x" + detailModelList.get(i).buyNum);

            // Images skip the memory cache on both read and write and show ad_bg while loading.
            Picasso.with(ConfirmOrderActivity.this).load(detailModelList.get(i).productImg).placeholder(R.drawable.ad_bg).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(viewHolder.ppic);
            viewHolder.jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every row's + button changes the one quantity field, and the page redraws
                    // from the new summary the server returns.
                    number += 1;
                    getFastBuyDate();
                }
            });
            viewHolder.jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Below 2 the minus button does nothing, so the quantity never drops under 1
                    // here.
                    if (number > 1) {
                        number -= 1;
                        getFastBuyDate();
                    }
                }
            });
            return view;
        }

        class ViewHolder {
            TextView name;
            TextView guige;
            TextView jiage;
            TextView numberTV;
            TextView buynum;
            Button jia;
            Button jian;
            ImageView ppic;
        }
    }
}
