/*
 * An Android screen for adding a product record or editing an existing one. A brand popup sets
 * brand_id, and getPinpaiChild posts it and parses the reply into categories that each carry their
 * products. createWheelPopupWindow then shows a two-wheel popup: the category wheel fills the
 * product wheel, and confirming stores product_id and the labels. A date dialog fills riqi. The
 * save button sends the form through save() or edit(), depending on whether a ProductLibModel
 * extra was passed. The steps share fields: brand_id and brand_str, list and clist,
 * selectedProductID, the current mPopupWindow and the single progress dialog.
 */
package com.example.x.haier.home.serve;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.example.x.haier.views.WheelView;
import com.example.x.haier.views.dialog.DoubleDatePickerDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddProductActivity extends BaseTopBarActivity {


    /**
     * True only when the screen opened with a ProductLibModel extra. The save button then calls
     * edit() instead of save().
     */
    boolean isBianji = false;
    ProductLibModel productLibModel;
    /**
     * init never fills this from productLibModel. An edit therefore also needs a fresh product
     * choice before it can be sent.
     */
    String product_id;

    EditText bianhao;
    EditText xinghao;
    EditText jiage;
    TextView pinpai;
    TextView dalei;
    TextView zilei;

    TextView riqi;

    LinearLayout addMore;//加载更多
    LinearLayout more_ll; //是否显示布局

    @Override
    protected int getContentView() {
        return R.layout.activity_add_product;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTopLeftButton(R.drawable.ic_return_white_24dp, new BaseTopBarActivity.OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        // The extra picks the mode. Null means add. Anything else means edit, which pre-fills the
        // brand and both category labels, while model, number, price and date start blank.
        productLibModel = (ProductLibModel) getIntent().getSerializableExtra("ProductLibModel");

        xinghao = (EditText) findViewById(R.id.xinghao);
        bianhao = (EditText) findViewById(R.id.bianhao);
        jiage = (EditText) findViewById(R.id.jiage);
        pinpai = (TextView) findViewById(R.id.pinpai);
        dalei = (TextView) findViewById(R.id.dalei);
        zilei = (TextView) findViewById(R.id.zilei);

        riqi = (TextView) findViewById(R.id.riqi);

        if (productLibModel != null) {

            setTitle("编辑");
            isBianji = true;

            pinpai.setText(productLibModel.brand_name);
            dalei.setText(productLibModel.main_prod_name);
            zilei.setText(productLibModel.sub_prod_name);
        } else {
            setTitle("添加");

        }



        addMore = (LinearLayout) findViewById(R.id.add_more);
        more_ll = (LinearLayout) findViewById(R.id.more_ll);
        // The extra section starts hidden, and each tap on add_more flips it between GONE and
        // VISIBLE.
        more_ll.setVisibility(View.GONE);

        addMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (more_ll.getVisibility() == View.GONE){
                    more_ll.setVisibility(View.VISIBLE);
                }else {
                    more_ll.setVisibility(View.GONE);
                }
            }
        });

        // All three triggers do the same thing. They clear the brand, category, product and date
        // labels before opening the brand picker, so a new pick never shows leftovers, and the
        // purchase date must be chosen again.
        findViewById(R.id.add_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pinpai.setText("");
                dalei.setText("");
                zilei.setText("");
                riqi.setText("");
                createPinpaiPopup();
            }
        });
        findViewById(R.id.add_product01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pinpai.setText("");
                dalei.setText("");
                zilei.setText("");
                riqi.setText("");
                createPinpaiPopup();
            }
        });
        findViewById(R.id.add_product02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pinpai.setText("");
                dalei.setText("");
                zilei.setText("");
                riqi.setText("");
                createPinpaiPopup();
            }
        });


        findViewById(R.id.add_product_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择时间
                riqi.setText("");
                // The picker opens on today's date. Because riqi was cleared just above, save()
                // and edit() stop at the date check if no date is set afterwards.
                Calendar now = Calendar.getInstance();
                int nian = now.get(Calendar.YEAR);
                int yue = now.get(Calendar.MONTH);
                int ri = now.get(Calendar.DAY_OF_MONTH);
                final DoubleDatePickerDialog doubleDatePickerDialog = new DoubleDatePickerDialog(
                        AddProductActivity.this, new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker startDatePicker,
                                          int startYear, int startMonthOfYear, int startDayOfMonth) {

                        // DatePicker months count from 0, hence the +1: month index 2 is written
                        // as 3. There is no zero padding, so day 5 is written as 5, not 05.
                        riqi.setText(startYear + "-"
                                + (startMonthOfYear + 1) + "-" + startDayOfMonth);


                    }

                }, nian, yue, ri);

                doubleDatePickerDialog.show();
            }
        });



        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //save
                if (isBianji) {
                    edit();
                } else {
                    save();
                }
            }
        });

    }


    /**
     * Builds the form for a new record and posts it. The phone number comes from the first_share
     * preferences and defaults to an empty string. The product check runs before the date check.
     * Either failure shows a toast and returns before any progress dialog or request. Model,
     * number and price are sent as typed, even when empty.
     */
    public void save() {
        Map<String, String> parames = new HashMap<>();
        SharedPreferences sp = getSharedPreferences("first_share", Context.MODE_PRIVATE);
        parames.put("mobile", sp.getString("phone", ""));

        if (TextUtils.isEmpty(product_id)) {
            Toast.makeText(this, "请选择产品", Toast.LENGTH_SHORT).show();
            return;
        } else {
            parames.put("product_id", product_id);
        }

        if (TextUtils.isEmpty(riqi.getText().toString())) {
            Toast.makeText(this, "请选择购机日期", Toast.LENGTH_SHORT).show();
            return;
        } else {
            parames.put("pro_time", riqi.getText().toString());
            parames.put("pro_mudel", xinghao.getText().toString());
            parames.put("pro_number", bianhao.getText().toString());
            parames.put("pro_price", jiage.getText().toString());
        }




        // Stored in the shared dialog field, which getPinpaiChild also writes, so only the latest
        // dialog is referenced.
        dialog = ProgressDialog.show(this, "", "保存产品...");


        OkHttpClientManager.postAsyn(Constant.SERVE_SAVEEQUIPMENT, parames, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {


                dialog.dismiss();
                // Only the string "200" in the code field counts as success and closes the screen;
                // any other code shows the failure toast. An empty body shows nothing. A body
                // without code makes getString throw the JSONException that onResponse declares.
                if (!TextUtils.isEmpty(response)) {

                    JSONObject jsonObject = new JSONObject(response);

                    String code = jsonObject.getString("code");
                    if (code.equals("200")) {
                        Toast.makeText(AddProductActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AddProductActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            // onAfter dismisses as well, so the error path, whose onError here does not dismiss,
            // still closes the dialog when onAfter runs.
            @Override
            public void onAfter() {
                super.onAfter();
                dialog.dismiss();
            }
        });


    }


    /**
     * Uses the same validation and form fields as save(). It adds the record id from
     * productLibModel and two fixed flags, is_claim "0" and from "uc", and posts to a different
     * endpoint. productLibModel is non-null whenever this runs from the save button, because
     * isBianji is set only when the extra was present.
     */
    public void edit() {
        Map<String, String> parames = new HashMap<>();
        SharedPreferences sp = getSharedPreferences("first_share", Context.MODE_PRIVATE);
        parames.put("mobile", sp.getString("phone", ""));
        parames.put("id", productLibModel.id);
        parames.put("is_claim", "0");
        parames.put("from", "uc");

        if (TextUtils.isEmpty(product_id)) {
            Toast.makeText(this, "请选择产品", Toast.LENGTH_SHORT).show();
            return;
        } else {
            parames.put("product_id", product_id);
        }

        if (TextUtils.isEmpty(riqi.getText().toString())) {
            Toast.makeText(this, "请选择购机日期", Toast.LENGTH_SHORT).show();
            return;
        } else {
            parames.put("pro_time", riqi.getText().toString());
            parames.put("pro_mudel", xinghao.getText().toString());
            parames.put("pro_number", bianhao.getText().toString());
            parames.put("pro_price", jiage.getText().toString());
        }


        dialog = ProgressDialog.show(this, "", "保存产品...");


        OkHttpClientManager.postAsyn(Constant.SERVE_P_LIST_EXIT, parames, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {

                dialog.dismiss();
                if (!TextUtils.isEmpty(response)) {
                    // The raw reply is logged before the same "200" check as in save().
                    LogUtil.log(response);

                    JSONObject jsonObject = new JSONObject(response);

                    String code = jsonObject.getString("code");

                    if (code.equals("200")) {
                        Toast.makeText(AddProductActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(AddProductActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                }


            }


            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dialog.dismiss();
            }
        });

    }

    /**
     * Holds whichever popup was shown last. showBottomPopupWindow replaces it, so every dismiss
     * call acts on the most recent brand or wheel popup.
     */
    public PopupWindow mPopupWindow;

    /**
     * Each brand image sets brand_id and brand_str to fixed values, then starts the request. The
     * sure button requests with whatever brand is already set, and getPinpaiChild falls back to
     * its default when none is.
     */
    public void createPinpaiPopup() {
        View popupView = View.inflate(AddProductActivity.this, R.layout.layout_pinpai_window, null);

        TextView title = (TextView) popupView.findViewById(R.id.title);
        title.setText("选择品牌");
        TextView cancle = (TextView) popupView.findViewById(R.id.text_cancle_selecttime);
        TextView sure = (TextView) popupView.findViewById(R.id.text_makesure_selecttime);
        ImageView hr = (ImageView) popupView.findViewById(R.id.hr);
        ImageView kasadi = (ImageView) popupView.findViewById(R.id.kasadi);
        ImageView tongshuai = (ImageView) popupView.findViewById(R.id.tongshuai);
        hr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand_id = "BRAND0021";
                brand_str = "海尔";
                getPinpaiChild();
                mPopupWindow.dismiss();
            }
        });
        kasadi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand_id = "BRAND0001";
                brand_str = "卡萨帝";
                getPinpaiChild();
                mPopupWindow.dismiss();
            }
        });
        tongshuai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brand_id = "BRAND0016";
                brand_str = "统帅";
                getPinpaiChild();
                mPopupWindow.dismiss();
            }
        });


        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPinpaiChild();
                mPopupWindow.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        showBottomPopupWindow(popupView);
    }

    /**
     * popupwindow显示的ui，根据自己需求设置
     *
     * @param view
     */
    public void showBottomPopupWindow(View view) {
        // The last argument makes the popup focusable. It is full width and only as tall as its
        // content. Together with the outside-touch flag and a non-null background drawable, a tap
        // outside closes it.
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 使其聚集，点击外部都关闭
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);

        //设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        //设置动画并显示在底部
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // Anchored to the activity's content view and shown at the bottom. The dim below is undone
        // by the dismiss listener, so every way of closing the popup restores the window.
        mPopupWindow.showAtLocation((View) AddProductActivity.this.findViewById(android.R.id.content),
                Gravity.BOTTOM, 0, 0);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        setBackgroundAlpha(0.4f);
    }


    /**
     * Sets the window alpha. Exactly 1 clears FLAG_DIM_BEHIND and any other value adds it. The
     * comparison is exact, which matches the literal 1f passed on dismiss and the 0.4f passed on
     * show.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * brand_id and brand_str are set by the brand popup, sent by getPinpaiChild, and cleared to
     * empty strings when the wheel popup is confirmed.
     */
    private String brand_id;
    private String brand_str;
    private Object OKhttpTag = new Object();

    public void getPinpaiChild() {
        // An empty brand, for example after a wheel confirm cleared both fields, falls back to a
        // fixed default id and label.
        if (TextUtils.isEmpty(brand_id)) {
            brand_id = "BRAND0021";
            brand_str = "haier";
        }
        pinpai.setText(brand_str);
        dialog = ProgressDialog.show(this, "提示", "请求品牌产品...");

        Map<String, String> params = new HashMap<String, String>();
        params.put("brand_id", brand_id);
        params.put("from_page", "weixiu");


        OkHttpClientManager.postAsyn(Constant.URL_GETBRANDPRODUCTNEW, params, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // The body is parsed as a JSON array of ProductModel, each carrying its
                    // children. lists holds only the category texts in the same order, so a wheel
                    // position maps straight back into list.
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ProductModel>>() {
                    }.getType();
                    list = gson.fromJson(response, type);

                    lists = new ArrayList<>();
                    for (ProductModel b : list) {
                        lists.add(b.text);
                    }

                    // The dismiss here runs only for a non-empty body; onAfter covers the other
                    // cases.
                    dialog.dismiss();

                    // Flag 1 asks for both wheels: categories on the first, products on the
                    // second.
                    createWheelPopupWindow(
                            brand_str,
                            1,
                            lists,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // product_id is taken from the current clist at the last
                                    // product wheel position. It is the only value that save() and
                                    // edit() check for the product. A brand or category without
                                    // products gives nothing to take.
                                    if (!list.isEmpty() && !clist.isEmpty()) {
                                        product_id = clist.get(selectedProductID).value;

                                        zilei.setText(clist.get(selectedProductID).text);
                                    }

                                    mPopupWindow.dismiss();
                                    // After a confirm, a later press of the brand popup's sure
                                    // button without tapping a brand uses the default brand in
                                    // getPinpaiChild.
                                    brand_str = "";
                                    brand_id = "";

                                }
                            },
                            new WheelView.OnWheelViewListener() {
                                @Override
                                public void onSelected(int selectedIndex, String item) {


                                    // The wheel index minus OFFSET gives the position in list:
                                    // index 2 is the first category and 3 the second. The chosen
                                    // category's children become clist, the pool that confirm
                                    // reads product_id from.
                                    clist = list.get(selectedIndex - OFFSET).children;
                                    dalei_id = list.get(selectedIndex - OFFSET).value;

                                    dalei.setText(list.get(selectedIndex - OFFSET).text);


                                    prods = new ArrayList<String>();
                                    for (ProductModel.Children c : clist) {
                                        // Each product is stamped with its category's value in
                                        // p_value, and its label goes into prods for the second
                                        // wheel.
                                        c.p_value = dalei_id;
                                        prods.add(c.text);
                                    }
                                    wv2.setItems(prods);
                                    wv2.setSeletion(0);
                                    // OFFSET is the first product's index, so the product wheel's
                                    // listener sets selectedProductID to 0. This matches
                                    // setSeletion(0) just above, and a confirm without scrolling
                                    // picks the first product, if the category has one.
                                    if (!prods.isEmpty()) {
                                        wv2.getOnWheelViewListener().onSelected(OFFSET, prods.get(0));
                                    }
                                }
                            },
                            new WheelView.OnWheelViewListener() {
                                @Override
                                public void onSelected(int selectedIndex, String item) {
                                    // With OFFSET 2, index 4 gives selectedProductID 2, the third
                                    // entry of clist.
                                    selectedProductID = selectedIndex - OFFSET;


                                }
                            }
                    );
                }
            }


            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                dialog.dismiss();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dialog.dismiss();
            }
        });

    }

    /**
     * list holds the parsed categories, clist the current category's products, and lists and prods
     * the labels on the two wheels. Each response or category change replaces them.
     */
    private ArrayList<ProductModel> list;
    private List<ProductModel.Children> clist;
    private ArrayList<String> lists;
    private ArrayList<String> prods;
    String dalei_id;

    private WheelView wv1;
    private WheelView wv2;
    private ProgressBar progressBar;
    private ProgressDialog dialog;
    /**
     * Both wheels get this offset, and every wheel listener subtracts it to turn a reported index
     * into a list position.
     */
    private static final int OFFSET = 2;
    private int selectedProductID;
    private String prod_id;

    /**
     * Builds the wheel popup from the given labels and listeners; the list parameter hides the
     * field of the same name. wheelListener1 drives wv1, and wheelListener2 is attached to wv2
     * only when flag is 1, the value the single caller here passes.
     */
    public void createWheelPopupWindow(String titleStr, final int flag,
                                       List<String> list, View.OnClickListener onClickListener,
                                       WheelView.OnWheelViewListener wheelListener1,
                                       WheelView.OnWheelViewListener wheelListener2) {

        View popupView = View.inflate(context, R.layout.layout_popwindow_wheel, null);
        TextView title = (TextView) popupView.findViewById(R.id.title);
        title.setText(titleStr);
        TextView cancle = (TextView) popupView.findViewById(R.id.text_cancle_selecttime);
        TextView sure = (TextView) popupView.findViewById(R.id.text_makesure_selecttime);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These fields are cleared before the caller's handler runs. The handler in
                // getPinpaiChild reads clist and selectedProductID, not the wheels.
                OKhttpTag = null;
                wv1 = null;
                wv2 = null;
                progressBar = null;
                if (onClickListener != null){
                    onClickListener.onClick(v);
                }
            }
        });

        // The category wheel gets the shared offset and its labels, and starts at position 0,
        // matching the manual listener call below.
        wv1 = (WheelView) popupView.findViewById(R.id.wv_selecttime);
        wv1.setOffset(OFFSET);
        wv1.setItems(list);
        wv1.setSeletion(0);
        if (flag == 1) {
            popupView.findViewById(R.id.fenge).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.wv_select_02_ll).setVisibility(View.VISIBLE);

            progressBar = (ProgressBar) popupView.findViewById(R.id.progressBar);

            wv2 = (WheelView) popupView.findViewById(R.id.wv_select_02);
            wv2.setOffset(OFFSET);

            wv2.setOnWheelViewListener(wheelListener2);

        }

        wv1.setOnWheelViewListener(wheelListener1);
        // Fires the category listener once by hand with OFFSET (list position 0), if there is a
        // category. This fills the product wheel and clist before any scroll. wv2 and its listener
        // must already be set, because listener1 reads wv2.getOnWheelViewListener().
        if (!list.isEmpty()) {
            wheelListener1.onSelected(OFFSET, list.get(0));
        }
        showBottomPopupWindow(popupView);
    }

}
