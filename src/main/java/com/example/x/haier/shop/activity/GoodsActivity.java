/*
 * Shows a two-column grid of store goods. The kind of goods is picked by the integer "type" extra
 * on the launching intent, which defaults to 1. onCreate first requests fresh tokens for the saved
 * phone number, then binds views and popups, wires the sort tabs, builds the grid and its adapter
 * (which also sends the first list request), and finally installs pull-to-refresh. The network
 * callback in getGoodsList appends parsed items to mHotGoodsList or mNewGoodsList, the lists
 * handed to the adapter at construction, and then notifies the adapter. Refresh and load-more only
 * change the page counter after a delay.
 */
package com.example.x.haier.shop.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.adapter.GoodsListRecyclerAdapter;
import com.example.x.haier.shop.basepopup.BasePopupWindow;
import com.example.x.haier.shop.bean.HotSaleGoodsBean;
import com.example.x.haier.shop.bean.NewGoodsRecommendBean;
import com.example.x.haier.shop.view.MyPopupWindow;
import com.example.x.haier.shop.view.SlideFromTopPopup;
import com.example.x.haier.shop.view.SlideFromTopPopup2;
import com.example.x.haier.util.GsonUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsActivity extends AppCompatActivity implements View.OnClickListener {
    private RadioGroup mRg;
    private RadioButton mRbTuiJian;
    private RadioButton mRbXiaoLiang;
    private RadioButton mRbJiaGe;
    private SlideFromTopPopup mSlideFromTopPopup;
    private SlideFromTopPopup2 mSlideFromTopPopup2;
    private TwinklingRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GridLayoutManager gridManager;
    public GoodsListRecyclerAdapter mRecyclerViewAdapter;
    private ImageButton mBtnTop;
    /**
     * Item list for types 1 and 2. In this class it is only ever appended to by getGoodsList and
     * never cleared.
     */
    private List<HotSaleGoodsBean.StoreHotProductWindowBean> mHotGoodsList = new ArrayList<>();
    /**
     * Item list for type 3. It is filled the same way, only by appending.
     */
    private List<NewGoodsRecommendBean.StoreProductWindowBean> mNewGoodsList = new ArrayList<>();
    /**
     * 1 is hot sale, 2 is the product pit list, and 3 is new products. Any other value makes
     * initData create no adapter and send no request.
     */
    private int type;
    /**
     * Starts at 1. Load-more adds one and refresh resets it to 1, each after a two-second delay.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 1, the hot-sale list, when the extra is absent.
        type = getIntent().getIntExtra("type", 1);
        // Only starts an asynchronous request; nothing below waits for the tokens to arrive.
        getToken();
        setView();
        initListener();
        setRecyclerView();
        setRefresh();
    }

    /**
     * Reads "phone" from the "first_share" preferences and does nothing when it is missing or
     * empty. On a response whose errorCode is "0", it stores obj.token as access_token and
     * obj.refreshToken as refresh_token in the same preferences. Any other code, or an empty
     * response, leaves the stored tokens as they were.
     */
    public void getToken() {
        SharedPreferences preferences = getSharedPreferences("first_share", MODE_PRIVATE);
        String phone = preferences.getString("phone", "");
        if (!TextUtils.isEmpty(phone)) {
            String token_url = Constant.SERVE_GETTOKEN + "?phone=" + phone;
            OkHttpClientManager.getAsyn(token_url, new MyResultCallback<String>(this) {
                @Override
                public void onResponse(String response) throws JSONException {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject json = new JSONObject(response);
                        String return_code = json.getString("errorCode");
                        if ("0".equals(return_code)) {
                            JSONObject jsonObj = json.getJSONObject("obj");
                            SharedPreferences preferences = getSharedPreferences("first_share", MODE_PRIVATE);
                            SharedPreferences.Editor edit = preferences.edit();
                            edit.putString("access_token", jsonObj.getString("token"));
                            edit.putString("refresh_token", jsonObj.getString("refreshToken"));
                            edit.commit();
                        }

                    }
                }
            });
        }
    }

    /**
     * Must run before initListener and setRecyclerView, because both use the views bound here.
     * setContentView has to come before the findViewById calls.
     */
    private void setView() {
        setContentView(R.layout.activity_shop_goods);
        mBtnTop = (ImageButton) findViewById(R.id.ib_top2);
        mRg = (RadioGroup) findViewById(R.id.rg_good_list);
        mRbTuiJian = (RadioButton) findViewById(R.id.rb_tuijian);
        mRbXiaoLiang = (RadioButton) findViewById(R.id.rb_xiaoliang);
        mRbJiaGe = (RadioButton) findViewById(R.id.rb_jiage);
        mRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.goods_list_view_frame);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_goods_list);
        mSlideFromTopPopup = new SlideFromTopPopup(this);
        mSlideFromTopPopup.setOnDismissListener(onDismissListener);
        // Before showing, the popup is shifted down by the anchor's height. Every show call passes
        // mRg as the anchor, so the popup drops out just below the tab group instead of over it.
        // It returns true only when an anchor was given.
        mSlideFromTopPopup.setOnBeforeShowCallback(new BasePopupWindow.OnBeforeShowCallback() {
            @Override
            public boolean onBeforeShow(View popupRootView, View anchorView, boolean hasShowAnima) {
                boolean isHandled = false;
                //在这里设置偏移量
                if (anchorView != null) {
                    mSlideFromTopPopup.setOffsetY(anchorView.getHeight());
                    isHandled = true;
                }
                return isHandled;
            }
        });

        // Second popup, opened by the price tab, with the same below-the-anchor offset.
        mSlideFromTopPopup2 = new SlideFromTopPopup2(this);
        mSlideFromTopPopup2.setOnDismissListener(onDismissListener);
        mSlideFromTopPopup2.setOnBeforeShowCallback(new BasePopupWindow.OnBeforeShowCallback() {
            @Override
            public boolean onBeforeShow(View popupRootView, View anchorView, boolean hasShowAnima) {
                boolean isHandled = false;
                //在这里设置偏移量
                if (anchorView != null) {
                    mSlideFromTopPopup2.setOffsetY(anchorView.getHeight());
                    isHandled = true;
                }
                return isHandled;
            }
        });
    }

    /**
     * Installs a ProgressLayout as the pull-down header and caps the header height at 140.
     */
    private void setRefresh() {
        ProgressLayout headerView = new ProgressLayout(this);
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setMaxHeadHeight(140);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more waits 2000 ms, increments page and ends the loading state. It issues
                // no request, so the grid content does not change.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        page++;
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Refresh likewise only resets page to 1 after 2000 ms and does not refetch the
                // list.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        page = 1;
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }
        });
    }

    private void setRecyclerView() {
        // Two columns scrolling vertically.
        gridManager = new GridLayoutManager(this, 2, OrientationHelper.VERTICAL, false);
        // Every position gets a span of 1, so each item fills one of the two columns. The lookup
        // also toggles the back-to-top button as a side effect while the layout queries positions:
        // querying position 9 hides it and position 10 shows it. The button therefore follows the
        // last position the layout manager asked about.
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position < 10) {
                    mBtnTop.setVisibility(View.GONE);
                } else {
                    mBtnTop.setVisibility(View.VISIBLE);
                }
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(gridManager);
        // Called after the layout manager is set, so the adapter and the first request come last.
        initData();
    }

    /**
     * Creates the adapter for the current type and requests the matching opeType. Types 1 and 2
     * share mHotGoodsList and pass null for the new-goods list; type 3 does the reverse.
     */
    private void initData() {
        switch (type) {
            case 1: //当type为1时，是热销
                mRecyclerViewAdapter = new GoodsListRecyclerAdapter(this, 1, mHotGoodsList, null);
                getGoodsList("getStoreIndexHotSale");
                break;
            case 2:
                mRecyclerViewAdapter = new GoodsListRecyclerAdapter(this, 2, mHotGoodsList, null);
                getGoodsList("getStoreProductsPit");
                break;
            case 3: //当type为3时，是新品推荐
                mRecyclerViewAdapter = new GoodsListRecyclerAdapter(this, 3, null, mNewGoodsList);
                getGoodsList("getStoreIndexNewProducts");
                break;
        }
        // Runs for every type, so an unmatched type attaches a null adapter.
        mRecyclerView.setAdapter(mRecyclerViewAdapter);
    }

    /**
     * The recommend tab only refreshes the adapter with the current data. The sales and price tabs
     * open their popup under mRg unless it is already showing.
     */
    public void initListener() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_tuijian:
                        mRecyclerViewAdapter.notifyDataSetChanged();
                        break;
                    case R.id.rb_xiaoliang: {
                        if (!mSlideFromTopPopup.isShowing()) {
                            mSlideFromTopPopup.showPopupWindow(mRg);
                        }
                        break;
                    }
                    case R.id.rb_jiage: {
                        if (!mSlideFromTopPopup2.isShowing()) {
                            mSlideFromTopPopup2.showPopupWindow(mRg);
                        }
                        break;
                    }
                }
            }
        });

        // A RadioGroup raises no check change when an already checked button is tapped again, so
        // this click listener reopens the sales popup in that case. When both listeners fire, the
        // isShowing check prevents a second show.
        mRbXiaoLiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRbXiaoLiang.isChecked()) {
                    if (!mSlideFromTopPopup.isShowing()) {
                        mSlideFromTopPopup.showPopupWindow(mRg);
                    }
                }
            }
        });

        // Same reopen-on-repeat-tap handling for the price tab and its popup.
        mRbJiaGe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRbJiaGe.isChecked()) {
                    if (!mSlideFromTopPopup2.isShowing()) {
                        mSlideFromTopPopup2.showPopupWindow(mRg);
                    }
                }
            }
        });
    }

    /**
     * Shared by both sort popups. It keeps the base class's before-dismiss result and does nothing
     * after dismissal.
     */
    private BasePopupWindow.OnDismissListener onDismissListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public boolean onBeforeDismiss() {
            return super.onBeforeDismiss();
        }

        @Override
        public void onDismiss() {
        }
    };

    @Override
    public void onClick(View v) {
        // Back finishes the activity, btn_right2 builds a new MyPopupWindow on each tap anchored
        // to the tapped view, and ib_top2 smoothly scrolls the grid to position 0.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_right2: { //点击弹出popwindow
                MyPopupWindow popWindow = new MyPopupWindow(this);
                popWindow.showPopupWindow(v);
                break;
            }
            case R.id.ib_top2: //回到顶部
                mRecyclerView.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * 按 opeType 请求商品列表，结果按 type 加入对应列表
     *
     * @param opeType
     */
    public void getGoodsList(String opeType) {
        // The request carries the given opeType plus the storeUuid from the "shop_share"
        // preferences, which is sent as an empty string when missing.
        JsonParamHelper jsonParam = new JsonParamHelper(this);
        jsonParam.putOpeType(opeType);
        SharedPreferences sharedPreferences = getSharedPreferences("shop_share", MODE_PRIVATE);
        String storeUuid = sharedPreferences.getString("storeUuid", "");
        jsonParam.putParam("storeUuid", storeUuid);
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonParam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // The branch is chosen by the activity's type, not by opeType. Type 1 reads
                    // "store_hotProductWindow", 2 reads "store_productPit", and 3 and 4 both read
                    // "store_productWindow".
                    switch (type) {
                        case 1: {//热销
                            List<HotSaleGoodsBean.StoreHotProductWindowBean> recommend = GsonUtil.getListFromJSON(result.getString("store_hotProductWindow"), HotSaleGoodsBean.StoreHotProductWindowBean[].class);
                            for (HotSaleGoodsBean.StoreHotProductWindowBean storeHotProductWindowBean : recommend) {
                                mHotGoodsList.add(storeHotProductWindowBean);
                            }
                            break;
                        }
                        case 2: {
                            List<HotSaleGoodsBean.StoreHotProductWindowBean> recommend = GsonUtil.getListFromJSON(result.getString("store_productPit"), HotSaleGoodsBean.StoreHotProductWindowBean[].class);
                            for (HotSaleGoodsBean.StoreHotProductWindowBean storeHotProductWindowBean : recommend) {
                                mHotGoodsList.add(storeHotProductWindowBean);
                            }
                            break;
                        }
                        case 3: {//新品
                            List<NewGoodsRecommendBean.StoreProductWindowBean> toList = GsonUtil.getListFromJSON(result.getString("store_productWindow"), NewGoodsRecommendBean.StoreProductWindowBean[].class);
                            for (NewGoodsRecommendBean.StoreProductWindowBean bean : toList) {
                                mNewGoodsList.add(bean);
                            }
                            break;
                        }
                        case 4: {
                            List<NewGoodsRecommendBean.StoreProductWindowBean> toList = GsonUtil.getListFromJSON(result.getString("store_productWindow"), NewGoodsRecommendBean.StoreProductWindowBean[].class);
                            for (NewGoodsRecommendBean.StoreProductWindowBean bean : toList) {
                                mNewGoodsList.add(bean);
                            }
                            break;
                        }
                    }
                    // Always redraws the whole data set, because items are appended rather than
                    // inserted at known positions.
                    mRecyclerViewAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
