/*
 * Lists the signed-in customer's delivery addresses and lets the user add, edit, delete, make
 * default or pick one. onResume calls getCustomerAddress, whose response fills listAddress and
 * either shows the list or the nodata text. The delete, modify and pick actions are wired per row
 * in AddressAdapter.getView. Delete and modify post to the shop endpoint: delete removes the row
 * locally, and modify reloads the whole list. Picking a row ends the activity with result code 102
 * and the chosen AddressModel, which is what ConfirmOrderActivity waits for.
 */
package com.example.x.haier.shop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.model.AddressModel;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收货地址页面
 */
public class AddressManageActivity extends BaseTopBarActivity {
    /**
     * Created on the first non-empty load and bound to the ListView; later loads only call
     * notifyDataSetChanged on it.
     */
    AddressAdapter addressAdapter;
    private ListView lv_address_mag;
    /**
     * Rows the adapter reads by index; null until the first response with at least one address.
     */
    private List<AddressModel> listAddress;
    /**
     * Shown in place of the list when the server returns no addresses, or when the last one is
     * deleted.
     */
    private TextView nodata;

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_address_manage;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getToken();
        setTitle("管理收货地址");
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        lv_address_mag = (ListView) findViewById(R.id.lv_address_mag);
        nodata = (TextView) findViewById(R.id.nodata);

    }

    @Override
    protected void onResume() {
        // Reloading here means coming back from ADDAddressActivity, after an add or an edit, shows
        // the server's current list without any result handling.
        super.onResume();
        getCustomerAddress();
    }

    public void onClick(View v) {
        // Opens the add page with no AddressModel extra, unlike the row's edit button, which
        // passes the row's model.
        Intent intent = new Intent(this, ADDAddressActivity.class);
        startActivity(intent);
    }

    /**
     * 获取收货地址列表
     */
    public void getCustomerAddress() {
        // Request carries the operation type and the current customer's uuid; the reply is handled
        // on the callback.
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(Constant.OPETYPE_GETCUSTOMERADDRESS);
        jsonparam.putParam("customerUuid", getCustomerUuid());
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                JSONObject json = new JSONObject(response);
                // A return_code of "0" is treated as success; any other code shows the server's
                // message and leaves the list as it was.
                if (json.getString("return_code").equals("0")) {
                    String listStr = json.getString("customerAddress").toString();
                    // A TypeToken is used so Gson builds a List of AddressModel rather than
                    // untyped maps.
                    List<AddressModel> list = new Gson().fromJson(listStr, new TypeToken<List<AddressModel>>() {
                    }.getType());

                    // A null or empty result hides the list and shows the nodata text.
                    if (list == null || list.size() == 0) {
                        // 无数据
                        {
                            lv_address_mag.setVisibility(View.GONE);
                            nodata.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        lv_address_mag.setVisibility(View.VISIBLE);
                        nodata.setVisibility(View.GONE);

                        // The first load keeps the parsed list itself; later loads refill that
                        // same list in place before the adapter is told to redraw.
                        if (listAddress == null) {
                            listAddress = list;
                        }
                        else {
                            listAddress.clear();
                            listAddress.addAll(list);
                        }
                        // The adapter is only ever built here, after listAddress has been set, so
                        // getCount never reads a null list.
                        if(addressAdapter==null) {
                            addressAdapter = new AddressAdapter();
                            lv_address_mag.setAdapter(addressAdapter);
                        }else {
                            addressAdapter.notifyDataSetChanged();
                        }

                    }
                }
                else {
                    Toast.makeText(AddressManageActivity.this.context, json.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 删除地址
     *
     * @param customerAddress 地址
     */
    public void deleteCustomerAddress(final AddressModel customerAddress) {
        // Sends the address uuid under the key customerAddress; the row object is kept in the
        // callback so the local list can drop it on success.
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(Constant.OPETYPE_DELETECUSTOMERADDRESS);
        jsonparam.putParam("customerAddress", customerAddress.getUuid());
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                JSONObject json = new JSONObject(response);
                Toast.makeText(AddressManageActivity.this.context, json.getString("message"), Toast.LENGTH_LONG).show();
                if (json.getString("return_code").equals("0")) {
                    // Removes the row locally instead of reloading, so the remaining rows keep
                    // their order. The row is the one this request deleted, whatever was tapped
                    // since.
                    listAddress.remove(customerAddress);
                    addressAdapter.notifyDataSetChanged();
                    if (listAddress.isEmpty()) {
                        lv_address_mag.setVisibility(View.GONE);
                        nodata.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 修改收货地址信息
     */
    private void modifyCustomerAddress(AddressModel addressModel) {
        // Copies every field of the tapped address back to the server unchanged, apart from
        // isDefault, which is always sent as "1"; it is triggered by the row's checkbox.
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(Constant.OPETYPE_MODIFYCUSTOMERADDRESS);
        jsonparam.putParam("customerUuid", addressModel.getCustomerUuid());
        jsonparam.putParam("uuid", addressModel.getUuid());
        jsonparam.putParam("consignee", addressModel.getConsignee());                   //收货人
        jsonparam.putParam("area", addressModel.getArea());                             //地区名称
        jsonparam.putParam("province", addressModel.getProvince());                     //省id
        jsonparam.putParam("provinceName", addressModel.getProvinceName());             //省名称
        jsonparam.putParam("city", addressModel.getCity());                             //城市id
        jsonparam.putParam("cityName", addressModel.getCityName());                     //城市名称
        jsonparam.putParam("region", addressModel.getRegion());                         //地区id
        jsonparam.putParam("regiomName", addressModel.getRegionName());                 //地区名称
        jsonparam.putParam("address", addressModel.getAddress());                       //地址
        jsonparam.putParam("zipcode", addressModel.getZipcode());                       //邮编
        jsonparam.putParam("mobile", addressModel.getMobile());                         //手机
        jsonparam.putParam("telephone", addressModel.getTelephone());                   //电话
        jsonparam.putParam("isDefault", "1");                   //设为默认
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                JSONObject json = new JSONObject(response);
                Toast.makeText(AddressManageActivity.this.context, json.getString("message"), Toast.LENGTH_LONG).show();
                if (json.getString("return_code").equals("0")) {
                    // Reloads the whole list instead of changing one row, so each row's default
                    // flag comes from the server.
                    getCustomerAddress();
                }
            }
        });
    }

    public void setReturnData(AddressModel am) {
        // Returns the address under the extra name AddressModel with result code 102;
        // ConfirmOrderActivity reads it back with getSerializableExtra after its request 101.
        Intent intent = new Intent();
        intent.putExtra("AddressModel", am);
        setResult(102, intent);
        finish();

    }


    /**
     * Adapter over listAddress; each row wires its buttons, checkbox and the row itself to the
     * activity's methods.
     */
    class AddressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listAddress.size();
        }

        @Override
        public Object getItem(int position) {
            return listAddress.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position, since rows have no stable id of their own.
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {

            // A new row is inflated on every call and the recycled view is ignored, so every
            // widget starts from the layout's state.
            View item = View.inflate(AddressManageActivity.this, R.layout.item_shop_address, null);
            Button edit = (Button) item.findViewById(R.id.btn_edit);
            Button del = (Button) item.findViewById(R.id.btn_del);
            TextView shouhuoren = (TextView) item.findViewById(R.id.shouhuoren);
            TextView time = (TextView) item.findViewById(R.id.time);
            TextView address = (TextView) item.findViewById(R.id.address);
            CheckBox isdef = (CheckBox) item.findViewById(R.id.isDefault);
            // Only "1" checks the box; any other value leaves it at the freshly inflated default.
            if (listAddress.get(i).getIsDefault().equals("1")) {
                isdef.setChecked(true);
            }
            shouhuoren.setText(listAddress.get(i).getConsignee());
            time.setText(listAddress.get(i).getOpeTime());
            address.setText(listAddress.get(i).getAddress());

            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(AddressManageActivity.this, ADDAddressActivity.class);
                    // The edit page gets the row's model; when it closes, onResume reloads the
                    // list.
                    intent.putExtra("AddressModel", listAddress.get(i));
                    startActivity(intent);

                }
            });

            del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position i is captured when the row is built and is looked up in
                    // listAddress at click time.
                    deleteCustomerAddress(listAddress.get(i));
                }
            });


            isdef.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ticking the box sends that address as the new default.
                    modifyCustomerAddress(listAddress.get(i));
                }
            });

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere else on the row returns that address to the caller and
                    // closes this page.
                    setReturnData(listAddress.get(i));
                }
            });


            return item;
        }
    }


}
