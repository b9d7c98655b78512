/*
 * Shows one product's page: a three-tab pager of product, detail and review fragments, plus bottom
 * actions for buying, favoriting and live customer chat. onCreate reads the product uuid from the
 * launching Intent, builds the pages and views, wires the listeners, then posts a product-detail
 * request. The response stores productDetailModel, which the quantity popup, the favorite calls
 * and the fragments all read. After each successful favorite reply, the favorite area swaps its
 * click listener between add and cancel, so its label, icon and action change together. The public
 * number field holds the chosen quantity that the popup edits and passes to the order screen.
 */
package com.example.x.haier.shop.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.app.MyApp;
import com.example.x.haier.base.BaseActivity;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.fragment.PingjiaFragment;
import com.example.x.haier.shop.fragment.ShangpinFragment;
import com.example.x.haier.shop.fragment.XiangqingFragment;
import com.example.x.haier.shop.model.ProductDetailInfo;
import com.example.x.haier.util.GsonUtil;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.example.x.haier.views.slidingtab.SlidingTabLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single product; most state below is filled in during onCreate and by network
 * callbacks.
 */
public class ShopDetailsActivity extends BaseActivity {
    private ViewPager viewPager;
    private MyFragmentPagerAdapter adapter;
    private ArrayList<Fragment> fragmentList;
    private SlidingTabLayout slidingTabLayout;
    private ImageView rightBtn, leftBtn;
    private TextView to_buy,to_kefu,to_shoucang;
    private ImageView img_shoucang;
    private LinearLayout ll_shoucang;
    private SharedPreferences preferences;
    private String phoneNumber;
    /**
     * Chosen quantity. It starts at 1 and the minus button never takes it below 1. Nothing in this
     * class resets it, so it keeps its value between popup openings.
     */
    public int number = 1;
    /**
     * Holds the latest quantity popup so its confirm listener can dismiss it; the header menu uses
     * a local variable of the same name instead.
     */
    private PopupWindow mPopupWindow;
    /**
     * Null until the detail response is parsed. The quantity popup, updataUI and the
     * cancel-favorite request all read it.
     */
    private ProductDetailInfo productDetailModel;
    /**
     * Taken from the "uuid" extra and sent with the detail and add-favorite requests.
     */
    private String productUuid;
    Context context;

    /**
     * Returns null until getDetailsDate's response has been parsed.
     */
    public ProductDetailInfo getProductDetailModel() {
        return productDetailModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_details);
        getToken();
        context = this;
        // The extra is read as a Serializable and cast, so the caller must put a String under
        // "uuid".
        productUuid = (String) getIntent().getSerializableExtra("uuid");
        // The list and adapter must exist before setView hands the adapter to the ViewPager, and
        // setListener needs the views that setView looks up.
        initFragmentPager();
        setView();
        setListener();
        // The request goes last so its callback finds the views and fragments already in place.
        getDetailsDate();

    }

    private void initFragmentPager() {
        // Page order is product, detail, review; the casts in updataUI and the tab titles in the
        // adapter rely on this order.
        fragmentList = new ArrayList<>();
        fragmentList.add(new ShangpinFragment());
        fragmentList.add(new XiangqingFragment());
        fragmentList.add(new PingjiaFragment());
        // The adapter reads fragmentList on demand through getItem rather than taking its own
        // copy.
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

    }

    public void updataFragment(int index) {
        // Index 0, 1 and 2 select the product, detail and review tabs.
        viewPager.setCurrentItem(index);

    }

    private void setView() {
        leftBtn = (ImageView) findViewById(R.id.back);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightBtn = (ImageView) findViewById(R.id.btn_right);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu popup is built on each tap and dropped below the right header button.
                showPopupWindow(rightBtn);
            }
        });
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached before setSlidingTab, because the tab strip builds its tabs from
        // the pager.
        viewPager.setAdapter(adapter);
        setSlidingTab();
        to_buy= (TextView) findViewById(R.id.to_buy);
        to_kefu= (TextView) findViewById(R.id.to_kefu);
        to_shoucang= (TextView) findViewById(R.id.to_shoucang);
        img_shoucang= (ImageView) findViewById(R.id.img_shoucang);
        ll_shoucang= (LinearLayout) findViewById(R.id.ll_shoucang);
        
    }

    private void setListener() {
        // The preferences file is opened once here; its "phone" value is read later, on each chat
        // tap.
        preferences=getSharedPreferences("first_share", Context.MODE_PRIVATE);

        to_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passing true makes the confirm button go on to the order screen.
                showNumberPopupWindow(true);
            }
        });
        ll_shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This first listener assumes the product is not yet a favorite. getDetailsDate
                // replaces it with the cancel action when the server reports hasFavorite "1".
                addProductFavorite();
            }
        });
        to_kefu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The phone number is read fresh on every tap, so a login made in the meantime is
                // picked up. A missing or empty value counts as logged out.
                phoneNumber=preferences.getString("phone","");
                if (TextUtils.isEmpty(phoneNumber)){

                    // context was set to this activity in onCreate, so the cast holds.
                    showNeedLoginDialog((Activity) context);
                }else {
                    getNtalker();
                }
            }
        });
    }

    private void getNtalker() {

        // The phone number is used both as the chat user id and as the user name.
        Ntalker.getInstance().login(phoneNumber, phoneNumber, 0);
        // Opens the chat window with the application context and the given title; the remaining
        // optional arguments are left null.
        Ntalker.getInstance().startChat(getApplicationContext(), "YOUR_NTALKER_SETTING_ID", "在线客服", null, null, null);
        // Of all the callbacks, only onError does anything, and it only logs the code.
        Ntalker.getInstance().setSDKListener(new XNSDKListener() {
                                                 @Override
                                                 public void onUnReadMsg(String fromid, String msgid, String bodytext, String msgtext, int from) {

                                                 }

                                                 @Override
                                                 public void onChatMsg(boolean isSelf, String settingId, String userName, String msgContent, String msgTime, long time) {

                                                 }

                                                 @Override
                                                 public void onClickUrlorEmailorNumber(int type, String content) {

                                                 }

                                                 @Override
                                                 public void onClickShowGoods(int type, int position, String name, String price, String imageUrl, String url, String id, String extra) {

                                                 }

                                                 @Override
                                                 public void onClickMatchedStr(String selected, String content) {

                                                 }

                                                 @Override
                                                 public void onError(int eCode) {
                                                     Log.i("xiaoneng", "XiaoNengonError: " + eCode);
                                                 }
                                             }
        );

    }


    /**
     * Needs productDetailModel to be loaded by getDetailsDate first, since the name, image, uuid
     * and sku all come from it; until then nothing opens. With isBoot true the confirm button
     * opens ConfirmOrderActivity; with false it only closes the popup.
     */
    public void showNumberPopupWindow(Boolean isBoot) {
        if (productDetailModel == null) {
            return;
        }
        View popupView = View.inflate(this, R.layout.layout_popupwindow, null);
        final TextView num = (TextView) popupView.findViewById(R.id.number);
        // Starts from the current number, so a reopened popup shows the last chosen quantity.
        num.setText("" + number);
        TextView name = (TextView) popupView.findViewById(R.id.name);
        name.setText(productDetailModel.productName);
        ImageView icon = (ImageView) popupView.findViewById(R.id.icon_pro);
        // NO_CACHE skips reading from Picasso's memory cache and NO_STORE skips writing to it, so
        // the image is fetched each time the popup opens; the placeholder shows while it loads.
        Picasso.with(this).load(productDetailModel.centerImageUrl).placeholder(R.drawable.ad_bg)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(icon);
        Button btnJian = (Button) popupView.findViewById(R.id.jian);
        Button btnJia = (Button) popupView.findViewById(R.id.jia);
        btnJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The plus button has no upper limit here.
                number += 1;
                num.setText("" + number);
            }
        });
        btnJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keeps the quantity at 1 or more: at 3 a tap gives 2, at 1 a tap leaves 1.
                if (number > 1) {
                    number -= 1;
                    num.setText("" + number);
                }
            }
        });
        Button btn = (Button) popupView.findViewById(R.id.sure);
        if (isBoot) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login is checked when confirming, not when the popup opens. A logged-out
                    // user can still pick a quantity, and then gets the login dialog while the
                    // popup stays open.
                    if (isLoginShop()) {
                        Intent intent = new Intent(ShopDetailsActivity.this, ConfirmOrderActivity.class);
                        intent.putExtra("uuid", productDetailModel.productUuid);
                        intent.putExtra("sku", productDetailModel.skuNo);
                        // The quantity travels as a String extra, for example "3".
                        intent.putExtra("number", "" + number);
                        startActivity(intent);
                        mPopupWindow.dismiss();
                    } else {
                        showNeedLoginDialog(ShopDetailsActivity.this);
                    }

                }
            });
        } else {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mPopupWindow.dismiss();
                }
            });
        }

        // The last argument makes the popup focusable, so the back key can close it.
        mPopupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // An empty background drawable is set so that outside touches close the popup on older
        // platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // When a navigation bar is present, the bottom offset is the negative of
        // getNavigationBarHeight; otherwise no offset is used.
        if (MyApp.navigationBarExist(this)) {
            mPopupWindow.showAtLocation((View) findViewById(android.R .id.content), Gravity.BOTTOM, 0, -getNavigationBarHeight());
        } else {
            mPopupWindow.showAtLocation((View) findViewById(android.R .id.content), Gravity.BOTTOM, 0, 0);
        }

        // Restores full opacity however the popup closes: by confirm, by an outside touch or by
        // back.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Dims the screen behind the popup once it is shown; the dismiss listener undoes this.
        setBackgroundAlpha(0.4f);
    }

    public void getDetailsDate() {
        JsonParamHelper jsonparam = new JsonParamHelper(this);

        // The operation type tells the shared shop endpoint which action to run; promotionUuid is
        // sent empty.
        jsonparam.putOpeType(Constant.OPETYPE_PRODUCTDETAIL);
        jsonparam.putParam("productUuid", productUuid);
        jsonparam.putParam("promotionUuid", "");
        jsonparam.putParam("customerUuid", getCustomerUuid());
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                JSONObject json = new JSONObject(response);
                // productDetailInfo arrives as a string field and Gson turns it into the model. A
                // JSONException from getString propagates out of onResponse.
                productDetailModel = GsonUtil.parseJson(json.getString("productDetailInfo"), ProductDetailInfo.class);
                updataUI();
                // "1" marks the product as already a favorite. Any other value keeps the default
                // label and the add listener set in setListener.
                if (productDetailModel.hasFavorite.equals("1")){
                    to_shoucang.setText("已收藏");
                    img_shoucang.setImageResource(R.mipmap.shoucang2);
                    // From here on, a tap cancels the favorite instead of adding it.
                    ll_shoucang.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancleProductFavorite();
                        }
                    });

                }
            }

        });
    }

    /**
     * The fragment casts depend on the order set in initFragmentPager. The update is posted to the
     * UI thread because it is called from the network callback. A page whose view is not made yet
     * fills itself from productDetailModel when it is.
     */
    public void updataUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragmentList.get(0).getView() != null) {
                    ((ShangpinFragment) fragmentList.get(0)).updataUI(productDetailModel);
                }
                // The detail page takes no argument, unlike the product page.
                if (fragmentList.get(1).getView() != null) {
                    ((XiangqingFragment) fragmentList.get(1)).updataUI();
                }
            }
        });
    }

    private void cancleProductFavorite() {
        if (isLoginShop()) {
            JsonParamHelper jsonparam = new JsonParamHelper(this);
            jsonparam.putOpeType(Constant.OPETYPE_DELETEPRODUCTFAVORITE);
            // This uuid comes from the detail response, or from the add reply stored by
            // addProductFavorite, so a cancel right after an add names the new record.
            jsonparam.putParam("productFavoriteUuid", productDetailModel.productFavoriteUuid);
            OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
                @Override
                public void onResponse(final String response) throws JSONException {
                    LogUtil.log(response);
                    // Parsing and view changes run on the UI thread, because the views are touched
                    // here.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject json = new JSONObject(response);
                                // A return_code of "0" means success; any other code shows the
                                // server's message and leaves the UI unchanged.
                                if (json.getString("return_code").equals("0")){
                                    Toast.makeText(context,"已取消收藏",Toast.LENGTH_SHORT).show();
                                    to_shoucang.setText("收藏");
                                    img_shoucang.setImageResource(R.mipmap.shoucang1);
                                    // Puts the add action back, which closes the add and cancel
                                    // cycle.
                                    ll_shoucang.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            addProductFavorite();
                                        }
                                    });
                                }else {

                                    Toast.makeText(context,json.getString("message"),Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only printed, and the favorite UI stays as
                                // it was.
                                e.printStackTrace();
                            }
                        }
                    });
                }

            });
        } else {
            showNeedLoginDialog(this);
        }
    }

    private void addProductFavorite() {
        if (isLoginShop()) {
            JsonParamHelper jsonparam = new JsonParamHelper(this);
            jsonparam.putOpeType(Constant.OPETYPE_ADDPRODUCTFAVORITE);
            jsonparam.putParam("productUuid", productUuid);
            // Unlike the cancel request, adding needs the product, store and customer uuids.
            jsonparam.putParam("storeUuid", getStoreUuid());
            jsonparam.putParam("customerUuid", getCustomerUuid());
            OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
                @Override
                public void onResponse(final String response) throws JSONException {
                    LogUtil.log(response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject json = new JSONObject(response);
                                if (json.getString("return_code").equals("0")) {
                                    // Within a successful reply, state "1" means added, "2" failed
                                    // and "3" already a favorite. Any other state shows nothing.
                                    if (json.getString("state").equals("1")){
                                        // Stores the new favorite record's uuid so that a later
                                        // cancel can send it.
                                        productDetailModel.productFavoriteUuid=json.getString("uuid");
                                        Toast.makeText(context,"收藏成功",Toast.LENGTH_SHORT).show();
                                        to_shoucang.setText("取消收藏");
                                        img_shoucang.setImageResource(R.mipmap.shoucang2);
                                        ll_shoucang.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                cancleProductFavorite();
                                            }
                                        });
                                    }else if (json.getString("state").equals("2")){
                                        Toast.makeText(context,"收藏失败",Toast.LENGTH_SHORT).show();

                                    }else if (json.getString("state").equals("3")){
                                        // The label and listener are not changed in this case.
                                        Toast.makeText(context,"已经收藏",Toast.LENGTH_SHORT).show();

                                    }
                                } else {
                                    Toast.makeText(context, json.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } else {
            showNeedLoginDialog(this);
        }

    }

    private void setSlidingTab() {
        slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        // Red indicator under the selected tab.
        slidingTabLayout.setSelectedIndicatorColors(getResources().getColor(android.R.color.holo_red_dark));
        slidingTabLayout.setTabTitleTextSize(15);
        // Two title colors are passed to the custom tab layout: white and a light grey.
        slidingTabLayout.setTitleTextColor(Color.WHITE, Color.parseColor("#e0e0e0"));
        slidingTabLayout.setDistributeEvenly(true);
        // Must run after the pager has its adapter, since the tabs and their titles come from it.
        slidingTabLayout.setViewPager(viewPager);
    }

    private void showPopupWindow(View ancher) {
        View popupView = getLayoutInflater().inflate(R.layout.layout_popupmenu, null);
        // A local popup, so the quantity popup field is left untouched. Unlike the quantity popup,
        // this one does not dim the screen.
        PopupWindow mPopupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        // Appears directly below the anchor view.
        mPopupWindow.showAsDropDown(ancher);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Only exactly 1 clears the dim flag: setBackgroundAlpha(1f) restores the screen, while
        // 0.4f adds FLAG_DIM_BEHIND and fades the window.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // The changed attributes take effect only once they are set back on the window.
        getWindow().setAttributes(lp);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void showPopupMenu(View ancher, int resid, PopupMenu.OnMenuItemClickListener listener) {
        PopupMenu popupMenu = new PopupMenu(context, ancher);
        popupMenu.inflate(resid);
        popupMenu.setOnMenuItemClickListener(listener);
        try {
            // Force the popup menu to show item icons via its private helper
            Field field = popupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) field.get(popupMenu);
            mHelper.setForceShowIcon(true);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // Shown in every case, whether or not the icons were switched on.
        popupMenu.show();

    }

    /**
     * Inner class, so it reads the activity's fragmentList directly.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles follow the page order set in initFragmentPager.
         */
        private String mTabTitle[] = {"商品", "详情", "评价"};

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The FragmentManager calls this only when it has no fragment stored for the position.
            return fragmentList.get(position);
        }

        /**
         * A recreated screen gets back the pages the FragmentManager restored instead of those from
         * getItem, so fragmentList is made to hold the page actually shown, which updataUI updates.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitle[position];
        }

        @Override
        public int getCount() {
            // Fixed at 3, matching the list and the titles; a new page must be added to all three.
            return 3;
        }
    }

}
