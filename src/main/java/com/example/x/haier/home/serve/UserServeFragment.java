/*
 * Booking screen for a home service that gathers a contact address, a service type, selected
 * products, a visit day and time and, for VIP users, a chosen technician, then posts them as one
 * signed request. Much of its state lives on the host ServeActivity: serveType, guzhang,
 * selectList, mPopupWindow and token are read and written here as well as there. Radio-group
 * changes set the service type, toggle the description inputs and may load the user's saved
 * address. The wheel popups fill the day/time fields, onActivityResult adds products or a
 * technician, and checkdata gates both the technician picker and submitData.
 */
package com.example.x.haier.home.serve;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.entity.Employee;
import com.example.x.haier.home.MD5Requester;
import com.example.x.haier.util.AppInfoMgr;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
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
 * @describe: 预约服务   联系人信息获取见{@link #getUserInfo()}
 */

public class UserServeFragment extends Fragment {
    /**
     * Host activity cast once in onCreateView; every listener below assumes the fragment sits in a
     * ServeActivity.
     */
    private ServeActivity activity;
    private LinearLayout detail_times;
    private TextView service_time;
    private TextView address;
    private TextView name_shouhuoren;
    private TextView phone;
    private TextView submit;
    private ListViewForScrollView rv_machine_list;
    /**
     * Bound to rv_machine_list in setViewData and refreshed with the emptied selection list after
     * a successful submission.
     */
    public ProductAdapter adapter;
    private LinearLayout ll_click_add;
    private TextView tv_add_machine;
    //选择日期id
    public int selectedDayID;
    //选择的日期
    public String selectDay;
    //选择的时间
    public String selectTime;
    /**
     * Request-side value of the chosen day, taken from ServeActivity.DAYSTRPARM; selectDay is only
     * the label shown to the user.
     */
    public String selectDayParm;
    /**
     * Request-side value of the chosen time from ServeActivity.date_value; empty or null means no
     * valid time, and checkdata then refuses to continue.
     */
    public String selectTimeParm;
    //这个是拼接的地址信息
    private String selectAddress;
    //详细地址
    private String xxAddress;
    private EditText service_accident;

    private RadioGroup radiogroup;
    private LinearLayout fuwubing;
    private RatingBar ratingBar;
    /**
     * Set only when the technician picker returns an Employee; sent as emp_id and stays null if
     * none was picked.
     */
    public String employeeid;

    private TextView fwb_name;

    private TextView gonghao;

    private LinearLayout hasserver;
    private TextView xuabing_hint;
    private LinearLayout ll_guzhang;
    private TextView guzhangTV;

    /**
     * Bound phone read from the "first_share" preferences (empty if absent); used for the
     * user-info query and sent as bind_mobile_phone.
     */
    public String phonestr;

    private LinearLayout ll_address;
    private LinearLayout noaddress;
    public String serveType ="";
    private PopupWindow mPopupWindow;
    /**
     * Stays null until a radio button is checked; checkdata rejects an empty value, so the equals
     * calls after it never see null.
     */
    private String serveTypeParm;
    private ProgressDialog progressDialog;
    private String guzhang;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the container's layout params are not applied to the root.
        View v = inflater.inflate(R.layout.fragment_server_user,null);
        findView(v);
        activity = ((ServeActivity)getActivity());
        // Must be read before setListener, because the performClick below can trigger getUserInfo,
        // which uses phonestr.
        phonestr = activity.getSharedPreferences("first_share", Activity.MODE_PRIVATE).getString("phone", "");
        setViewData();
        setListener();

        // performClick fires the listener installed by setListener, so that call has to come
        // first; it sets serveTypeParm, the visible inputs and possibly loads the address. Any
        // other serveType value leaves nothing checked.
        serveType = ((ServeActivity)getActivity()).serveType;
        switch (serveType) {
            case "anzhuang":
                v.findViewById(R.id.anzhuang).performClick();
                break;
            case "weixiu":
                v.findViewById(R.id.weixiu).performClick();
                break;
        }

        return v;
    }



    private void findView(View v) {
        ll_guzhang = (LinearLayout) v.findViewById(R.id.ll_guzhang);
        // The fault-reason label is the view with id textView2.
        guzhangTV = (TextView) v.findViewById(R.id.textView2);
        xuabing_hint =  (TextView) v.findViewById(R.id.xuabing_hint);
        fwb_name = (TextView) v.findViewById(R.id.fwb_name);
        gonghao = (TextView) v.findViewById(R.id.gonghao);
        ll_address = (LinearLayout) v.findViewById(R.id.ll_address);
        noaddress = (LinearLayout) v.findViewById(R.id.noaddress);

        detail_times = (LinearLayout) v.findViewById(R.id.detail_times);
        fuwubing = (LinearLayout) v.findViewById(R.id.fuwubing);
        hasserver = (LinearLayout) v.findViewById(R.id.hasserver);
        ll_click_add = (LinearLayout) v.findViewById(R.id.ll_click_add);
        service_accident = (EditText) v.findViewById(R.id.service_accident);

        service_time = (TextView) v.findViewById(R.id.service_time);
        address = (TextView) v.findViewById(R.id.address);
        name_shouhuoren = (TextView) v.findViewById(R.id.name_shouhuoren);
        phone = (TextView) v.findViewById(R.id.phone);
        tv_add_machine = (TextView) v.findViewById(R.id.tv_add_machine);
        submit = (TextView) v.findViewById(R.id.submit);
        ratingBar = (RatingBar) v.findViewById(R.id.ratingbar);

        radiogroup = (RadioGroup) v.findViewById(R.id.radiogroup);
        rv_machine_list = (ListViewForScrollView) v.findViewById(R.id.rv_machine_list);
    }



    private void setViewData() {

        adapter = new ProductAdapter(getActivity());
        rv_machine_list.setAdapter(adapter);

        // The technician row is offered to VIP users only; for others emp_id is sent as null.
        if (activity.isVip){
            fuwubing.setVisibility(View.VISIBLE);
        }else {
            fuwubing.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户信息，成功时此处填写对应的联系人信息。
     */
    private void getUserInfo() {

        // Fetches the user's saved contact; on success the address card replaces the "no address"
        // prompt.
        String url = Constant.SERVE_GETUSERINFO + "?phone=" + phonestr;
        OkHttpClientManager.getAsyn(url,new MyResultCallback<String>(activity) {
            @Override
            public void onResponse(String response) {
                // An empty body or a code other than "200" leaves the views untouched; a missing
                // key throws JSONException, which is only printed.
                if (!TextUtils.isEmpty(response)){
                    try {
                        JSONObject json = new JSONObject(response);
                        if (json.getString("code").equals("200")){
                            String username = json.getString("username");
                            String province = json.getString("province");
                            String city = json.getString("city");
                            String district = json.getString("district");
                            String addresstr = json.getString("address");
                            name_shouhuoren.setText(username);
                            phone.setText(phonestr);
                            // The display joins the parts without separators, while selectAddress
                            // keeps spaces and leaves out the detail: province "A", city "B",
                            // district "C", address "D" show "ABCD", store selectAddress "A B C"
                            // and xxAddress "D".
                            address.setText(province+city+district+addresstr);
                            selectAddress = province + " " + city + " " + district;
                            xxAddress = addresstr;


                            ll_address.setVisibility(View.VISIBLE);
                            noaddress.setVisibility(View.GONE);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    private void setListener() {
        noaddress.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Nulls open an empty address form.
                activity.createAddressWindow(null,null,null,null);
            }
        });

        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current contact values so the form opens prefilled for editing.
                activity.createAddressWindow(name_shouhuoren.getText().toString(),phone.getText().toString(),selectAddress,xxAddress);
            }
        });



        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Each branch keeps activity.serveType and serveTypeParm in step. The visibility
                // of ll_guzhang and service_accident set here decides which description submitData
                // checks and sends. Only yiji and weixiu reload the user info.
                switch (checkedId){
                    case R.id.anzhuang:
                        activity.serveType = "anzhuang";
                        serveTypeParm = "anzhuang";
                        ll_guzhang.setVisibility(View.GONE);
                        service_accident.setVisibility(View.GONE);
                        break;
                    case R.id.yiji:
                        serveTypeParm = "yiji";
                        activity.serveType = "yiji";
                        ll_guzhang.setVisibility(View.GONE);
                        service_accident.setVisibility(View.VISIBLE);
                        getUserInfo();
                        break;
                    case R.id.weixiu:
                        serveTypeParm = "weixiu";
                        activity.serveType = "weixiu";
                        ll_guzhang.setVisibility(View.VISIBLE);
                        service_accident.setVisibility(View.GONE);
                        getUserInfo();
                        break;
                }
            }
        });

        ll_guzhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               activity.createPopupWindow("选择故障原因",guzhangTV.getText().toString().trim(),new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Copies the reason picked in the popup, which is stored on the activity,
                       // into the label.
                       guzhangTV.setText(((ServeActivity)getActivity()).guzhang);
                   }
               });
            }
        });



        detail_times.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.createWheelPopupWindow("请选择预约时间", 1, Arrays.asList(ServeActivity.DAYSTR), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The time label changes only for a real time choice; the placeholder text
                        // or an empty value gives a toast instead, and the popup closes either
                        // way.
                        if (TextUtils.isEmpty(selectTimeParm) || "请选择其他日期".equals(selectTimeParm)) {
                            Toast.makeText(getActivity(), "请选择其他日期", Toast.LENGTH_SHORT).show();
                        } else {
                            service_time.setText( selectDay + " " + selectTime);
                        }
                        activity.mPopupWindow.dismiss();
                    }
                }, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        LogUtil.log(selectedIndex + "-" + item);
                        //选中下标与数组下标相差2，所以这里要-2
                        selectedDayID = selectedIndex - 2;

                        selectDay = item;
                        selectDayParm = ServeActivity.DAYSTRPARM[selectedDayID];

                        // Reloads the time options for the chosen day; selectedDayID is then reset
                        // to 0, so the field no longer holds the chosen day after this callback.
                        activity.timeData(selectedDayID);
                        selectedDayID = 0;
                    }
                }, new WheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, String item) {
                        LogUtil.log(selectedIndex + "-" + item);
                        // A null item clears both time values, which makes checkdata fail until a
                        // new time is chosen.
                        if (item == null) {
                            selectTime = "";
                            selectTimeParm = "";
                        } else {
                            selectTime = item;
                            // Same offset of 2 as the day wheel: index 3 reads date_value[1].
                            selectTimeParm = ServeActivity.date_value[selectedIndex - 2];
                        }
                    }
                });

            }
        });


        fuwubing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The technician search gets the same validated date, service type, region,
                // address and product ids that the submission will use.
                if (checkdata()) {
                    Intent intent = new Intent(getActivity(), AmapActivity.class);
                    intent.putExtra("require_service_date",selectDayParm);
                    //T12移机  T02安装   T01维修
                    if (serveTypeParm.equals("anzhuang")){
                        intent.putExtra("service_type","T02");
                    } else if (serveTypeParm.equals("weixiu")){
                        intent.putExtra("service_type","T01");
                    } else if (serveTypeParm.equals("yiji")){
                        intent.putExtra("service_type","T12");
                    }
                    intent.putExtra("region_name",selectAddress);
                    intent.putExtra("address",xxAddress);
                    String sub_prod_id = "";
                    ArrayList<ProductModel.Children> selectedChildren = activity.getSelectList();
                    // Joins the selected product values with commas and no trailing comma: values
                    // "a", "b", "c" give "a,b,c"; a single value gives "a".
                    for (int i = 0; i < selectedChildren.size(); i++) {
                        //如果是 最后一位  不需要 添加 逗号 分隔
                        if (i == activity.getSelectList().size() - 1){
                            sub_prod_id += selectedChildren.get(i).value;
                        } else {
                            sub_prod_id += selectedChildren.get(i).value + ",";
                        }
                    }
                    intent.putExtra("product_id",sub_prod_id);

                    // Request code 11 is matched in onActivityResult with result code 102 to
                    // receive the chosen Employee.
                    startActivityForResult(intent,11);
                }
            }
        });

        ll_click_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For weixiu, products come from the product library (request 111); other types
                // use the activity's brand popup.
                if ("weixiu".equals(activity.serveType)){
                    startActivityForResult(new Intent(activity, ProductLibActivity.class), 111);
                    return;
                }
                activity.createPinpaiPopup();
            }
        });
        tv_add_machine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO  添加机器信息

            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               submitData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null intent, as on a cancelled pick, is ignored.
        if (data != null) {
            if (requestCode == 111 && resultCode == 112) {
                ProductLibModel m = ((ProductLibModel) data.getSerializableExtra("ProductLibModel"));
                // Children is an inner class, so a ProductModel instance is created only to build
                // it.
                ProductModel.Children pc = new ProductModel().new Children();
                pc.text = m.sub_prod_name;
                pc.value = m.sub_prod_id;
                pc.p_value = m.main_prod_id;
                // addSelectList is called only after the list exists, creating it on first use.
                if (activity.selectList == null) {
                    activity.selectList = new ArrayList<ProductModel.Children>();
                }
                activity.addSelectList(pc);
            } else if (requestCode == 11 && resultCode == 102) {
                //接收到 维修宝
                Employee employee = (Employee) data.getSerializableExtra("Employee");
                if (employee != null) {
                    employeeid = employee.employee_id;
                    xuabing_hint.setVisibility(View.GONE);
                    hasserver.setVisibility(View.VISIBLE);
                    fwb_name.setText(employee.name);
                    gonghao.setText("工号："+employee.employee_id);
                    // Score is divided by 10 and then halved into stars; a score of 80 gives 8,
                    // then 4.0 stars. The float cast keeps the division fractional.
                    ratingBar.setRating(Math.abs((float)employee.user_pj_score/10F)/2F);
                }
            }
        }
    }

    /**
     * 提交之前的数据合法验证
     */
    private boolean checkdata() {
        // Checks run in this order and stop at the first failure, so only one toast is shown:
        // address, type, products, then day and time.
        if (TextUtils.isEmpty(selectAddress)) {
            Toast.makeText(activity, "请添加上门服务信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(serveTypeParm)) {
            Toast.makeText(activity, "请选择服务类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (activity.getSelectList() == null || activity.getSelectList().size()==0) {
            Toast.makeText(activity, "请选择服务产品", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(selectDayParm) || TextUtils.isEmpty(selectTimeParm)) {
            Toast.makeText(activity, "请选择服务预约时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Validates, builds the order parameters, adds the description required by the current type,
     * then sends a signed request and resets the form on a "200" reply.
     */
    private void submitData() {

        if (checkdata()) {
            Map<String, String> parames = new HashMap<String, String>();
            // Fixed value sent with every order.
            parames.put("source_code","242");
            String sub_prod_id = "";
            ArrayList<ProductModel.Children> selectedChildren = activity.getSelectList();
            for (int i = 0; i < selectedChildren.size(); i++) {
                //如果是 最后一位  不需要 添加 逗号 分隔
                if (i == activity.getSelectList().size() - 1){
                    sub_prod_id += selectedChildren.get(i).value;
                } else {
                    sub_prod_id += selectedChildren.get(i).value + ",";
                }
            }
            parames.put("product_id", sub_prod_id);
            //T12移机  T02安装   T01维修
            if (serveTypeParm.equals("anzhuang")){
                parames.put("service_type","T02");
            } else if (serveTypeParm.equals("weixiu")){
                parames.put("service_type","T01");
            } else if (serveTypeParm.equals("yiji")){
                parames.put("service_type","T12");
            }
            // Access token comes from AppInfoMgr, while the request signing uses activity.token.
            parames.put("access_token", AppInfoMgr.getInstance().getAppToken());
            parames.put("region_name", selectAddress);
            parames.put("require_service_date", selectDayParm);
            parames.put("service_time", selectTimeParm);

            //需要加上 地址信息
            parames.put("customer_name", name_shouhuoren.getText().toString());
            parames.put("mobile_phone", phone.getText().toString());
            parames.put("address", xxAddress);
            parames.put("bind_mobile_phone", phonestr);

            parames.put("emp_id", employeeid);
            // yiji shows service_accident and requires its text; weixiu shows ll_guzhang and
            // requires activity.guzhang; anzhuang sends no description. A missing value returns
            // before the button is disabled.
            if (service_accident.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(service_accident.getText().toString())){
                    Toast.makeText(getActivity(), "请填写移机地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                parames.put("require_service_desc", service_accident.getText().toString());
            } else if (ll_guzhang.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(((ServeActivity)getActivity()).guzhang)){
                    Toast.makeText(getActivity(), "请填写故障原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                parames.put("require_service_desc", ((ServeActivity)getActivity()).guzhang);
            }

            // The button is disabled during the request so repeated taps cannot send duplicate
            // orders.
            submit.setEnabled(false);
            submit.setText("正在提交");
            progressDialog = ProgressDialog.show(activity, null, "正在提交...");
            new MD5Requester().doMD5Request(activity, Constant.URL_ADDWODATA, parames, activity.token, new MyResultCallback<String>(getActivity()) {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // On success only the day/time parameters, time label, description, fault
                        // reason and product list are cleared; address, service type and
                        // technician remain for the next order.
                        if (object.getString("code").equals("200")) {
                            submitDialog.showProgress(activity);
                            submit.setEnabled(true);
                            submit.setText("立即提交");
                            progressDialog.dismiss();

                            selectDayParm = "";
                            selectTimeParm = "";
                            service_time.setText("");
                            service_accident.setText("");
                            ((ServeActivity) getActivity()).guzhang = "";
                            guzhangTV.setText("");
                            activity.selectList.clear();
                            adapter.updata(activity.selectList);
                        } else {
                            // The server's message is shown; this branch does not restore the
                            // button itself.
                            submitDialogFail.showProgress(activity, object.getString("message"));
                        }
                    } catch (JSONException e) {
                        // A reply that cannot be parsed restores the button and closes the
                        // progress dialog.
                        submit.setEnabled(true);
                        progressDialog.dismiss();
                        submit.setText("立即提交");
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Whenever the callback invokes onAfter, it resets the button and closes the
                    // dialog, which also covers the non-200 branch.
                    submit.setEnabled(true);
                    progressDialog.dismiss();
                    submit.setText("立即提交");
                }
            });
        }
    }

    /**
     * Sets the contact from outside the fragment. Unlike getUserInfo, the display puts a space
     * between region and detail, and region is stored as given.
     */
    public void updataFrag(String name,String phoneNumber,String region,String detailAddress) {
        noaddress.setVisibility(View.GONE);
        ll_address.setVisibility(View.VISIBLE);
        name_shouhuoren.setText(name);
        phone.setText(phoneNumber);
        address.setText(region+ " "+ detailAddress);
        selectAddress = region;
        xxAddress = detailAddress;
    }
}
