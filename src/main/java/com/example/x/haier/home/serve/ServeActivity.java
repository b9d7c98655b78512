/*
 * Hosts the two service-request pages (user service and on-behalf service) and the bottom pop-ups
 * they open for picking products, dates and time slots, fault text and the service address. At
 * start it reads the serve type and stored phone, builds a 30-day date table, creates both pages,
 * and fires requests for location, token and VIP status that fill public fields when they return.
 * The pop-ups share one mPopupWindow, which is replaced each time a pop-up is shown. Product
 * pickers fill a second wheel from async responses, and one request tag lets a newer request or a
 * confirm click cancel pending ones. Chosen products collect in selectList, which is capped per
 * category and pushed to the adapter of whichever page is current.
 */
package com.example.x.haier.home.serve;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.entity.Brands;
import com.example.x.haier.entity.Prod;
import com.example.x.haier.main.LoginActivity;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.example.x.haier.views.BaseViewPager;
import com.example.x.haier.views.WheelView;
import com.example.x.haier.views.dialog.ChangeAddressDialog;
import com.example.x.haier.views.dialog.NeedLoginDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.okhttp.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务
 */
public class ServeActivity extends BaseTopBarActivity {
    /**
     * Taken from the launching intent and sent as from_page with every product request.
     */
    public String serveType;
    private BaseViewPager viewPager;
    private RadioGroup radioGroup;
    private ArrayList<Fragment> fragmentList;
    private MyFragmentPagerAdapter adapter;
    public PopupWindow mPopupWindow;
    /**
     * Phone stored at login, or empty when the user is not logged in; both the VIP and token
     * queries put it in their query string.
     */
    public String phone;
    /**
     * Child products of the parent product currently shown on the first wheel; the confirm click
     * picks from it by selectedProductID.
     */
    private List<ProductModel.Children> clist;
    private WheelView wv1;
    private WheelView wv2;
    public String guzhang;
    private ProgressDialog dialog;
    private String brand_id;
    private String brand_str;
    private ArrayList<String> lists;
    private ArrayList<ProductModel> list;
    private ArrayList<String> prods;
    private ArrayList<Prod> prodlist;
    private ArrayList<String> machine;
    private ArrayList<Brands> machines;
    private String prod_id;
    /**
     * Region as space-separated parts, for example "A B C" for province, city and area;
     * showAddressDialog splits it on spaces, and the address form checks it before accepting.
     */
    public String selectAddress = "";
    /**
     * Region used for on-behalf service; when empty it is derived from selectAddress by dropping
     * the last part.
     */
    public String selectAddress2 = "";
    /**
     * Index of the page shown, 0 or 1, kept in step with the radio group so adapter refreshes
     * reach the right fragment.
     */
    private int currPagerId = 0;
    /**
     * Tag passed with the time-slot request; cancelTag on it drops a still-pending request before
     * a new one is sent or once the pop-up is confirmed.
     */
    private Object OKhttpTag = new Object();
    /**
     * Products chosen so far; created lazily by addSelectList and cleared whenever the page
     * changes or the pager builds a fragment.
     */
    public ArrayList<ProductModel.Children> selectList;
    public String token;
    /**
     * Display labels for today and the next 29 days, filled by getDateArray; index i matches
     * DAYSTRPARM[i].
     */
    public static final String[] DAYSTR = new String[30];// 日期
    /**
     * The same 30 days as yyyy-MM-dd, sent as require_service_date.
     */
    public static final String[] DAYSTRPARM = new String[30];// 日期

    @Override
    protected int getContentView() {
        // Layout the base top-bar activity inflates as this screen's content.
        return R.layout.activity_serve;
    }

    /**
     * Spinner inside the second-wheel area; set only when that wheel is shown and nulled on
     * confirm, so every use is null-checked.
     */
    private ProgressBar progressBar;
    /**
     * Index into clist of the product on the second wheel, already corrected for the wheel offset.
     */
    private int selectedProductID;
    /**
     * Set from the VIP response; false until that response arrives.
     */
    public boolean isVip;
    /**
     * Last known coordinates, written only when a location is found.
     */
    private double latitude;
    private double longitude;

    /**
     * 获取地理位置
     */
    public void getLocation() {
        //获取地理位置管理器
        LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
        //设置定位条件
        Criteria c = new Criteria();
        // Uses only the last known fix from the best enabled provider that needs no cost and
        // coarse accuracy, with no update request; with no provider, no location permission or no
        // stored fix, it leaves the coordinates and selectAddress as they were. A found fix is
        // reverse-geocoded into selectAddress and also passed to the analytics client.
        c.setCostAllowed(false);
        c.setAccuracy(Criteria.ACCURACY_COARSE);
        //获取当前可用的位置控制器
        String provider = lm.getBestProvider(c, true);

        // Either fine or coarse permission is enough; the runtime check is needed before
        // getLastKnownLocation may be called.
        if (provider != null && (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            //获取最后已知的位置
            Location location = lm.getLastKnownLocation(provider);

            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                Log.e(">>>>", latitude + "--------" + longitude);
                // Asynchronous reverse-geocoding request in Chinese; selectAddress is filled only
                // when the response arrives, so an address form opened sooner sees the old value.
                OkHttpClientManager.getAsyn("http://maps.google.cn/maps/api/geocode/json?latlng=" + latitude + "," + longitude + "&sensor=true&language=zh-CN",
                        new MyResultCallback<String>(this) {
                            @Override
                            public void onResponse(String response) throws JSONException {
                                if (!TextUtils.isEmpty(response)) {
                                    // Only the first result is read; its address_components carry
                                    // the name parts.
                                    JSONArray jsonArray = new JSONObject(response).getJSONArray("results");
                                    JSONArray array = jsonArray.getJSONObject(0).getJSONArray("address_components");
                                    String sheng = "";
                                    String shi = "";
                                    String qu = "";
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONArray types = array.getJSONObject(i).getJSONArray("types");
                                        // Each component is matched on its first type only, and a
                                        // later component of the same type overwrites an earlier
                                        // one.
                                        if ("political".equals(types.getString(0)))
                                            qu = array.getJSONObject(i).getString("long_name");
                                        if ("locality".equals(types.getString(0))) {
                                            shi = array.getJSONObject(i).getString("long_name");
                                            // Drops the last character of the city name and
                                            // appends a space, so the result joins as a
                                            // space-separated part.
                                            shi = shi.substring(0, shi.length() - 1) + " ";
                                        }
                                        if ("administrative_area_level_1".equals(types.getString(0))) {
                                            sheng = array.getJSONObject(i).getString("long_name");
                                            // Same trimming for the province, which keeps
                                            // selectAddress in the "province city area" form
                                            // showAddressDialog splits.
                                            sheng = sheng.substring(0, sheng.length() - 1) + " ";
                                        }
                                    }

                                    // The area part has no trailing space, so the result has at
                                    // most three space-separated parts.
                                    selectAddress = sheng + shi + qu;
                                }
                            }
                        });
                // Runs right after the request is sent, not after the response, so the coordinates
                // reach analytics even if geocoding fails.
                AnalyticsClient.get().setLocation(latitude, longitude);
            }
        }
    }

    /**
     * Sets up the screen in a fixed order: intent and stored values first, because later requests
     * read serveType and phone; the login prompt; the date table; the pages; and then the async
     * location, token and VIP requests.
     */
    @Override
    protected void init(Bundle savedInstanceState) {

        // Back arrow in the top bar closes the activity.
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        setTitle("服务");

        serveType = getIntent().getStringExtra(Constant.API_HOME_SERVER_TYPE);
        // The same preferences file and key that showNeedLoginDialog and createAddressWindow read
        // for the login phone.
        SharedPreferences sp = getSharedPreferences("first_share", MODE_PRIVATE);
        phone = sp.getString("phone", "");


        // Only shows a prompt; the rest of init still runs while it is open.
        showNeedLoginDialog();
        // Must run before the pages are built so DAYSTR and DAYSTRPARM are ready for them.
        getDateArray();
        // Creates the adapter, which must exist before the setAdapter call below.
        initFragmentPager();
        radioGroup = ((RadioGroup) findViewById(R.id.radioGroup));
        viewPager = ((BaseViewPager) findViewById(R.id.view_pager));
        // Swiping is turned off, so the radio group is the only way to change pages.
        viewPager.setScrollable(false);
        viewPager.setAdapter(adapter);
        // On switch, clears the chosen products, refreshes the page being left, and only then
        // moves the pager and currPagerId.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                //用户服务和代报服务切换的时候，需要删除选择的内容，并通知源
                if (selectList != null) {
                    selectList.clear();
                    // currPagerId still holds the old page here, so the refresh goes to the page
                    // being left, clearing its list before it is hidden.
                    if (currPagerId == 0) {
                        ((UserServeFragment) fragmentList.get(0)).adapter.updata(selectList);
                    } else {
                        ((ReplaceServeFragment) fragmentList.get(1)).adapter.updata(selectList);
                    }
                }

                // Ids other than the two radios leave the pager and currPagerId as they were.
                if (checkedId == R.id.radio01) {
                    viewPager.setCurrentItem(0);
                    currPagerId = 0;
                }
                if (checkedId == R.id.radio02) {
                    viewPager.setCurrentItem(1);
                    currPagerId = 1;
                }
            }
        });

        // All three calls below are asynchronous and independent; none waits for another.
        getLocation();

        // getToken and getIsVip both send phone, which is empty if the user is not logged in.
        getToken();
        getIsVip();
    }

    /**
     * Asks the server whether the stored phone is a VIP; only a code of "200" sets isVip from the
     * boolean data field, and any other reply leaves it false.
     */
    public void getIsVip() {
        OkHttpClientManager.getAsyn(Constant.USER_ISVIP + "?mobile_phone=" + phone,
                new MyResultCallback<String>(this) {
                    @Override
                    public void onResponse(String response) throws JSONException {
                        if (!TextUtils.isEmpty(response)) {
                            Log.e(">>>>>", response);
                            JSONObject json = new JSONObject(response);
                            // code is compared as the string "200", so a reply with any other code
                            // changes nothing.
                            if ("200".equals(json.getString("code"))) {
                                isVip = json.getBoolean("data");
                                //用户服务页已建好时，按VIP标志显示选兵
                                View fuwubing = findViewById(R.id.fuwubing);
                                // The view belongs to the user-service page and may not be
                                // inflated yet when the reply arrives; the null check skips it,
                                // and isVip stays set for later use.
                                if (fuwubing != null)
                                    fuwubing.setVisibility(isVip ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                }
        );
    }

    /**
     * 获取token
     */
    @Override
    public void getToken() {

        // Fetches the service token for the stored phone; only errorCode "0" stores obj.token,
        // otherwise token stays null.
        OkHttpClientManager.getAsyn(Constant.SERVE_GETTOKEN + "?phone=" + phone,
                new MyResultCallback<String>(this) {
                    @Override
                    public void onResponse(String response) throws JSONException {
                        if (!TextUtils.isEmpty(response)) {
                            JSONObject json = new JSONObject(response);
                            if ("0".equals(json.getString("errorCode"))) {
                                JSONObject jsonObj = json.getJSONObject("obj");
                                token = jsonObj.getString("token");
                            }

                        }
                    }
                }
        );
    }


    /**
     * Reads the login phone again rather than the phone field, so it does not depend on init's
     * order. When empty, the dialog offers login, which opens LoginActivity and closes this
     * screen, or a second button that just closes it.
     */
    private void showNeedLoginDialog() {
        SharedPreferences sp = getSharedPreferences("first_share", MODE_PRIVATE);
        String userPhone = sp.getString("phone", "");
        //如果用户未登录，提示用户登录
        if (TextUtils.isEmpty(userPhone)) {
            NeedLoginDialog.showDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ServeActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Builds 30 days starting now, each 24 hours after the previous. Index 0 gets "今天" and index 1
     * "明天" plus the weekday, and the rest get month-day and weekday; for example, index 2 is two
     * days ahead and shows as MM-dd followed by the weekday.
     */
    private void getDateArray() {
        long nowTime = new Date().getTime();
        long[] arr = new long[30];
        for (int i = 0; i < arr.length; i++) {
            // The 24L keeps the multiplication in long; at i = 29 the product is about 2.5 billion
            // ms, more than int can hold.
            arr[i] = nowTime + (i * 24L * 60 * 60 * 1000);
        }

        // The leading space in the pattern separates the weekday from the day word it is appended
        // to.
        SimpleDateFormat weekdayFormat = new SimpleDateFormat(" E");
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd E");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        for (int i = 0; i < arr.length; i++) {
            Date date = new Date(arr[i]);
            if (i == 0) {
                DAYSTR[i] = "今天" + weekdayFormat.format(date);
            } else if (i == 1) {
                DAYSTR[i] = "明天" + weekdayFormat.format(date);
            } else {
                DAYSTR[i] = monthDayFormat.format(date);
            }

            // Same index as the label, so a wheel position picked from DAYSTR can be sent as a
            // date through DAYSTRPARM.
            DAYSTRPARM[i] = dateFormat.format(date);
        }
    }

    /**
     * Page 0 is the user-service fragment and page 1 the on-behalf fragment; other code casts
     * fragmentList.get(0) and get(1) to those types, so the order must stay as it is.
     */
    private void initFragmentPager() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new UserServeFragment());
        fragmentList.add(new ReplaceServeFragment());
        adapter = new MyFragmentPagerAdapter(getSupportFragmentManager());

    }

    /**
     * Serves the two prebuilt fragments from fragmentList by position; the tab titles follow the
     * same order.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Titles by position; must stay the same length as fragmentList, or getPageTitle goes out
         * of range.
         */
        private String[] mTabTitle = {"用户服务", "代报服务"};

        @Override
        public Fragment getItem(int position) {
            // getItem runs whenever the pager builds a fragment, so any chosen products are
            // dropped at that point.
            if (selectList != null) {
                selectList.clear();
            }
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitle[position];
        }
    }

    /**
     * Labels and values of the time slots from the last time-slot response, same index and length;
     * static, so they outlast this activity.
     */
    public static String[] date_content;
    public static String[] date_value;

    //wheelview 弹框
    public void createWheelPopupWindow(String titleText, int flag, List<String> list, View.OnClickListener onClickListener,
                                       WheelView.OnWheelViewListener wheelListener1, WheelView.OnWheelViewListener wheelListener2) {
        // Builds a bottom pop-up with one wheel of list, and a second wheel when flag is 1. Cancel
        // only dismisses. Confirm cancels pending tagged requests and nulls both wheels and the
        // spinner, so late responses see wv2 null and stop, then runs onClickListener. The first
        // wheel's listener is called at once for the first item, so dependent data starts loading
        // before the user scrolls.
        View popupView = View.inflate(context, R.layout.layout_popwindow_wheel, null);
        TextView title = (TextView) popupView.findViewById(R.id.title);//标题
        title.setText(titleText);
        TextView cancle = (TextView) popupView.findViewById(R.id.text_cancle_selecttime);
        TextView sure = (TextView) popupView.findViewById(R.id.text_makesure_selecttime);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消弹框
                mPopupWindow.dismiss();
            }
        });
        // onClickListener runs after wv1, wv2 and progressBar are nulled, so it must not use them.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定，取消还没返回的时间、产品请求
                OkHttpClientManager.cancelTag(OKhttpTag);
                // These nulls are the signal late responses check for; timeData and iniProdData
                // return early when wv2 is null.
                wv1 = null;
                wv2 = null;
                progressBar = null;

                // The confirm button does not dismiss by itself, so each onClickListener passed in
                // must dismiss the pop-up.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });


        //设置滑动选择器中每个item的参数
        wv1 = (WheelView) popupView.findViewById(R.id.wv_selecttime);
        // With an offset of 2, the listeners in this class report the first item as index 2; they
        // subtract 2 to get the list index, so index 4 means list item 2.
        wv1.setOffset(2);
        // The first wheel's items; a second wheel starts empty and is filled later by a listener
        // or a response.
        wv1.setItems(list);
        wv1.setSeletion(0);
        //flag = 1 时显示第二个滚轮
        if (flag == 1) {
            // The separator and the second wheel's area are shown only for flag 1; for other flags
            // wv2 and progressBar keep whatever they held before.
            popupView.findViewById(R.id.fenge).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.wv_select_02_ll).setVisibility(View.VISIBLE);
            progressBar = (ProgressBar) popupView.findViewById(R.id.progressBar);
            wv2 = (WheelView) popupView.findViewById(R.id.wv_select_02);
            wv2.setOffset(2);
            wv2.setOnWheelViewListener(wheelListener2);
        }
        // The listener is attached after the items are set, so filling the wheel does not go
        // through it.
        wv1.setOnWheelViewListener(wheelListener1);
        // Index 2 is the first item under the offset; an empty list makes no call, leaving the
        // second wheel empty.
        if (!list.isEmpty())
            wheelListener1.onSelected(2, list.get(0));

        // Shown last so the wheels are filled before the pop-up appears.
        showBottomPopupWindow(popupView);
    }

    /**
     * 根据返回的时间刷新第二个滚轮item的内容
     *
     * @param arr
     */
    public void setWv2(String[] arr) {
        // Fills the second wheel with time slots: hides the spinner, shows arr, selects the first
        // entry and reports it to the wheel's listener. An empty array reports null, which clears
        // any slot chosen before.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
        // Reached only after timeData's wv2 null check, so the wheel is still open here.
        wv2.setItems(Arrays.asList(arr));
        wv2.setSeletion(0);
        wv2.getOnWheelViewListener().onSelected(2, arr.length > 0 ? arr[0] : null);//这里设置了默认滚轮选中了第0项，没有时段时清空所选时段
    }

    /**
     * Returns the live list, not a copy; it is null until the first product is added.
     */
    public ArrayList<ProductModel.Children> getSelectList() {
        return selectList;
    }

    /**
     * 获取时间
     *
     * @param selectedDayID
     */

    public void timeData(int selectedDayID) {
        // Loads the time slots for the day at selectedDayID, which must be 0 to 29 to index
        // DAYSTRPARM. A request still pending under OKhttpTag is cancelled first, so only the
        // newest day's reply fills the second wheel.
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        // Cancelling before sending means fast scrolling over days never leaves an older reply to
        // overwrite a newer one.
        OkHttpClientManager.cancelTag(OKhttpTag);
        Map<String, String> parames = new HashMap<>();

        // The yyyy-MM-dd form of the day; the display label is not sent.
        parames.put("require_service_date", DAYSTRPARM[selectedDayID]);

        String url_gettime = "http://service-test.example/portal/common/getService_time";
        // Sent with OKhttpTag so both this method and the pop-up confirm can cancel it.
        OkHttpClientManager.postAsyn(url_gettime, parames, new MyResultCallback<String>(context) {
            @Override
            public void onResponse(String response) {
                LogUtil.log(response);
                // The pop-up was confirmed while the request was pending, so there is no wheel to
                // fill.
                if (wv2 == null)
                    return;//弹框已确定
                // Expects a JSON array of objects with date_show and date_value; a reply that does
                // not parse is logged and the wheel is left as it was, spinner included.
                try {
                    JSONArray jsonarr = new JSONArray(response);
                    // Both static arrays are replaced, not appended to, so they match the newest
                    // reply only.
                    date_content = new String[jsonarr.length()];
                    date_value = new String[jsonarr.length()];
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject obj = jsonarr.getJSONObject(i);
                        String date_value = obj.getString("date_value");
                        String date_show = obj.getString("date_show");

                        date_content[i] = date_show;
                        // Qualified with the class name because the local date_value string above
                        // hides the static array.
                        ServeActivity.date_value[i] = date_value;
                    }

                    // Shows only the labels; the values stay in date_value under the same index.
                    setWv2(date_content);//填充数据
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        }, OKhttpTag);

    }

    //请求品牌产品并弹出选择菜单
    public void getPinpaiChild() {
        // Loads the parent products, each with its children, for the chosen brand and opens the
        // two-wheel picker; with no brand set it falls back to a fixed default id and label.
        // Confirm adds the shown child to selectList and clears the brand, so the next call
        // without a choice uses the default again.
        if (TextUtils.isEmpty(brand_id)) {
            brand_id = "BRAND0021";
            brand_str = "haier";
        }
        // Blocks the screen until the reply arrives; the response handler and onError both dismiss
        // it.
        dialog = ProgressDialog.show(this, "提示", "请求品牌产品...");
        Map<String, String> parames = new HashMap<>();
        parames.put("brand_id", brand_id);
        parames.put("from_page", serveType);


        // Sent without the shared tag, so cancelTag does not affect it.
        OkHttpClientManager.postAsyn(Constant.URL_GETBRANDPRODUCTNEW, parames, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // value p_value的意思是parent_value
                    list = new Gson().fromJson(response, new TypeToken<List<ProductModel>>() {
                    }.getType());

                    // Wheel labels, one per parent product, in the same order as list, so wheel
                    // index minus 2 indexes both.
                    lists = new ArrayList<>();

                    // An empty reply skips this block, and the progress dialog is not dismissed on
                    // that path.
                    for (ProductModel b : list) {
                        lists.add(b.text);
                    }
                    dialog.dismiss();
                    // The brand label is the pop-up title; flag 1 shows the child wheel.
                    createWheelPopupWindow(brand_str, 1, lists,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Adds nothing when either list is empty, but still dismisses
                                    // and clears the brand.
                                    if (!list.isEmpty() && !clist.isEmpty()) {
                                        ProductModel.Children children = clist.get(selectedProductID);//从selectProductID中得到用户选择的产品对象
                                        addSelectList(children);//调用方法添加选中的产品
                                    }
                                    mPopupWindow.dismiss();
                                    // Cleared so the next call with no brand chosen falls back to
                                    // the default.
                                    brand_str = "";
                                    brand_id = "";
                                }
                            },
                            new WheelView.OnWheelViewListener() {
                                @Override
                                public void onSelected(int selectedIndex, String item) {
                                    // Wheel index 2 is parent 0, so index 3 picks list.get(1) and
                                    // its children.
                                    clist = list.get(selectedIndex - 2).children;
                                    String parentValue = list.get(selectedIndex - 2).value;
                                    prods = new ArrayList<>();
                                    for (ProductModel.Children c : clist) {
                                        // Each child is stamped with its parent's value, which
                                        // addSelectList uses as its category for the per-category
                                        // caps.
                                        c.p_value = parentValue;
                                        prods.add(c.text);
                                    }
                                    // Refills the open second wheel straight away; this data came
                                    // with the same reply, so no request is needed.
                                    wv2.setItems(prods);
                                    wv2.setSeletion(0);
                                    if (!prods.isEmpty())
                                        wv2.getOnWheelViewListener().onSelected(2, prods.get(0));
                                }
                            }, new WheelView.OnWheelViewListener() {
                                @Override
                                public void onSelected(int selectedIndex, String item) {
                                    // Stores the list index, for example 2 becomes 0, so the
                                    // confirm click can call clist.get directly.
                                    selectedProductID = selectedIndex - 2;//记录被选中的产品的下标，便于最后得到产品对象
                                    LogUtil.log(selectedIndex + "----" + selectedProductID + "----" + item);
                                }
                            });
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                dialog.dismiss();
            }
        });
    }

    //添加选中的产品
    public void addSelectList(ProductModel.Children children) {
        // Adds one child product to selectList unless its category, the p_value stamped from its
        // parent, is already at its cap, and then refreshes the current page's adapter. Caps:
        // categories "3", "5" and "10" allow 3, and "7" and "4" allow 2; other values have no cap.
        // A rejected item shows a toast and changes nothing.
        if (selectList == null)
            selectList = new ArrayList<>();

        // One counter per capped category, counted again from the whole list on every call.
        int kt = 0;
        int ds = 0;
        int bx = 0;
        int xyj = 0;
        int rsq = 0;
        // Values "1", "2", "6" and "15" are listed but not counted, so they are never capped.
        for (ProductModel.Children s : selectList) {
            switch (s.p_value) {
                case "3":
                    xyj++;///洗衣机
                    break;
                case "7":
                    ds++;//电视
                    break;
                case "4":
                    rsq++;//热水器
                    break;
                case "5":
                    bx++;//冰箱
                    break;
                case "10":
                    kt++;//空调
                    break;
                case "1":

                    break;
                case "2":

                    break;
                case "6":

                    break;
                case "15":

                    break;
            }
        }

        // Checks the new item against the count for its own category; for example, with two items
        // of "7" already chosen, 2 + 1 > 2 rejects a third.
        boolean canAdd = true;
        switch (children.p_value) {
            case "3"://洗衣机
                // Items of category "3" are capped at three: with three present, 3 + 1 > 3 rejects
                // the fourth.
                if (xyj + 1 > 3) {
                    canAdd = false;
                    Toast.makeText(this, "已经添加了3台洗衣机，不能添加更多", Toast.LENGTH_SHORT).show();
                }
                break;
            case "7"://电视
                // Category "7" allows only two.
                if (ds + 1 > 2) {
                    canAdd = false;
                    Toast.makeText(this, "已经添加了2台电视机，不能添加更多", Toast.LENGTH_SHORT).show();
                }
                break;
            case "4"://热水器
                if (rsq + 1 > 2) {
                    canAdd = false;
                    Toast.makeText(this, "已经添加了2台热水器，不能添加更多", Toast.LENGTH_SHORT).show();
                }
                break;
            case "5"://冰箱
                if (bx + 1 > 3) {
                    canAdd = false;
                    Toast.makeText(this, "已经添加了3台冰箱，不能添加更多", Toast.LENGTH_SHORT).show();
                }
                break;
            case "10"://空调
                if (kt + 1 > 3) {
                    canAdd = false;
                    Toast.makeText(this, "已经添加了3台空调，不能添加更多", Toast.LENGTH_SHORT).show();
                }
                break;
            case "1":

                break;
            case "2":

                break;
            case "6":

                break;
            case "15":

                break;

        }
        // The same item may be added twice; only the category caps limit repeats.
        if (canAdd) {
            selectList.add(children);
            // Refreshes only the page currently shown, because the other page's list was cleared
            // when the page last changed.
            if (currPagerId == 0) {
                ((UserServeFragment) fragmentList.get(0)).adapter.updata(selectList);
            } else {
                ((ReplaceServeFragment) fragmentList.get(1)).adapter.updata(selectList);
            }
        }
    }


    //请求品牌的主产品并弹出选择菜单
    public void getPinpaiChild01() {
        // Loads the main products for the brand, with the same default as getPinpaiChild, and
        // opens a two-wheel pop-up; choosing a main product loads its sub products into the second
        // wheel. Confirm only dismisses and adds nothing to selectList.
        if (TextUtils.isEmpty(brand_id)) {
            brand_id = "BRAND0021";
            brand_str = "haier";
        }
        dialog = ProgressDialog.show(this, "提示", "请求品牌产品...");
        Map<String, String> parames = new HashMap<>();
        parames.put("brand_id", brand_id);
        parames.put("from_page", serveType);

        String url_getbrandproduct = "http://service-test.example/portal/common/getbrandproduct";
        // Untagged, like the other brand request; the progress dialog is dismissed on success and
        // on error.
        OkHttpClientManager.postAsyn(url_getbrandproduct, parames, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // machines and the wheel labels share their order, so wheel index minus 2
                    // indexes machines.
                    machines = new Gson().fromJson(response, new TypeToken<List<Brands>>() {
                    }.getType());

                    machine = new ArrayList<>();

                    for (Brands b : machines) {
                        machine.add(b.getMain_prod_name());
                    }
                    dialog.dismiss();
                    // Creating the pop-up runs the first wheel's listener for item 0 at once,
                    // which starts loading the first main product's sub products.
                    createWheelPopupWindow(brand_str, 1, machine,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mPopupWindow.dismiss();
                                }
                            },
                            new WheelView.OnWheelViewListener() {
                                @Override
                                public void onSelected(int selectedIndex, String item) {
                                    LogUtil.log(selectedIndex + "");
                                    // Wheel index 2 is machines.get(0), so the sub products for
                                    // the main product under the wheel are requested.
                                    prod_id = machines.get(selectedIndex - 2).getMain_prod_id();
                                    iniProdData();
                                }
                            }, new WheelView.OnWheelViewListener() {
                                @Override
                                public void onSelected(int selectedIndex, String item) {

                                }
                            });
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
     * Requests the sub products of prod_id for the current brand and shows them on the second
     * wheel. When prod_id is empty it takes the first main product from machines, so
     * getPinpaiChild01's reply must have arrived first.
     */
    private void iniProdData() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        // Drops any pending tagged request before this one is sent.
        OkHttpClientManager.cancelTag(OKhttpTag);
        // prod_id keeps its last value between pop-ups; this default applies only while it is
        // still empty.
        if (TextUtils.isEmpty(prod_id))
            prod_id = machines.get(0).getMain_prod_id();
        Map<String, String> parames = new HashMap<>();
        parames.put("brand_id", brand_id);
        parames.put("main_prod_id", prod_id);
        parames.put("from_page", serveType);
        String url_getbrandproduct = "http://service-test.example/portal/common/getbrandproduct";
        OkHttpClientManager.postAsyn(url_getbrandproduct, parames, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                // wv2 is null once the pop-up is confirmed, and then the reply is ignored; with an
                // empty reply the spinner stays visible.
                if (!TextUtils.isEmpty(response) && wv2 != null) {//弹框已确定时不再填充
                    LogUtil.log("------>" + response);
                    // Parsed into Prod objects; only their sub product names reach the wheel.
                    prodlist = new Gson().fromJson(response, new TypeToken<List<Prod>>() {
                    }.getType());

                    prods = new ArrayList<>();

                    for (Prod p : prodlist) {
                        prods.add(p.getSub_prod_name());
                    }
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    wv2.setItems(prods);
                    wv2.setSeletion(0);
                }
            }
        });
    }

    public void createPinpaiPopup() {
        //品牌选择弹框
        View popupView = View.inflate(this, R.layout.layout_pinpai_window, null);
        // Brand chooser: each of the three images sets a fixed brand id and label and loads that
        // brand's products at once, while the confirm button loads whatever brand is set, falling
        // back to the default when none is.
        TextView title = (TextView) popupView.findViewById(R.id.title);
        title.setText("选择品牌");
        TextView cancle = (TextView) popupView.findViewById(R.id.text_cancle_selecttime);
        TextView sure = (TextView) popupView.findViewById(R.id.text_makesure_selecttime);
        ImageView hr = (ImageView) popupView.findViewById(R.id.hr);
        ImageView kasadi = (ImageView) popupView.findViewById(R.id.kasadi);
        ImageView tongshuai = (ImageView) popupView.findViewById(R.id.tongshuai);
        // getPinpaiChild only starts an async request here, so the dismiss below still closes this
        // brand pop-up; the product pop-up replaces mPopupWindow later, when the reply comes.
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
        // With no image tapped, brand_id is empty after the last confirm and getPinpaiChild uses
        // its default.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定品牌
                getPinpaiChild();
                // Dismisses the brand pop-up; the product request is already under way.
                mPopupWindow.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消弹框
                mPopupWindow.dismiss();

            }
        });
        showBottomPopupWindow(popupView);
    }

    //服务项目详细描述弹框
    public void createPopupWindow(String title, String content, final View.OnClickListener onClickListener) {
        // Pop-up with one text field, prefilled with content when that is not empty. Confirm
        // stores the trimmed text in guzhang, dismisses, then runs onClickListener, which can read
        // guzhang; cancel only dismisses and keeps the old guzhang.
        View popupView = View.inflate(this, R.layout.layout_popwindow, null);
        TextView tv = (TextView) popupView.findViewById(R.id.title);
        tv.setText(title);
        TextView cancle = (TextView) popupView.findViewById(R.id.text_cancle_selecttime);
        TextView sure = (TextView) popupView.findViewById(R.id.text_makesure_selecttime);
        // Final so the confirm listener can read it after this method returns.
        final EditText guzhangEdit = (EditText) popupView.findViewById(R.id.guzhangmiaoshu);
        if (!TextUtils.isEmpty(content))
            guzhangEdit.setText(content);
        // onClickListener is called with no null check, so callers must pass one.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the callback runs, so the callback sees the new text.
                guzhang = guzhangEdit.getText().toString().trim();
                mPopupWindow.dismiss();
                onClickListener.onClick(v);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消弹框
                mPopupWindow.dismiss();
            }
        });
        showBottomPopupWindow(popupView);
    }

    public void createAddressWindow(String name, String phoneNumber, final String select, String detailAddress) {
        //服务地址填写弹框
        View popupView = View.inflate(this, R.layout.layout_popwindow_address, null);
        // Address form for the user-service page. Given values prefill name, phone, region and
        // detail. With no phone given it uses the stored login phone, and with no login it returns
        // without showing the form. Confirm checks the three text fields and the region, then
        // passes them to the page-0 fragment.
        TextView title = (TextView) popupView.findViewById(R.id.title);
        title.setText("填写服务地址信息");
        TextView cancle = (TextView) popupView.findViewById(R.id.text_cancle_selecttime);
        TextView sure = (TextView) popupView.findViewById(R.id.text_makesure_selecttime);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        // Final because the confirm listener reads these views after the method returns.
        final EditText nameEd = (EditText) popupView.findViewById(R.id.name);
        final EditText phoneEd = (EditText) popupView.findViewById(R.id.phone);
        final TextView address = (TextView) popupView.findViewById(R.id.address);
        // With no region passed in, a known selectAddress, for example from the location lookup,
        // is shown instead.
        if (select == null && !TextUtils.isEmpty(selectAddress)) {
            address.setText(selectAddress);
        }
        final EditText address_detail = (EditText) popupView.findViewById(R.id.address_detail);

        // A null leaves the field empty; only the phone has a fallback.
        if (name != null)
            nameEd.setText(name);
        // A passed phone is used as given; only a null falls back to the stored login phone.
        if (phoneNumber != null) {
            phoneEd.setText(phoneNumber);
        } else {
            // Same preferences and key as init and showNeedLoginDialog.
            SharedPreferences sp = getSharedPreferences("first_share", MODE_PRIVATE);
            String userPhone = sp.getString("phone", "");
            //如果用户未登录，关闭弹框
            if (TextUtils.isEmpty(userPhone)) {
                mPopupWindow.dismiss();
                return;
            } else {
                phoneEd.setText(userPhone);
            }
        }
        // A passed region is shown and also becomes selectAddress, which the confirm check reads.
        if (select != null) {
            address.setText(select);
            // Written only after the login check, so an early return leaves selectAddress as it
            // was.
            selectAddress = select;
        }
        if (detailAddress != null)
            address_detail.setText(detailAddress);

        // Tapping the region row opens the region picker in mode 0, which reads and writes
        // selectAddress and updates the address text.
        LinearLayout ll_address = (LinearLayout) popupView.findViewById(R.id.ll_address);
        ll_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressDialog(address, 0);
            }
        });

        //确定按钮事件
        sure.setOnClickListener(new View.OnClickListener() {
            // Checks name, phone and detail in that order and stops at the first empty one with a
            // toast; the form stays open.
            @Override
            public void onClick(View v) {
                String name = nameEd.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(ServeActivity.this, "请填写姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                String phone = phoneEd.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(ServeActivity.this, "请填写联系电话", Toast.LENGTH_SHORT).show();
                    return;
                }
                String addressDetail = address_detail.getText().toString();
                if (TextUtils.isEmpty(addressDetail)) {
                    Toast.makeText(ServeActivity.this, "请填写详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The region is accepted only if selectAddress contains one of these unit
                // characters (区, 县, 市, 旗 or 自治州); a region without any of them keeps the form open
                // with a toast.
                if (selectAddress.contains("区")
                        || selectAddress.contains("县")
                        || selectAddress.contains("市")
                        || selectAddress.contains("旗")
                        || selectAddress.contains("自治州")) {
                    ((UserServeFragment) fragmentList.get(0)).updataFrag(name, phone, selectAddress, addressDetail);
                    mPopupWindow.dismiss();
                    return;
                }

                // Reached only when all text fields are filled but the region check failed.
                Toast.makeText(ServeActivity.this, "请选择所属地区", Toast.LENGTH_SHORT).show();

            }
        });
        showBottomPopupWindow(popupView);
    }


    /**
     * Opens the region picker preset from the stored region: type 1 uses selectAddress2, deriving
     * it first from selectAddress when empty, and any other type uses selectAddress. A valid pick
     * writes selectAddress and shows a formatted address in view. The returned value is
     * selectAddress as it is when the dialog opens, since the pick arrives later in the listener.
     */
    public String showAddressDialog(final TextView view, int type) {
        ChangeAddressDialog mChangeAddressDialog = new ChangeAddressDialog(this);
        String[] parts;
        // Type 1 is the on-behalf address, which may differ from the user's, so it keeps its own
        // field.
        if (type == 1) {
            //代报修的默认地址可能会跟用户地址不一样，需要特殊对待
            if (TextUtils.isEmpty(selectAddress2)) {
                // Drops the last space-separated part; for example "A B C" becomes "A B". With no
                // space, index is -1 and selectAddress2 stays empty.
                int index = selectAddress.lastIndexOf(" ");
                if (index > 0) {
                    selectAddress2 = selectAddress.substring(0, index);
                }
            }
            // An empty string splits into one empty part, so the dialog is preset with an empty
            // province.
            parts = selectAddress2.split(" ");
        } else {
            parts = selectAddress.split(" ");
        }

        // Only one to three parts preset the dialog; any other count opens it without a preset.
        if (parts.length == 1) {
            mChangeAddressDialog.setAddress(parts[0], "", "");
        } else if (parts.length == 2) {
            mChangeAddressDialog.setAddress(parts[0], parts[1], "");
        } else if (parts.length == 3) {
            mChangeAddressDialog.setAddress(parts[0], parts[1], parts[2]);
        }
        mChangeAddressDialog.show();
        // Runs when the user confirms in the dialog, after this method has returned.
        mChangeAddressDialog.setAddresskListener(new ChangeAddressDialog.OnAddressCListener() {
            @Override
            public void onClick(String province, String city, String area) {

                // These are the dialog's placeholder labels, so a pick still showing one is
                // rejected and nothing is stored.
                if (province.equals("省份") || city.equals("请选择") || "请选择".equals(area)) {
                    Toast.makeText(ServeActivity.this, "请重新选择服务地址", Toast.LENGTH_SHORT).show();
                } else {
                    String displayAddress = "";
                    // These seven regions are stored as two parts, province and city, without an
                    // area.
                    if (province.equals("北京")
                            || province.equals("重庆")
                            || province.equals("天津")
                            || province.equals("上海")
                            || province.equals("香港")
                            || province.equals("澳门")
                            || province.equals("台湾")) {
                        // For example province P and city C show as "P市 C" and store "P C".
                        displayAddress = province + "市 " + city;
                        selectAddress = province + " " + city;
                    } else {
                        // Other regions show with 省 and 市 suffixes but store the plain "province
                        // city area", for example "P C A".
                        displayAddress = province + "省 " + city + "市 " + area;
                        selectAddress = province + " " + city + " " + area;
                    }
                    view.setText(displayAddress);
                }

            }
        });
        // Value before the pick; callers wanting the chosen region must read selectAddress after
        // the listener has run.
        return selectAddress;
    }


    /**
     * Shows popupView as a full-width bottom pop-up over this activity's content and stores it in
     * mPopupWindow, so every dismiss call elsewhere acts on the last pop-up shown. The window is
     * dimmed to 0.4 while it is open and restored to 1.0 on any dismiss.
     */
    public void showBottomPopupWindow(View popupView) {
        //设置弹框属性
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Focusable, from the constructor, plus outside-touchable, so a tap outside or Back
        // dismisses it, which also runs the restore below.
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Setting a background, even one with no bitmap, is what makes outside taps dismiss the
        // pop-up on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        // Anchored to the content root with no offsets, so it sits flush with the bottom of the
        // screen.
        mPopupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

        // The listener belongs to this pop-up only; each new pop-up sets its own.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // Dims after showing; the dismiss listener above undoes it.
        setBackgroundAlpha(0.4f);

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Sets the whole window's alpha; exactly 1 clears the dim flag and any other value sets
        // it, so 0.4 dims and 1.0 restores.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Float compared with the int 1; the restore passes exactly 1.0f, so this matches.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

}
