/*
 * One screen both adds and edits a shipping address. An AddressModel extra switches it to edit
 * mode, which prefills the fields and shows the edit button instead of the add button. The region
 * picker dialog keeps selectAddress, a space-separated "province city [area]" string, in step with
 * the display text in areaTV. On submit, checkedit validates the required fields. Then
 * addCustomerAddress or modifyCustomerAddress builds a JsonParamHelper body with the matching
 * opeType, splits selectAddress into name fields and posts it, and a return_code of "0" closes the
 * screen.
 */
package com.example.x.haier.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.example.x.haier.views.dialog.ChangeAddressDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class ADDAddressActivity extends BaseTopBarActivity {
    private EditText consignee, address, zipcode, mobile, telephone;
    private TextView areaTV;
    private CheckBox isDefault;
    /**
     * Space-separated picker value with two parts for the listed municipalities and regions, three
     * otherwise; sent as area and split into provinceName, cityName and regiomName.
     */
    private String selectAddress;
    AddressModel customerAddressModel;
    private String area;

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_address_add;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        getToken();
        consignee = (EditText) findViewById(R.id.consignee);
        areaTV = (TextView) findViewById(R.id.area);
        address = (EditText) findViewById(R.id.address);
        zipcode = (EditText) findViewById(R.id.zipcode);
        mobile = (EditText) findViewById(R.id.mobile);
        telephone = (EditText) findViewById(R.id.telephone);
        isDefault = (CheckBox) findViewById(R.id.isDefault);
        // A null extra means add mode; any model means edit mode, and the model is kept for its
        // uuid when saving.
        customerAddressModel = (AddressModel) getIntent().getSerializableExtra("AddressModel");
        if (customerAddressModel == null) {
            setTitle("新增收货地址");
            findViewById(R.id.edit_address).setVisibility(View.GONE);
            findViewById(R.id.add_address).setVisibility(View.VISIBLE);
        } else {
            setTitle("编辑收货地址");
            findViewById(R.id.edit_address).setVisibility(View.VISIBLE);
            findViewById(R.id.add_address).setVisibility(View.GONE);
            consignee.setText(customerAddressModel.getConsignee());
            areaTV.setText(customerAddressModel.getArea());
            address.setText(customerAddressModel.getAddress());
            zipcode.setText(customerAddressModel.getZipcode());
            mobile.setText(customerAddressModel.getMobile());
            telephone.setText(customerAddressModel.getTelephone());
            // "1" is the checked state, matching what the submit methods send.
            if (customerAddressModel.getIsDefault().equals("1")) {
                isDefault.setChecked(true);
            } else {
                isDefault.setChecked(false);
            }
            // Seeding from the stored area lets an unchanged edit submit without opening the
            // picker; it assumes the stored area uses the same space-separated form.
            selectAddress = customerAddressModel.getArea();
        }
        setListener();
    }

    private void setListener() {
        areaTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(
                        ADDAddressActivity.this);
                if (TextUtils.isEmpty(selectAddress)) {
                    mChangeAddressDialog.setAddress("", "", "");
                } else {
                    // Preselects the dialog from the current value: "P C A" gives (P, C, A), while
                    // a two-part "P C" gives (P, P, "") with the first part repeated as the city.
                    String[] addressStr = selectAddress.split(" ");
                    if (addressStr.length > 2)
                        mChangeAddressDialog.setAddress(addressStr[0], addressStr[1],
                                addressStr[2]);
                    else {
                        mChangeAddressDialog.setAddress(addressStr[0], addressStr[0], "");
                    }
                }
                mChangeAddressDialog.show();
                mChangeAddressDialog.setAddresskListener(
                        new ChangeAddressDialog.OnAddressCListener() {
                            @Override
                            public void onClick(String province, String city, String area) {
                                // A choice is ignored while any column still shows its placeholder
                                // label, which leaves the previous selection in place.
                                if (!province.equals("省份") && !city.equals("请选择") && !area.equals("请选择")) {
                                    String areaText = "";
                                    // For these names the display is province + 市 + city and only
                                    // two parts are stored, so the third column is dropped; e.g.
                                    // province X and city Y give the display "X市Y" and the stored
                                    // "X Y".
                                    if (province.equals("北京") || province.equals("重庆") || province.equals("天津") || province.equals("上海") || province.equals("香港") || province.equals("澳门") || province.equals("台湾")) {
                                        areaText = province + "市" + city;
                                        selectAddress = province + " " + city;
                                    } else {
                                        // Every other province keeps three parts, e.g. P, C and A
                                        // give the display P省C市A and the stored "P C A".
                                        areaText = province + "省" + city + "市" + area;
                                        selectAddress = province + " " + city + " " + area;
                                    }
                                    areaTV.setText(areaText);
                                }
                            }
                        });

            }
        });

    }


    public void onClick(View view) {
        if (view.getId() == R.id.add_address) {
            addCustomerAddress();
        } else if (view.getId() == R.id.edit_address) {
            modifyCustomerAddress();
        }
    }

    /**
     * Stops at the first empty required field with a toast and returns false; zipcode and
     * telephone are optional. The region is checked through the displayed text in areaTV, not
     * through selectAddress.
     */
    private boolean checkedit() {
        if (TextUtils.isEmpty(consignee.getText())) {
            Toast.makeText(this, "填写收货人", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(areaTV.getText())) {
            Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(address.getText())) {
            Toast.makeText(this, "填写详细地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mobile.getText())) {
            Toast.makeText(this, "填写手机号码", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    private void addCustomerAddress() {
        if (!checkedit()) {
            return;
        }
        // The helper supplies the token and sessionId from shop_share; the address fields go into
        // the same map object.
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(Constant.OPETYPE_ADDCUSTOMERADDRESS);
        jsonparam.putParam("customerUuid", getCustomerUuid());
        jsonparam.putParam("consignee", consignee.getText().toString());
        jsonparam.putParam("area", selectAddress);
        if (!TextUtils.isEmpty(selectAddress)) {
            // Trimmed before splitting; cityName needs at least two parts, which the picker always
            // stores. The code fields province, city and region are sent empty, and only the names
            // are filled.
            String[] addressStr = selectAddress.trim().split(" ");
            jsonparam.putParam("province", "");
            jsonparam.putParam("provinceName", addressStr[0]);
            jsonparam.putParam("city", "");
            jsonparam.putParam("cityName", addressStr[1]);
            // A two-part municipality value sends an empty regiomName.
            if (addressStr.length > 2) {
                jsonparam.putParam("region", "");
                jsonparam.putParam("regiomName", addressStr[2]);
            } else {
                jsonparam.putParam("region", "");
                jsonparam.putParam("regiomName", "");
            }
        }
        jsonparam.putParam("address", address.getText().toString());
        jsonparam.putParam("zipcode", zipcode.getText().toString());
        jsonparam.putParam("mobile", mobile.getText().toString());
        jsonparam.putParam("telephone", telephone.getText().toString());
        // Sent as "1" or "0", the same form that is read back into the checkbox in edit mode.
        if (isDefault.isChecked())
            jsonparam.putParam("isDefault", "1");
        else
            jsonparam.putParam("isDefault", "0");
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {


            @Override
            public void onResponse(String response) throws JSONException {
                JSONObject result = new JSONObject(response);
                // On "0" the screen closes without a toast; any other code shows the server
                // message and keeps the form open for another try.
                if (result.getString("return_code").equals("0")) {
                    ADDAddressActivity.this.finish();
                } else {
                    Toast.makeText(ADDAddressActivity.this.context, result.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void modifyCustomerAddress() {
        if (!checkedit()) {
            return;
        }
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(Constant.OPETYPE_MODIFYCUSTOMERADDRESS);

        jsonparam.putParam("customerUuid", getCustomerUuid());
        // The uuid of the record being edited identifies which address the server changes.
        jsonparam.putParam("uuid", customerAddressModel.getUuid());
        jsonparam.putParam("consignee", consignee.getText().toString());
        jsonparam.putParam("area", selectAddress);
        // Unlike the add path, this splits without trimming or an empty check, so selectAddress
        // must hold at least two parts here; in edit mode it starts from the stored area.
        String[] addressStr = selectAddress.split(" ");
        jsonparam.putParam("province", "");
        jsonparam.putParam("provinceName", addressStr[0]);
        jsonparam.putParam("city", "");
        jsonparam.putParam("cityName", addressStr[1]);
        if (addressStr.length > 2) {
            jsonparam.putParam("region", "");
            jsonparam.putParam("regiomName", addressStr[2]);
        } else {
            jsonparam.putParam("region", "");
            jsonparam.putParam("regiomName", "");
        }
        jsonparam.putParam("address", address.getText().toString());
        jsonparam.putParam("zipcode", zipcode.getText().toString());
        jsonparam.putParam("mobile", mobile.getText().toString());
        jsonparam.putParam("telephone", telephone.getText().toString());
        if (isDefault.isChecked())
            jsonparam.putParam("isDefault", "1");
        else
            jsonparam.putParam("isDefault", "0");


        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {


            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                JSONObject result = new JSONObject(response);
                // The server message is toasted for every code, success included, before "0"
                // closes the screen.
                Toast.makeText(ADDAddressActivity.this.context, result.getString("message"), Toast.LENGTH_LONG).show();
                if (result.getString("return_code").equals("0")) {
                    ADDAddressActivity.this.finish();
                }
            }
        });
    }
}
