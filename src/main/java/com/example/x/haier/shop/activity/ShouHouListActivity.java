/*
 * Shows the customer's paged after-sale list of one of three kinds, chosen by radio buttons. init
 * finds the views, wires pull-to-refresh and load-more, and then lets initData pick the starting
 * tab from the intent. A tab change or a refresh resets nowPage to 1, clears mAllOrderList and
 * calls applyList. applyList posts a request and appends the flattened rows to that same list.
 * OrderAdapter holds the same list instance, so notifyDataSetChanged is enough to redraw. The
 * starts counter drops replies from requests sent before the latest restart.
 */
package com.example.x.haier.shop.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.adapter.OrderAdapter;
import com.example.x.haier.shop.adapter.OrderDataHelper;
import com.example.x.haier.shop.bean.OrderSummary;
import com.example.x.haier.util.GsonUtil;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 售后服务，退款列表界面
 */

public class ShouHouListActivity extends BaseTopBarActivity implements View.OnClickListener {

    private RadioGroup mRg;
    private RadioButton mRbTuiKuan;
    private RadioButton mRbTuiHuo;
    private RadioButton mRbHuanHuo;
    private RecyclerView mRv;
    private TwinklingRefreshLayout mRefreshLayout;

    private LinearLayoutManager mLayoutManager;
    public OrderAdapter mAdapter;

    private int skipType;

    /**
     * Page size sent as pageShow; nowPage below is 1-based and names the page the next request
     * asks for.
     */
    private int pageShow=10;
    private int nowPage=1;
    /**
     * Taken from the reply's wm.totalPage; it stays 0 until the first successful reply, and
     * load-more treats 0 as "more may exist".
     */
    private int totalPage;
    /**
     * Counts the requests for page 1, which start the list over; an answer to a request sent
     * before the latest start is dropped.
     */
    private int starts;

    public List<Object> mAllOrderList = new ArrayList<>();//当前显示的订单列表
    private String customerUuid;

    @Override
    protected int getContentView() {
        return R.layout.activity_shouhou_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("售后服务");
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                ShouHouListActivity.this.finish();
            }
        });
        getToken();
        // findView must run before setRefresh and initData, because both use the views it looks
        // up.
        findView();

        setRefresh();
        // initData runs before the checked-change listener is set, so its setChecked call does not
        // fire the listener and the first request is not sent twice.
        initData();
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {

                    case R.id.radio1_tuikuan:
                        // The new adapter gets the shared list by reference, so clearing it
                        // afterwards also empties what this adapter shows; the adapter type is 1
                        // while the request's applyType is 2.
                        mAdapter = new OrderAdapter(ShouHouListActivity.this,mAllOrderList,1);
                        mAllOrderList.clear();
                        skipType=2;
                        nowPage=1;
                        applyList();
                        break;
                    case R.id.radio2_tuihuo:
                        // Adapter type 2 is paired with applyType 1 here, as in initData.
                        mAdapter = new OrderAdapter(ShouHouListActivity.this,mAllOrderList,2);
                        mAllOrderList.clear();
                        skipType=1;
                        nowPage=1;
                        applyList();
                        break;
                    case R.id.radio3_huanhuo:
                        // Adapter type 3 hides the footer total in OrderAdapter; both numbers are
                        // 3 on this tab.
                        mAdapter = new OrderAdapter(ShouHouListActivity.this,mAllOrderList,3);
                        skipType=3;
                        mAllOrderList.clear();
                        nowPage=1;
                        applyList();
                        break;
                }
                // Replacing the adapter also drops the old rows from the view right away; the new
                // page arrives later through applyList.
                mRv.setAdapter(mAdapter);
            }
        });
    }

    private void initData() {
        mLayoutManager=new LinearLayoutManager(context);
        mRv.setLayoutManager(mLayoutManager);
        // A missing extra defaults to 1, which selects the first tab; a value outside 1 to 3
        // leaves mAdapter null and requests nothing.
        skipType=getIntent().getIntExtra("skipType",1);
        switch(skipType){
            case 1:
                mAdapter = new OrderAdapter(ShouHouListActivity.this,mAllOrderList,1);
                mAllOrderList.clear();
                mRbTuiKuan.setChecked(true);
                // The intent value maps to applyType: 1 sends 2 and 2 sends 1, matching the tab
                // listener above.
                skipType=2;
                applyList();
                break;
            case 2:
                mAdapter = new OrderAdapter(ShouHouListActivity.this,mAllOrderList,2);
                mRbTuiHuo.setChecked(true);
                mAllOrderList.clear();
                skipType=1;
                applyList();
                break;
            case 3:
                mAdapter = new OrderAdapter(ShouHouListActivity.this,mAllOrderList,3);
                mRbHuanHuo.setChecked(true);
                mAllOrderList.clear();
                skipType=3;
                applyList();
                break;
        }
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    private void setRefresh() {
        ProgressLayout headerView = new ProgressLayout(this);
        mRefreshLayout.setHeaderView(headerView);
        // The header's maximum drag height is 140 (library units), with a ProgressLayout as the
        // pull indicator.
        mRefreshLayout.setMaxHeadHeight(140);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            //上拉加载
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // The action runs 2000 ms after the gesture; finishLoadmore is called once the
                // request is sent, not when the reply arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // For example, totalPage 3 with nowPage 2 moves to page 3 and requests it;
                        // with nowPage 3 only the toast shows.
                        if(totalPage==0||nowPage<totalPage){
                            nowPage++;
                            applyList();
                        }else {
                            Toast.makeText(ShouHouListActivity.this,"没有更多数据了",Toast.LENGTH_SHORT).show();
                        }
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }

            //下拉刷新
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        nowPage=1;
                        //clearOldData
                        mAllOrderList.clear();
                        mAdapter.notifyDataSetChanged();
                        applyList();
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }
        });

    }

    /**
     * Requests page nowPage of size pageShow for applyType skipType. The reply is appended to
     * mAllOrderList, so callers reset nowPage and clear the list when starting over; replies to
     * requests sent before that are dropped.
     */
    public void applyList(){
        // For example, a tab switch sends page 1 with starts 1, and a second switch sends it with
        // starts 2. When the first reply arrives, 1 differs from 2 and it is dropped. Load-more
        // pages keep the current start, so their replies are accepted.
        if(nowPage==1){
            starts++;
        }
        // Captured as a final copy so the callback can compare it with the field when the reply
        // comes back.
        final int start=starts;
        final JsonParamHelper jsonParam=new JsonParamHelper(this);
        jsonParam.putOpeType(Constant.OPETYPE_APPLYAFTERSALELIST);
        jsonParam.putParam("customerUuid",getCustomerUuid());
        jsonParam.putParam("storeUuid",getStoreUuid());
        // All values go out as strings in the parameter map.
        jsonParam.putParam("nowPage",""+nowPage);
        jsonParam.putParam("pageShow",""+pageShow);
        jsonParam.putParam("applyType",""+skipType);
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonParam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                LogUtil.log(response);
                // A stale reply is dropped before parsing, so neither the list nor totalPage is
                // touched.
                if(start!=starts){
                    return;
                }
                JSONObject jsonObject;
                try {
                    jsonObject=new JSONObject(response);
                    //0:成功 ？:有错误信息，$message
                    if("0".equals(jsonObject.getString("return_code"))){
                        JSONObject wm=jsonObject.getJSONObject("wm");
                        // totalPage is updated on every successful page, so the load-more check
                        // always uses the newest count.
                        totalPage=Integer.parseInt(wm.getString("totalPage"));
                        List<OrderSummary> resultList = GsonUtil.getListFromJSON(jsonObject.getString(
                                "afterServiceList"), OrderSummary[].class);
                        // Each order becomes a header row, its goods rows and a footer row,
                        // appended after the rows already shown.
                        mAllOrderList.addAll(OrderDataHelper.getDataAfterHandle(resultList));
                        mAdapter.notifyDataSetChanged();
                    }else{
                        Toast.makeText(ShouHouListActivity.this, jsonObject.getString("message"),
                                Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply only shows a toast; rows already shown stay as they are.
                    Toast.makeText(ShouHouListActivity.this, "售后列表获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void findView() {
        mRg =(RadioGroup) findViewById(R.id.rg_shouhuo_list);
        mRbTuiKuan =(RadioButton) findViewById(R.id.radio1_tuikuan);
        mRbTuiHuo =(RadioButton) findViewById(R.id.radio2_tuihuo);
        mRbHuanHuo =(RadioButton) findViewById(R.id.radio3_huanhuo);
        mRv =(RecyclerView) findViewById(R.id.rv_shouhou_list);
        mRefreshLayout=(TwinklingRefreshLayout) findViewById(R.id.goods_list_shouhou);

    }
}
