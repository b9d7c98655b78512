/*
 * Shows the customer's shop orders for one order state at a time, loaded page by page from the
 * shop server, and offers actions on each order. The tab buttons and the popup set `state` and
 * call changeTab, which resets paging and reloads. Pull-to-refresh reloads page 1 and load-more
 * asks for the next page. Every list request goes through getOrderListByCustomerUuid, which fills
 * `orderModels` for OrderAdapter; the adapter also reads `state` to choose each row's buttons.
 * Cancel, delete and confirm-receive post to the same server and reload the list on success.
 */
package com.example.x.haier.shop.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.model.OrderListBean;
import com.example.x.haier.shop.model.OrderListModel;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseTopBarActivity {
    /**
     * Pull-to-refresh and load-more container set up in setView; its listeners delay 2000 ms
     * before acting.
     */
    TwinklingRefreshLayout refreshLayout;
    /**
     * Rows shown by OrderAdapter. They are cleared only by a reload in getOrderListByCustomerUuid
     * and grow by one page per accepted answer.
     */
    private List<OrderListModel> orderModels = new ArrayList<>();
    private OrderAdapter adapter;
    private ListView listview;
    /**
     * Cancel-order dialog, built again on each showCancelOrderProgress call; cancelOrder's answer
     * dismisses it if it is showing.
     */
    private Dialog submitprogress;
    /**
     * The "more" tab popup; a successful list answer dismisses it, so it stays open until the
     * chosen tab has loaded.
     */
    private PopupWindow mPopupWindow;

    /**
     * Order state filter sent as "state" and read by OrderAdapter to choose buttons. The code sets
     * it to 1, 3, 4, 5, 6 or 7; 0 would omit the filter, but init turns 0 into 1.
     */
    private int state = 0;
    /**
     * One-based page number sent with the next list request.
     */
    private int nowPage = 1;
    /**
     * Page size, sent as a string with every list request.
     */
    private String pageShow = "10";
    /**
     * Page count from the last accepted answer. 0 means unknown, and onLoadMore treats that as
     * more pages to fetch.
     */
    private int totalPage;
    /**
     * Counts the reloads that clear the list; an answer to a request sent before the latest one is
     * dropped.
     */
    private int refreshes;

    @Override
    protected int getContentView() {
        return R.layout.activity_shop_order_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("我的订单");
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        getToken();
        setView();
        setselecter();
        // The "state" extra chooses the starting tab; a missing extra or 0 becomes 1. No request
        // is sent here: onResume, which runs after init, clicks the matching tab.
        state = getIntent().getIntExtra("state", 0);
        if (state == 0) {
            state = 1;//默认待付款
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While still on page 1, the radio for `state` is clicked, so its listener sets state
        // again and runs changeTab. This also reloads when the screen comes back from another
        // activity. States 3 and 5 match no radio, so for them nothing is loaded here.
        if (nowPage == 1) {
            switch (state) {
                case 1:
                    findViewById(R.id.radio02).performClick();
                    break;
                case 4:
                    findViewById(R.id.radio03).performClick();
                    break;
                case 6:
                    findViewById(R.id.radio04).performClick();
                    break;
                case 7:
                    findViewById(R.id.radio05).performClick();
                    break;
            }
        } else {
            // Past page 1 the list is cleared and loaded again from page 1.
            getOrderListByCustomerUuid(true);
        }
    }

    private void setView() {

        listview = (ListView) findViewById(R.id.listview);
        adapter = new OrderAdapter();
        listview.setAdapter(adapter);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.list_view_frame);
        ProgressLayout headerView = new ProgressLayout(this);
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setMaxHeadHeight(140);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // After 2000 ms the next page is asked for only while more may exist. Example:
                // totalPage 3 and nowPage 2 fetches page 3; at nowPage 3 a toast says there is no
                // more. finishLoadmore runs as soon as the request is sent, not when it is
                // answered.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (totalPage == 0 || nowPage < totalPage) {
                            nowPage += 1;
                            getOrderListByCustomerUuid(false);
                        } else {
                            Toast.makeText(MyOrderActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
                        }
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);
            }

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh drops all loaded pages and starts again from page 1;
                        // finishRefreshing also runs before the answer arrives.
                        nowPage = 1;
                        getOrderListByCustomerUuid(true);
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }
        });
    }

    private void setselecter() {
        // The four radios map to states 1, 4, 6 and 7; the same values are checked in onResume and
        // in OrderAdapter.
        findViewById(R.id.radio02).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = 1;
                changeTab();
            }
        });
        findViewById(R.id.radio03).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = 4;
                changeTab();
            }
        });
        findViewById(R.id.radio04).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = 6;
                changeTab();
            }
        });
        findViewById(R.id.radio05).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = 7;
                changeTab();
            }
        });
        findViewById(R.id.radio06).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The after-sales radio opens another screen instead of filtering this list.
                Intent intent = new Intent(MyOrderActivity.this, ShouHouListActivity.class);
                intent.putExtra("skipType", 1);
                startActivity(intent);
            }
        });
        findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
    }

    private void changeTab() {
        // totalPage goes back to 0 so that load-more is not stopped by the previous tab's page
        // count.
        nowPage = 1;
        totalPage = 0;
        listview.smoothScrollToPosition(0);
        getOrderListByCustomerUuid(true);
    }

    /**
     * With isRefresh the list is cleared before the request is sent and loaded again from page 1;
     * otherwise the new page is appended to the rows already held. Only the answers to the latest
     * reload and the pages loaded after it are taken.
     */
    private void getOrderListByCustomerUuid(final boolean isRefresh) {
        if (isRefresh) {
            // The progress bar is hidden again only by an answer with return_code "0".
            findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
            nowPage = 1;
            // Each reload advances the counter before it is captured below, so any answer still
            // pending from an older reload no longer matches.
            refreshes++;
            orderModels.clear();
            adapter.notifyDataSetChanged();
        }
        // Example: a tab change makes refreshes 3, then a quick switch makes it 4. The first
        // request's answer carries 3, does not equal 4 and is ignored. Load-more keeps the current
        // count, so its pages are accepted unless a reload follows.
        final int refresh = refreshes;
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(Constant.OPETYPE_GETORDERLISTBYCUSTOMERUUID);
        jsonparam.putParam("customerUuid", getCustomerUuid());
        jsonparam.putParam("storeUuid", getStoreUuid());
        jsonparam.putParam("nowPage", nowPage + "");
        jsonparam.putParam("pageShow", pageShow);
        if (state != 0) {
            jsonparam.putParam("state", state + "");
        }
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                if (refresh != refreshes) {
                    return;
                }
                JSONObject result = new JSONObject(response);
                // return_code "0" is success; any other code shows the server's message and leaves
                // the list as it is.
                if (result.getString("return_code").equals("0")) {

                    // totalPage is updated from every accepted answer and is then checked by
                    // onLoadMore.
                    totalPage = Integer.parseInt(result.getString("totalPage"));
                    List<OrderListModel> models = JSON.parseArray(result.getString("orderList"), OrderListModel.class);
                    // An empty or absent orderList shows the no-data view in place of the list.
                    if (models == null || models.size() == 0) {
                        findViewById(R.id.nodata).setVisibility(View.VISIBLE);
                        findViewById(R.id.listview).setVisibility(View.GONE);
                    } else {
                        orderModels.addAll(models);
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.nodata).setVisibility(View.GONE);
                        findViewById(R.id.listview).setVisibility(View.VISIBLE);
                    }
                    findViewById(R.id.progressbar).setVisibility(View.GONE);
                    // The popup is closed only here, after the tab picked from it has loaded.
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                } else {
                    Toast.makeText(MyOrderActivity.this.context, result.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Posts a delete for one order; the adapter passes the order's orderId as "orderUuid".
     */
    private void deleteOrder(String orderUuid) {
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(Constant.OPETYPE_DELETEORDER);
        jsonparam.putParam("orderUuid", orderUuid);
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);

                JSONObject result = new JSONObject(response);

                if (result.getString("return_code").equals("0")) {
                    // Success reloads the list from page 1.
                    getOrderListByCustomerUuid(true);
                } else {
                    Toast.makeText(MyOrderActivity.this.context, result.getString("message"), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    //确认收货
    private void orderConfirmReceive(String orderUuid) {
        // Sends the order id as "orderId", together with the customer uuid.
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(Constant.OPETYPE_ORDERCONFIRMRECEIVE);
        jsonparam.putParam("orderId", orderUuid);
        jsonparam.putParam("customerUuid", getCustomerUuid());
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);

                JSONObject result = new JSONObject(response);

                if (result.getString("return_code").equals("0")) {
                    // On success the list is reloaded, which shows the order in its new state or
                    // removes it from this tab.
                    getOrderListByCustomerUuid(true);
                } else {
                    Toast.makeText(MyOrderActivity.this.context, result.getString("message"), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Sends the reason typed in the cancel dialog, with the order's uuid as "orderUuid".
     */
    private void cancelOrder(String orderUuid, String cancelReason) {
        JsonParamHelper jsonparam = new JsonParamHelper(this);
        jsonparam.putOpeType(Constant.OPETYPE_CANCELORDER);
        jsonparam.putParam("orderUuid", orderUuid);
        jsonparam.putParam("cancelReason", cancelReason);
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);

                JSONObject result = new JSONObject(response);

                // The dialog is dismissed before the code is checked, so it closes after both a
                // success and an error answer.
                if (submitprogress != null && submitprogress.isShowing()) {
                    submitprogress.dismiss();
                }

                if (result.getString("return_code").equals("0")) {
                    getOrderListByCustomerUuid(true);
                } else {
                    Toast.makeText(MyOrderActivity.this.context, result.getString("message"), Toast.LENGTH_LONG).show();
                }

            }
        });
    }


    /**
     * 取消订单弹框
     */
    private void showCancelOrderProgress(final Context context,
                                         final int position) {
        // Each call inflates a new layout and replaces `submitprogress`; the list position is kept
        // so the order can be looked up when the button is pressed.
        View dialogView = LayoutInflater.from(context).inflate(R.layout.cancle_order_dialog, null);

        final LinearLayout layout = (LinearLayout) dialogView.findViewById(R.id.dialog_view);
        Button btn_masksure = (Button) dialogView.findViewById(R.id.btn_masksure);
        final EditText tipTextView = (EditText) dialogView.findViewById(R.id.tipTextView);
        submitprogress = new Dialog(context, R.style.loading_dialog);
        btn_masksure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty reason shows a toast and keeps the dialog open; otherwise the cancel
                // request is sent and its answer closes the dialog.
                if (submitprogress.isShowing()) {
                    String cancelReason = tipTextView.getText().toString();
                    if (TextUtils.isEmpty(cancelReason)) {
                        Toast.makeText(MyOrderActivity.this, "请填写取消原因", Toast.LENGTH_SHORT).show();
                    } else {
                        // `position` is read against orderModels at click time, and the order's
                        // uuid field is what is sent.
                        cancelOrder(orderModels.get(position).uuid, cancelReason);
                    }
                }
            }
        });
        dialogView.findViewById(R.id.closs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sends no request.
                submitprogress.cancel();
            }
        });

        // Not cancelable, so the dialog closes only through the close view or a cancel answer.
        submitprogress.setCancelable(false);
        // Only the inner dialog_view layout is used as content, filling the dialog.
        submitprogress.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        submitprogress.show();
    }

    /**
     * 弹出更多tab
     */
    private void showPopupWindow(final View ancher) {
        View popupView = getLayoutInflater().inflate(R.layout.layout_popup_ordertab, null);
        // The popup's six buttons set states 1, 3, 4, 5, 6 and 7. States 3 and 5 are reachable
        // only from here. Clicking a button does not close the popup; the list answer does.
        popupView.findViewById(R.id.tab_btn_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = 1;
                changeTab();
            }
        });
        popupView.findViewById(R.id.tab_btn_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = 3;
                changeTab();
            }
        });
        popupView.findViewById(R.id.tab_btn_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = 4;
                changeTab();
            }
        });
        popupView.findViewById(R.id.tab_btn_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = 5;
                changeTab();
            }
        });
        popupView.findViewById(R.id.tab_btn_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = 6;
                changeTab();
            }
        });
        popupView.findViewById(R.id.tab_btn_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state = 7;
                changeTab();
            }
        });
        // Created focusable, so the popup takes touches while it is open.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background is set so that touches outside the popup can dismiss it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        mPopupWindow.showAsDropDown(ancher);
    }

    /**
     * Reads orderModels directly, so every change to that list must be followed by
     * notifyDataSetChanged, as getOrderListByCustomerUuid does.
     */
    class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orderModels.size();
        }

        @Override
        public Object getItem(int position) {
            return orderModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Recycled rows reuse the holder stored in the view's tag instead of looking the views
            // up again.
            if (view == null) {
                view = View.inflate(context, R.layout.item_shop_order, null);
                holder = new ViewHolder();
                holder.quxiao = (Button) view.findViewById(R.id.quxiao);
                holder.pay = (Button) view.findViewById(R.id.pay);
                holder.tuikuan = (Button) view.findViewById(R.id.tuikuan);
                holder.tuihuo = (Button) view.findViewById(R.id.tuihuo);
                holder.huanhuo = (Button) view.findViewById(R.id.huanhuo);
                holder.shouhuo = (Button) view.findViewById(R.id.shouhuo);
                holder.wuliu = (Button) view.findViewById(R.id.wuliu);
                holder.pingjia = (Button) view.findViewById(R.id.pingjia);
                holder.shanchu = (Button) view.findViewById(R.id.shanchu);
                holder.order_id = (TextView) view.findViewById(R.id.order_id);
                holder.order_state = (TextView) view.findViewById(R.id.order_state);
                holder.order_time = (TextView) view.findViewById(R.id.order_time);
                holder.details = (ListView) view.findViewById(R.id.list_item);
                holder.order_num = (TextView) view.findViewById(R.id.order_num);
                holder.order_sum = (TextView) view.findViewById(R.id.order_sum);
                holder.cansol = (TextView) view.findViewById(R.id.cansol);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final OrderListModel orderModel = orderModels.get(position);
            holder.order_id.setText(orderModel.orderId);
            if (!TextUtils.isEmpty(orderModel.orderStatusName)) {
                holder.order_state.setText(orderModel.orderStatusName);
            }
            holder.order_time.setText(orderModel.orderTime);
            // Each bind gives the nested list a fresh adapter over this order's detail lines.
            holder.details.setAdapter(new OrderDetialAdapter(orderModel.detailList));

            // num is reset because the holder may come from another row; it sums buyNum over the
            // detail lines. Example: lines with 2 and 3 items give "共5件商品".
            holder.num = 0;
            for (OrderListBean detail : orderModel.detailList) {
                holder.num = holder.num + detail.buyNum;
            }
            holder.order_num.setText("共" + holder.num + "件商品");
            holder.order_sum.setText("合计：" + orderModel.payMoney + "（含运费：" + orderModel.affixation + "）");

            // All buttons are hidden first so that a recycled row does not keep buttons from its
            // last state.
            holder.quxiao.setVisibility(View.GONE);
            holder.pay.setVisibility(View.GONE);
            holder.tuikuan.setVisibility(View.GONE);
            holder.tuihuo.setVisibility(View.GONE);
            holder.huanhuo.setVisibility(View.GONE);
            holder.shouhuo.setVisibility(View.GONE);
            holder.wuliu.setVisibility(View.GONE);
            holder.pingjia.setVisibility(View.GONE);
            holder.shanchu.setVisibility(View.GONE);
            // Buttons depend on the tab's state, not on a status held by the order. States 1, 4, 6
            // and 7 each show their own set, and 3 and 5 show none.
            if (MyOrderActivity.this.state == 1) {
                holder.quxiao.setVisibility(View.VISIBLE);
                holder.quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelOrderProgress(context, position);
                    }
                });
                holder.pay.setVisibility(View.VISIBLE);
                // The holder is copied to a final variable so the listener can read num when it is
                // clicked.
                final ViewHolder finalHolder = holder;
                holder.pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyOrderActivity.this, PayOrderActivity.class);
                        // The pay screen gets the item count, the order id and the amount as a
                        // string.
                        intent.putExtra("number", finalHolder.num);
                        intent.putExtra("payOrderId", orderModel.orderId);
                        intent.putExtra("cartTotal", orderModel.payMoney + "");
                        startActivity(intent);
                    }
                });
            } else if (MyOrderActivity.this.state == 4) {
                holder.tuikuan.setVisibility(View.VISIBLE);
                holder.tuikuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyOrderActivity.this, ShouHouApplyActivity.class);
                        // The three after-sales buttons open the same screen and differ by "type":
                        // 2 here, and 1 and 3 below.
                        intent.putExtra("type", 2);
                        intent.putExtra("payOrderId", orderModel.orderId);
                        intent.putExtra("money", orderModel.payMoney);
                        startActivity(intent);
                    }
                });
            } else if (MyOrderActivity.this.state == 6) {
                holder.tuihuo.setVisibility(View.VISIBLE);
                holder.tuihuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyOrderActivity.this, ShouHouApplyActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("payOrderId", orderModel.orderId);
                        intent.putExtra("money", orderModel.payMoney);
                        startActivity(intent);
                    }
                });
                holder.huanhuo.setVisibility(View.VISIBLE);
                final ViewHolder finalHolder = holder;
                holder.huanhuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyOrderActivity.this, ShouHouApplyActivity.class);
                        intent.putExtra("type", 3);
                        // Only the huanhuo request also passes the item count.
                        intent.putExtra("number", finalHolder.num);
                        intent.putExtra("payOrderId", orderModel.orderId);
                        intent.putExtra("money", orderModel.payMoney);
                        startActivity(intent);
                    }
                });
                holder.shouhuo.setVisibility(View.VISIBLE);
                holder.shouhuo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm-receive reloads the list once the server accepts it.
                        orderConfirmReceive(orderModel.orderId);
                    }
                });

                holder.wuliu.setVisibility(View.VISIBLE);
                holder.wuliu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logisticstracking(orderModel.orderId);
                    }
                });
            } else if (MyOrderActivity.this.state == 7) {
                holder.wuliu.setVisibility(View.VISIBLE);
                holder.wuliu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logisticstracking(orderModel.orderId);
                    }
                });
                // Delete is offered unless delFlag is exactly "1"; a null delFlag also shows it.
                if (!"1".equals(orderModel.delFlag)) {
                    holder.shanchu.setVisibility(View.VISIBLE);
                    holder.shanchu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteOrder(orderModel.orderId);
                        }
                    });
                }
            }
            return view;
        }

        /**
         * Views of one order row, plus num, the item total computed at bind and read by the pay
         * and huanhuo listeners.
         */
        class ViewHolder {
            Button quxiao;
            Button pay;
            Button tuikuan;
            Button tuihuo;
            Button huanhuo;
            Button shouhuo;
            Button wuliu;
            Button pingjia;
            Button shanchu;
            TextView order_id;
            TextView order_state;
            TextView order_time;
            TextView cansol;

            ListView details;
            TextView order_num;
            TextView order_sum;
            int num;
        }
    }

    /**
     * Shows the detail lines of one order inside an order row; the list passed in is the order's
     * own detailList.
     */
    class OrderDetialAdapter extends BaseAdapter {
        List<OrderListBean> datailList;

        public OrderDetialAdapter(List<OrderListBean> datailList) {
            this.datailList = datailList;
        }

        @Override
        public int getCount() {
            return datailList.size();
        }

        @Override
        public Object getItem(int position) {
            return datailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and fills it from the detail line at `position`.
            View view = View.inflate(MyOrderActivity.this, R.layout.item_shop_order_detail, null);
            ViewHolder holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.order_price = (TextView) view.findViewById(R.id.order_price);
            holder.order_guige = (TextView) view.findViewById(R.id.order_guige);
            holder.order_number = (TextView) view.findViewById(R.id.order_number);
            holder.order_img = (ImageView) view.findViewById(R.id.order_img);
            OrderListBean orderDetail = datailList.get(position);
            // The image is loaded only for a non-empty URL, with a placeholder while loading. The
            // two memory policies stop Picasso from reading or writing its memory cache for these
            // images.
            if (!TextUtils.isEmpty(orderDetail.productMainImageUrl)) {
                Picasso.with(MyOrderActivity.this)
                        .load(orderDetail.productMainImageUrl).placeholder(R.drawable.ad_bg)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(holder.order_img);
            }
            holder.name.setText(orderDetail.productName);
            // Price and quantity get a currency mark and an "x" prefix; the other fields are shown
            // as received.
            holder.order_price.setText("￥ " + orderDetail.basePrice);
            holder.order_guige.setText(orderDetail.productType);
            holder.order_number.setText("x " + orderDetail.buyNum);
            return view;
        }

        class ViewHolder {
            TextView name;
            TextView order_price;
            ImageView order_img;
            TextView order_number;
            TextView order_guige;
        }
    }

    /**
     * Opens the logistics screen for one order id; the rows in states 6 and 7 use it.
     */
    private void logisticstracking(String orderId) {
        Intent intent = new Intent(this, LogisticActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }
}
