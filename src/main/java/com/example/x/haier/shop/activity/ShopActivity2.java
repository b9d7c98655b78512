/*
 * Shows a store's front page as one grid list: full-width header rows for banner ads, notices and
 * categories, then a two-column product list loaded page by page. onCreate builds the grid and the
 * pull-to-refresh layout. onResume (when the shop login check passes) and each pull-down call
 * initData, which starts four asynchronous requests. Each response refills one list that the
 * adapter was built with and notifies only the row that list feeds, so rows fill in whatever order
 * the server answers. Pull-up paging appends products until the server's page count is reached,
 * and exiting takes two back presses within two seconds.
 */
package com.example.x.haier.shop.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dorrobex.sdk.analytics.AnalyticsClient;
import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseActivity;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.adapter.SelectedRecyclerAdapter;
import com.example.x.haier.shop.bean.BannerBean;
import com.example.x.haier.shop.bean.GongGaoBean;
import com.example.x.haier.shop.bean.GoodsListBean;
import com.example.x.haier.shop.model.CategoryModel;
import com.example.x.haier.shop.stickyitemdecoration.StickyHeadContainer;
import com.example.x.haier.shop.stickyitemdecoration.StickyItemDecoration;
import com.example.x.haier.shop.view.FlexRadioGroup;
import com.example.x.haier.util.DensityUtils;
import com.example.x.haier.util.GsonUtil;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.google.android.flexbox.FlexboxLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.tamic.novate.BaseSubscriber;
import com.tamic.novate.Novate;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity2 extends BaseActivity implements View.OnClickListener {
    /**
     * Banner, notice and category lists are handed to the adapter at construction; the request
     * callbacks refill them in place and then notify rows 0, 2 and 3 respectively.
     */
    private List<BannerBean.StoreAdBean> mListPager = new ArrayList<>();
    private List<GongGaoBean.StoreNoticeBean> mListGongGao = new ArrayList<>();
    public List<CategoryModel> mGoodsKinds = new ArrayList<>();
    /**
     * The first four entries are always empty placeholders, added in setRecyclerView and again on
     * each refresh, so fetched products start at index 4, matching the full-width rows that
     * getSpanSize gives positions 0–3.
     */
    public List<GoodsListBean.ProductsBean> mGoodsList = new ArrayList<>();

    private ImageButton mBtnTop;
    private ImageButton mBtnCar;
    public RecyclerView mRecyclerView;
    private TwinklingRefreshLayout mRefreshLayout;
    public SelectedRecyclerAdapter mRecyclerViewAdapter;
    private StickyHeadContainer container;
    public RadioGroup mRadioGropTop;
    public FlexRadioGroup mRadioGropContent;
    public GridLayoutManager gridManager;

    private Novate novate;
    /**
     * Category uuid sent with every product request; getGoodsList overwrites it on each call, so
     * load-more pages keep the last chosen category.
     */
    private String uuid = "";

    /**
     * page is the 1-based page last requested.
     */
    private int page;
    /**
     * totalPage is copied from each successful product response and bounds load-more.
     */
    private int totalPage;

    //连续按两次退出程序
    private static Boolean isExit = false;

    /**
     * totalDy is the vertical offset scrolled by once after a resume reload.
     */
    private int totalDy = 0;
    /**
     * isResume marks that the next non-empty product response should apply totalDy.
     */
    private boolean isResume = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop2);
        initStyle(R.id.sys_statusBar_shop3);
        getToken();
        mBtnTop = (ImageButton) findViewById(R.id.ib_top3);
        mBtnTop.setOnClickListener(this);
        mBtnCar = (ImageButton) findViewById(R.id.ib_shop_car);
        mBtnCar.setOnClickListener(this);
        mRefreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });


        // The grid and adapter must exist before any load runs, because every request callback
        // notifies mRecyclerViewAdapter.
        setRecyclerView();
        setRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data loads only when isLoginShop() is true, and isResume makes the first product page of
        // this reload scroll by totalDy.
        if (isLoginShop()){
            isResume = true;
            initData(true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page is reported to the analytics client under its simple class name, paired with
        // onPageFinish in onStop.
        AnalyticsClient.get().onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsClient.get().onPageFinish(getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_top3:
                mRecyclerView.smoothScrollToPosition(0);
                break;
            case R.id.ib_shop_car:
                Intent intent = new Intent(ShopActivity2.this, ShopCarListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void setRecyclerView() {
        // The span count is 2.
        gridManager = new GridLayoutManager(ShopActivity2.this, 2, GridLayoutManager.VERTICAL, false);
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0–3 are the header placeholders and span both columns; every later
                // position is a single-column product cell.
                if (position <= 3) {
                    return gridManager.getSpanCount();
                } else {
                    // Button visibility is set as a side effect of the span query, so it follows
                    // whichever position the layout manager asked about last: for example, it is
                    // shown once position 10 or later is queried and hidden when positions 4–9
                    // are.
                    if (position < 10) {
                        mBtnTop.setVisibility(View.GONE);
                    } else {
                        mBtnTop.setVisibility(View.VISIBLE);
                    }
                    return 1;
                }
            }
        });
        mRecyclerView.setLayoutManager(gridManager);

        // Four empty beans fill positions 0–3 so that product data starts at index 4; getGoodsList
        // restores the same four on refresh.
        mGoodsList.add(new GoodsListBean.ProductsBean());
        mGoodsList.add(new GoodsListBean.ProductsBean());
        mGoodsList.add(new GoodsListBean.ProductsBean());
        mGoodsList.add(new GoodsListBean.ProductsBean());
        mRecyclerViewAdapter = new SelectedRecyclerAdapter(ShopActivity2.this, mListPager, mListGongGao, mGoodsKinds, mGoodsList);

        mRecyclerView.setAdapter(mRecyclerViewAdapter);
    }

    private void setRefresh() {
        BezierLayout headerView = new BezierLayout(this);
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setMaxHeadHeight(140);

        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Both handlers wait 2000 ms before acting; finishRefreshing runs right after the
                // requests are sent, not when their responses arrive.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData(true);
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // page advances only while it is below totalPage: with totalPage 3,
                        // load-more requests pages 2 and 3, then shows the no-more-data toast.
                        // uuid keeps the current category, so appended pages match it.
                        if (page < totalPage) {
                            ++page;
                            getGoodsList(false, uuid);
                        } else {
                            Toast.makeText(ShopActivity2.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }
        });
    }

    /**
     * isRefresh is passed only to getGoodsList; the three header requests always replace their
     * lists when they get data. All four requests are asynchronous, and their callbacks have no
     * fixed order.
     */
    private void initData(boolean isRefresh) {
        getStoreIndexRollingPicture();
        getStoreNotice();
        getStoreCategory();
        // uuid is the category the list shows: "" (all products) until a category is picked.
        getGoodsList(isRefresh, uuid);
    }

    private void getStoreIndexRollingPicture() {
        JsonParamHelper jsonParam = new JsonParamHelper(this);
        jsonParam.putOpeType("getStoreIndexRollingPicture");
        jsonParam.putParam("storeUuid", getStoreUuid());
        // A new Novate client with a 5-second connect timeout is built on every call and posts to
        // the shop base URL with an empty path.
        novate = new Novate.Builder(this).connectTimeout(5).baseUrl(Constant.BASE_URL_SHOP).build();
        novate.post("", jsonParam.getObjectParamsMap(), new BaseSubscriber<ResponseBody>(this) {
            // Errors are ignored, so a failed request leaves the current banners and row 0
            // unchanged.
            @Override
            public void onError(com.tamic.novate.Throwable e) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // Read and parse failures are caught and only printed.
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody.bytes()));
                    // Only return_code "0" is treated as success; a null or empty store_ad list
                    // keeps the previous banners.
                    if ("0".equals(jsonObject.getString("return_code"))) {
                        List<BannerBean.StoreAdBean> tempList = GsonUtil.getListFromJSON(jsonObject.getString("store_ad"),
                                BannerBean.StoreAdBean[].class);
                        if (tempList != null && tempList.size() != 0) {
                            mListPager.clear();
                            for (BannerBean.StoreAdBean bean : tempList) {
                                mListPager.add(bean);
                            }
                            mRecyclerViewAdapter.notifyItemChanged(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getStoreNotice() {
        JsonParamHelper jsonParam = new JsonParamHelper(this);
        jsonParam.putOpeType("getStoreNotice");
        jsonParam.putParam("storeUuid", getStoreUuid());

        // Sends the plain params map through the OkHttp helper, whereas the banner request posts
        // the object map through Novate.
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonParam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                try {
                    LogUtil.log(response);
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.getString("return_code"))) {
                        List<GongGaoBean.StoreNoticeBean> tempList = GsonUtil.getListFromJSON(jsonObject.getString("store_notice"),
                                GongGaoBean.StoreNoticeBean[].class);
                        if (tempList != null && tempList.size() != 0) {
                            mListGongGao.clear();
                            for (GongGaoBean.StoreNoticeBean bean : tempList) {
                                mListGongGao.add(bean);
                            }
                            // Row 2 shows the notices; none of the requests here notifies row 1.
                            mRecyclerViewAdapter.notifyItemChanged(2);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getStoreCategory() {
        JsonParamHelper jsonParam = new JsonParamHelper(this);
        jsonParam.putOpeType("getStoreCategory");
        jsonParam.putParam("storeUuid", getStoreUuid());

        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonParam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.getString("return_code"))) {
                        List<CategoryModel> list = GsonUtil.getListFromJSON(jsonObject.getString("categorys"), CategoryModel[].class);
                        if (list != null && list.size() != 0) {
                            mGoodsKinds.clear();
                            for (CategoryModel bean : list) {
                                mGoodsKinds.add(bean);
                            }
                            // Row 3 is the category row, and it is also the sticky position given
                            // to StickyItemDecoration in initStickyItem.
                            mRecyclerViewAdapter.notifyItemChanged(3);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pass isReresh true to restart at page 1 for a category, or false to append the current page.
     * The category listener in initStickyItem calls this with the chosen uuid.
     */
    public void getGoodsList(boolean isReresh, String uuid) {
        this.uuid = uuid;
        if (isReresh) {
            page = 1;
            // size is read before clearing so the removal notice covers every product row: with 4
            // placeholders and 20 products, size is 24 and 20 rows from index 4 are reported
            // removed; a list holding only placeholders reports a count of 0.
            int size = mGoodsList.size();
            mGoodsList.clear();
            mGoodsList.add(new GoodsListBean.ProductsBean());
            mGoodsList.add(new GoodsListBean.ProductsBean());
            mGoodsList.add(new GoodsListBean.ProductsBean());
            mGoodsList.add(new GoodsListBean.ProductsBean());
            mRecyclerViewAdapter.notifyItemRangeRemoved(4, size - 4);
        }
        JsonParamHelper jsonParam = new JsonParamHelper(this);
        jsonParam.putOpeType("storeSearch");
        jsonParam.putParam("storeUuid", getStoreUuid());
        jsonParam.putParam("categoryUuid", uuid);
        // nowPage carries the current page, and pageShow asks for 10 products per page.
        jsonParam.putParam("nowPage", "" + page);
        jsonParam.putParam("pageShow", "10");

        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonParam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                Log.i(">>", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.getString("return_code"))) {
                        JSONObject wmObject = jsonObject.getJSONObject("wm");
                        // totalPage is updated from wm.totalPage on every success, even when
                        // products comes back empty.
                        totalPage = Integer.parseInt(wmObject.getString("totalPage"));

                        List<GoodsListBean.ProductsBean> list = GsonUtil.getListFromJSON(jsonObject.getString("products"),
                                GoodsListBean.ProductsBean[].class);
                        if (list != null && list.size() != 0) {
                            // begin is the first new index: with 14 entries and 10 fetched, rows
                            // 14–23 are reported inserted.
                            int begin = mGoodsList.size();
                            for (GoodsListBean.ProductsBean bean : list) {
                                mGoodsList.add(bean);
                            }
                            mRecyclerViewAdapter.notifyItemRangeInserted(begin, list.size());
                            // Only the first non-empty page after onResume scrolls by totalDy;
                            // clearing isResume stops later pages and refreshes from scrolling.
                            if (isResume){
                                mRecyclerView.scrollBy(0,totalDy);
                                isResume= false;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the category selector inside the sticky container: a decoration pinned at position 3,
     * a horizontal radio strip, and a flex grid of the same categories, with each group mirroring
     * the other's selection. Each button's id is its index in list, so a checked id is both the
     * index into list and the child index in the other group.
     */
    private void initStickyItem(final List<CategoryModel> list) {
        if (list != null) {
            mRecyclerView.addItemDecoration(new StickyItemDecoration(container, 3));
        }
        mRadioGropTop = container.findViewById(R.id.rg_top);
        mRadioGropContent = container.findViewById(R.id.rg_content);
        // The arrow's checked state decides direction: checked expands the grid, unchecked
        // collapses it.
        final CheckBox mIvArrow = container.findViewById(R.id.iv_arrow);
        mIvArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Animation rotateClockwiseAnimation = AnimationUtils.loadAnimation(ShopActivity2.this,
                        R.anim.arrow_rotate_clockwise);// 顺时针旋转
                Animation rotateAnticlockwiseAnimation = AnimationUtils.loadAnimation(ShopActivity2.this,
                        R.anim.arrow_rotate_anticlockwise);// 逆时针旋转
                Animation SCALE_IN_AMIN = AnimationUtils.loadAnimation(ShopActivity2.this,
                        R.anim.goodkinds_layout_scale_in);// 放大出现
                Animation SCALE_OUT_AMIN = AnimationUtils.loadAnimation(ShopActivity2.this,
                        R.anim.goodkinds_layout_scale_out);// 缩小消失

                if (mIvArrow.isChecked()) {
                    mIvArrow.startAnimation(rotateClockwiseAnimation);// 箭头顺时针旋转
                    mRadioGropContent.startAnimation(SCALE_IN_AMIN);// 布局放大扩大效果
                    mRadioGropContent.setVisibility(View.VISIBLE);
                } else {
                    mIvArrow.startAnimation(rotateAnticlockwiseAnimation);// 箭头逆时针旋转
                    mRadioGropContent.startAnimation(SCALE_OUT_AMIN);// 布局缩小淡出效果
                    // Hiding waits 500 ms so the scale-out animation plays before the grid becomes
                    // GONE.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRadioGropContent.setVisibility(View.GONE);
                        }
                    }, 500);
                }
            }
        });

        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                RadioButton mRbTop = (RadioButton) View.inflate(this, R.layout.radiobutton_item_top, null);
                // Top buttons are 220 px wide, used as raw pixels rather than converted from dp,
                // with 10 dp side margins.
                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(220, RadioGroup.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(DensityUtils.dp2px(this, 10),0,DensityUtils.dp2px(this, 10),0);
                mRbTop.setTextSize(12);
                mRbTop.setId(i);
                mRbTop.setText(list.get(i).getCategoryName());
                // Only ids 0–5 get a checked/unchecked icon pair; categories after the sixth show
                // text only.
                switch (mRbTop.getId()) {
                    case 0:
                        StateListDrawable drawable0 = new StateListDrawable();
                        Drawable checked0 = ContextCompat.getDrawable(this, R.drawable.haohuotuijian_on);
                        Drawable unchecked0 = ContextCompat.getDrawable(this, R.drawable.haohuotuijian_off);
                        // The negated attribute matches the unchecked state, so the top icon swaps
                        // whenever the button's checked state changes.
                        drawable0.addState(new int[]{android.R.attr.state_checked}, checked0);
                        drawable0.addState(new int[]{-android.R.attr.state_checked}, unchecked0);
                        mRbTop.setCompoundDrawablesWithIntrinsicBounds(null, drawable0, null, null);
                        break;
                    case 1:
                        StateListDrawable drawable1 = new StateListDrawable();
                        Drawable checked1 = ContextCompat.getDrawable(this, R.drawable.zengzhifuwu_on);
                        Drawable unchecked1 = ContextCompat.getDrawable(this, R.drawable.zengzhifuwu_off);
                        drawable1.addState(new int[]{android.R.attr.state_checked}, checked1);
                        drawable1.addState(new int[]{-android.R.attr.state_checked}, unchecked1);
                        mRbTop.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
                        break;
                    case 2:
                        StateListDrawable drawable2 = new StateListDrawable();
                        Drawable checked2 = ContextCompat.getDrawable(this, R.drawable.jingshenghuo_on);
                        Drawable unchecked2 = ContextCompat.getDrawable(this, R.drawable.jingshenghuo_off);
                        drawable2.addState(new int[]{android.R.attr.state_checked}, checked2);
                        drawable2.addState(new int[]{-android.R.attr.state_checked}, unchecked2);
                        mRbTop.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
                        break;
                    case 3:
                        StateListDrawable drawable3 = new StateListDrawable();
                        Drawable checked3 = ContextCompat.getDrawable(this, R.drawable.kongqizhili_on);
                        Drawable unchecked3 = ContextCompat.getDrawable(this, R.drawable.kongqizhili_off);
                        drawable3.addState(new int[]{android.R.attr.state_checked}, checked3);
                        drawable3.addState(new int[]{-android.R.attr.state_checked}, unchecked3);
                        mRbTop.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
                        break;
                    case 4:
                        StateListDrawable drawable4 = new StateListDrawable();
                        Drawable checked4 = ContextCompat.getDrawable(this, R.drawable.yijiuhuanxin_on);
                        Drawable unchecked4 = ContextCompat.getDrawable(this, R.drawable.yijiuhuanxin_off);
                        drawable4.addState(new int[]{android.R.attr.state_checked}, checked4);
                        drawable4.addState(new int[]{-android.R.attr.state_checked}, unchecked4);
                        mRbTop.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
                        break;
                    case 5:
                        StateListDrawable drawable5 = new StateListDrawable();
                        Drawable checked5 = ContextCompat.getDrawable(this, R.drawable.dajiadian_on);
                        Drawable unchecked5 = ContextCompat.getDrawable(this, R.drawable.dajiadian_off);
                        drawable5.addState(new int[]{android.R.attr.state_checked}, checked5);
                        drawable5.addState(new int[]{-android.R.attr.state_checked}, unchecked5);
                        mRbTop.setCompoundDrawablesWithIntrinsicBounds(null, drawable5, null, null);
                        break;
                }
                mRadioGropTop.addView(mRbTop, layoutParams);
                // The listener is replaced on each pass, so the last one set is the one in effect.
                // It reloads page 1 of the chosen category and checks the grid button at the same
                // index.
                mRadioGropTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        getGoodsList(true, list.get(checkedId).getUuid());
                        ((RadioButton) mRadioGropContent.getChildAt(checkedId)).setChecked(true);
                    }
                });
            }

            for (int i = 0; i < list.size(); i++) {
                RadioButton mRbContent = (RadioButton) View.inflate(this, R.layout.radiobutton_item, null);
                // The width fits four grid buttons per row: screen width minus 10 dp and 40 dp,
                // divided by 4. On a 1080 px screen at 3x density that is (1080 − 30 − 120) / 4 =
                // 232 px, with 5 dp margins all round.
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams((DensityUtils.getWidth(this) - DensityUtils.dp2px(this, 10) - DensityUtils.dp2px(this, 40)) / 4, DensityUtils.dp2px(this, 25));
                layoutParams.setMargins(DensityUtils.dp2px(this, 5), DensityUtils.dp2px(this, 5), DensityUtils.dp2px(this, 5), DensityUtils.dp2px(this, 5));
                mRbContent.setTextSize(12);
                mRbContent.setId(i);
                mRbContent.setText(list.get(i).getCategoryName());
                mRadioGropContent.addView(mRbContent, layoutParams);
                // Checking a grid button checks the top button at the same index, whose listener
                // then loads that category.
                mRadioGropContent.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(@IdRes int checkedId) {
                        ((RadioButton) mRadioGropTop.getChildAt(checkedId)).setChecked(true);
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to exitBy2Click; every other key returns false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();      //调用双击退出函数
            return true;
        }
        return false;
    }

    //连续按两次退出程序
    private void exitBy2Click() {
        // isExit is static, so the two-press window is shared by all instances; the Timer clears
        // it after 2000 ms on its own thread.
        if (!isExit) {
            isExit = true;
            Toast.makeText(ShopActivity2.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
            // A second press inside the window finishes the activity and then ends the process
            // with System.exit(0).
            finish();
            System.exit(0);
        }
    }
}
