/*
 * Runs a home-service request form (install, repair or relocation) inside ServeActivity: the user
 * picks products, a day and time slot, a region, contact details and a remark or fault, and
 * submitData validates these and posts them to a remote endpoint. Much of the state is shared with
 * the hosting ServeActivity: its popups write serveType, guzhang, selectAddress and selectList
 * there, and this fragment reads them back at submit time. onCreateView binds the views and wires
 * the listeners before it clicks the radio button for the activity's serveType, so the
 * checked-change listener sets serveTypeParm and the field visibility. A successful submit clears
 * the form, and the request callback always restores the submit button.
 */
package com.example.x.haier.home.serve;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.home.MD5Requester;
import com.example.x.haier.util.AppInfoMgr;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.views.ListViewForScrollView;
import com.example.x.haier.views.WheelView;
import com.example.x.haier.views.dialog.submitDialog;
import com.example.x.haier.views.dialog.submitDialogFail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that must be hosted by ServeActivity, because it casts getActivity() to that class and
 * calls its popup helpers and fields.
 */
public class ReplaceServeFragment extends Fragment {

    private RadioGroup radiogroup;

    private TextView tv_add_machine;

    private ListViewForScrollView rv_machine_list;

    private LinearLayout ll_click_add;

    private LinearLayout ll_guzhang;
    private TextView guzhangTV;

    private LinearLayout ll_fuwubing;

    private TextView service_time;

    private TextView select_area;

    private EditText ed_phone;

    private EditText ed_khxm;

    private EditText edit_address;

    private EditText service_accident;

    private TextView submit;

    /**
     * Receives the return value of showAddressDialog, but submitData sends activity.selectAddress
     * instead.
     */
    private String selectAddress;

    private ServeActivity activity;

    private ProgressDialog progressDialog;

    private String detailAddress;

    /**
     * Shows the selected products; it is refreshed with activity.selectList after a successful
     * submit.
     */
    public ProductAdapter adapter;

    /**
     * Copy of the activity's service type, taken once in onCreateView to choose which radio button
     * to click.
     */
    public String serveType;

    /**
     * Set only by the radio listener to "anzhuang", "weixiu" or "yiji"; submitData maps it to the
     * T02, T01 or T12 service_type codes and requires it to be non-empty.
     */
    private String serveTypeParm;

    /**
     * Each chosen slot is kept twice: the display text shown in service_time, and the matching
     * Parm value taken from ServeActivity's parallel arrays and sent to the server.
     */
    public String selectDay;
    public String selectDayParm;
    public String selectTime;
    public String selectTimeParm;

    /**
     * Day index after the wheel offset is removed; it is reset to 0 once timeData has been called.
     */
    public int selectedDayID;

    /**
     * Logged-in phone number, sent as bind_mobile_phone and appended to the service description.
     */
    public String phonestr;

    public String selectPinpai;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server_replace, null);
        findView(view);
        activity = (ServeActivity) getActivity();
        // Reads "phone" from the private "first_share" preferences, and falls back to an empty
        // string if it was never stored.
        phonestr = activity.getSharedPreferences("first_share", activity.MODE_PRIVATE).getString("phone", "");
        setViewData();
        setListener();
        serveType = ((ServeActivity) getActivity()).serveType;

        // performClick fires the listener installed by setListener, so the layout matches the
        // type; any other value leaves no radio checked, and submitData then asks for a service
        // type.
        switch (serveType) {

            case "weixiu":
                view.findViewById(R.id.weixiu).performClick();
                break;
            case "anzhuang":
                view.findViewById(R.id.anzhuang).performClick();
                break;
        }
        return view;
    }

    private void findView(View view) {
        radiogroup = view.findViewById(R.id.radiogroup);
        tv_add_machine = view.findViewById(R.id.tv_add_machine);
        rv_machine_list = view.findViewById(R.id.rv_machine_list);
        ll_click_add = view.findViewById(R.id.ll_click_add);
        ll_guzhang = view.findViewById(R.id.ll_guzhang);
        guzhangTV = view.findViewById(R.id.textView2);
        ll_fuwubing = view.findViewById(R.id.ll_fuwubing);
        service_time = view.findViewById(R.id.service_time);
        select_area = view.findViewById(R.id.select_area);
        ed_phone = view.findViewById(R.id.ed_phone);
        ed_khxm = view.findViewById(R.id.ed_khxm);
        edit_address = view.findViewById(R.id.edit_address);
        service_accident = view.findViewById(R.id.service_accident);
        submit = view.findViewById(R.id.submit);
    }

    private void setViewData() {
        adapter=new ProductAdapter(getActivity());
        rv_machine_list.setAdapter(adapter);
    }

    private void setListener() {
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.anzhuang:
                        activity.serveType = "anzhuang";
                        serveTypeParm = "anzhuang";
                        // Install hides the fault picker and shows the remark field, which
                        // submitData then treats as required.
                        ll_guzhang.setVisibility(View.GONE);
                        service_accident.setHint("请填写备注信息，用户直销员填写门店提货信息，普通用户可忽略");
                        service_accident.setVisibility(View.VISIBLE);
                        break;
                    case R.id.weixiu:
                        serveTypeParm = "weixiu";
                        activity.serveType = "weixiu";
                        ll_guzhang.setVisibility(View.VISIBLE);
                        // Repair hides the remark field, so submitData takes the fault-reason
                        // branch and needs activity.guzhang.
                        service_accident.setVisibility(View.GONE);
                        break;
                    case R.id.yiji:
                        serveTypeParm = "yiji";
                        activity.serveType = "yiji";
                        ll_guzhang.setVisibility(View.GONE);
                        service_accident.setHint("请填写移机新地址");
                        service_accident.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });


        //添加电器
        tv_add_machine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //添加电器
        ll_click_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.createPinpaiPopup();
            }
        });

        //服务预约时间
        service_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens a two-wheel picker: the day wheel lists ServeActivity.DAYSTR and the time
                // wheel is refilled through timeData; the first listener handles confirmation.
                activity.createWheelPopupWindow("请选择预约时间", 1, Arrays.asList(ServeActivity.DAYSTR), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The slot is rejected if no time has been picked or if the time value
                        // equals the literal placeholder string; the popup is dismissed in both
                        // cases.
                        if (TextUtils.isEmpty(selectTimeParm)|| "请选择其他日期".equals(selectTimeParm)) {
                            Toast.makeText(getActivity(), "请选择其他日期", Toast.LENGTH_SHORT).show();
                        } else {
                            service_time.setText(selectDay +" "+ selectTime);
                        }
                        activity.mPopupWindow.dismiss();
                    }
                }, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        LogUtil.log(selectedIndex+"-"+item);
                        // The wheel index is shifted down by 2 to address DAYSTRPARM; for example,
                        // selectedIndex 2 gives element 0 and selectedIndex 4 gives element 2.
                        selectedDayID = selectedIndex - 2;
                        selectDay = item;
                        selectDayParm = ServeActivity.DAYSTRPARM[selectedDayID];

                        // Tells the activity which day was chosen so it can rebuild the time
                        // choices for that day.
                        activity.timeData(selectedDayID);
                        selectedDayID = 0;
                    }
                }, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        LogUtil.log(selectedIndex+"-"+item);
                        // A null item clears both time strings, so confirming or submitting fails
                        // until a real slot is picked.
                        if (item==null){
                            selectTime = "";
                            selectTimeParm = "";
                        }else{
                            selectTime = item;
                            // Uses the same offset of 2 as the day wheel, here into
                            // ServeActivity.date_value.
                            selectTimeParm = ServeActivity.date_value[selectedIndex - 2];
                        }
                    }
                });


            }
        });

        //选择故障原因
        ll_guzhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the current label text as the preselected reason; on confirm, the label
                // is refreshed from activity.guzhang, which is the value submitData reads.
                activity.createPopupWindow("选择故障原因", guzhangTV.getText().toString().trim(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guzhangTV.setText(((ServeActivity) getActivity()).guzhang);
                    }
                });


            }
        });

        //选择服务地区
        select_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The region picked in the dialog lands in activity.selectAddress when it is
                // confirmed; submitData checks select_area and sends that as region_name.
                selectAddress = activity.showAddressDialog(select_area, 1);
            }
        });


        //服务问题
        ll_fuwubing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        //提交
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Checks run in a fixed order, and the first empty field shows its toast and stops; no
        // request is sent until every check passes.
        if (TextUtils.isEmpty(select_area.getText().toString())) {
            Toast.makeText(activity, "请添加上门服务信息", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(edit_address.getText().toString())) {
            Toast.makeText(activity, "请填写详细地址", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(ed_khxm.getText().toString())) {
            Toast.makeText(activity, "请填写联系人", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(ed_phone.getText().toString())) {
            Toast.makeText(activity, "请填写联系电话", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(serveTypeParm)) {
            Toast.makeText(activity, "请选择服务类型", Toast.LENGTH_SHORT).show();
        } else if (activity.getSelectList() == null || activity.getSelectList().size() == 0) {
            Toast.makeText(activity, "请选择服务产品", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(selectDayParm) || TextUtils.isEmpty(selectTimeParm)) {
            Toast.makeText(activity, "请选择服务预约时间", Toast.LENGTH_SHORT).show();
        } else {
            Map<String, String> parames = new HashMap<>();
            parames.put("source_code", "242");
            String sub_prod_id = "";
            ArrayList<ProductModel.Children> selectedChildren = activity.getSelectList();
            // Joins the product values with commas and no trailing comma, so values a, b and c
            // give "a,b,c" and a single product gives just its value.
            for (int i = 0; i < selectedChildren.size(); i++) {
                if (i == activity.getSelectList().size() - 1) {
                    sub_prod_id = sub_prod_id + selectedChildren.get(i).value;
                } else {
                    sub_prod_id = sub_prod_id + selectedChildren.get(i).value + ",";
                }
            }
            // Translates the internal type to the server code; since serveTypeParm is only ever
            // set to these three strings, one of the branches always matches.
            if (serveTypeParm.equals("anzhuang")) {
                parames.put("service_type", "T02");
            } else if (serveTypeParm.equals("weixiu")) {
                parames.put("service_type", "T01");
            } else if (serveTypeParm.equals("yiji")) {
                parames.put("service_type", "T12");
            }
            parames.put("product_id", sub_prod_id);
            parames.put("access_token", AppInfoMgr.getInstance().getAppToken());
            // The region comes from the activity field filled by the address dialog, not from the
            // select_area text that was validated above.
            parames.put("region_name", activity.selectAddress);
            parames.put("require_service_date", selectDayParm);
            parames.put("service_time", selectTimeParm);
            parames.put("customer_name", ed_khxm.getText().toString());
            parames.put("mobile_phone", ed_phone.getText().toString());
            parames.put("address", edit_address.getText().toString());
            parames.put("bind_mobile_phone", phonestr);

            // The description source follows visibility: the remark field for install or
            // relocation, and the fault reason for repair. An empty value returns here, before the
            // button is disabled, so the form stays editable.
            if (service_accident.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(service_accident.getText().toString())) {
                    if (serveTypeParm.equals("yiji")) {
                        Toast.makeText(getActivity(), "请填写移机地址", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "请填写备注信息", Toast.LENGTH_SHORT).show();
                    }
                    return;
                } else {
                    // The server receives the remark followed by a fixed marker and phonestr, and
                    // the fault branch below builds its description the same way.
                    parames.put("require_service_desc", service_accident.getText().toString()+"代报人是"+phonestr);
                }
            } else if (ll_guzhang.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(((ServeActivity) getActivity()).guzhang)) {
                    Toast.makeText(getActivity(), "请填写故障原因", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    parames.put("require_service_desc", ((ServeActivity) getActivity()).guzhang+"代报人是"+phonestr);
                }
            }
            // The button is disabled and a modal progress dialog is shown so a second tap cannot
            // send a duplicate request while this one is in flight.
            submit.setEnabled(false);
            submit.setText("正在提交");
            progressDialog = ProgressDialog.show(activity, null, "正在提交...");
            // Sends the parameters through MD5Requester with the activity's token; the results
            // arrive in the callback below.
            new MD5Requester().doMD5Request(activity, Constant.URL_ADDWODATA, parames, activity.token, new MyResultCallback<String>(getActivity()) {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // The status is compared as the string "200", so any other code, or a
                        // numeric field that reads differently, takes the failure branch.
                        if (object.getString("code").equals("200")) {
                            submitDialog.showProgress(activity);


                            submit.setEnabled(true);
                            submit.setText("立即提交");
                            progressDialog.dismiss();
                            //清空操作
                            ed_khxm.setText("");
                            ed_phone.setText("");
                            edit_address.setText("");
                            select_area.setText("");
                            // Clearing the Parm values forces a new time choice before the next
                            // submit; serveTypeParm and the selected radio are kept.
                            selectDayParm = "";
                            selectTimeParm = "";
                            service_time.setText("");
                            service_accident.setText("");  //清空服务问题
                            ((ServeActivity) getActivity()).guzhang = "";
                            guzhangTV.setText("");
                            // Empties the shared product selection and pushes the empty list to
                            // the adapter, so the product check fails until products are picked
                            // again.
                            activity.selectList.clear();
                            adapter.updata(activity.selectList);

                        }else{
                            // Shows the server's message; the button and progress dialog are left
                            // to onAfter.
                            submitDialogFail.showProgress(activity, object.getString("message"));
                        }
                    } catch (JSONException e) {
                        // Malformed JSON restores the button and dialog here, the same reset that
                        // the success path performs.
                        submit.setEnabled(true);
                        progressDialog.dismiss();
                        submit.setText("立即提交");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    submit.setEnabled(true);
                    progressDialog.dismiss();
                    submit.setText("立即提交");
                }
            });


        }

    }
}
