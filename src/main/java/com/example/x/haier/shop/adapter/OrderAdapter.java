/*
 * Draws a flat List<Object> of after-sale rows, choosing a layout from the class of each element.
 * Head beans become header rows, OrderGoodsItem becomes a content row, foot beans become footer
 * rows, and any other class is given the content type. The list belongs to ShouHouListActivity and
 * is held by reference, so its clear and addAll calls, followed by notifyDataSetChanged, drive
 * what is shown. type only changes the footer: with 3 the total is hidden. The footer's submit
 * opens the after-sale details screen, and its cancel shows an animated popup for that service.
 */
package com.example.x.haier.shop.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.x.haier.R;
import com.example.x.haier.shop.activity.ShouHouDetailActicity;
import com.example.x.haier.shop.activity.ShouHouListActivity;
import com.example.x.haier.shop.bean.OrderGoodsItem;
import com.example.x.haier.shop.bean.ShouHouListFootBean;
import com.example.x.haier.shop.bean.ShouHouListHeadBean;
import com.example.x.haier.shop.view.CustomInterpolatorPopup;
import com.example.x.haier.shop.view.JellyInterpolator;

import java.util.List;

/**
 * 售后订单列表适配器
 */

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ShouHouListActivity context;
    private LayoutInflater inflater;
    private List<Object> list;
    private static final int ITEM_HEADER = 1;
    private static final int ITEM_CONTENT = 2;
    private static final int ITEM_FOOTER = 3;
    /**
     * Passed on to each footer holder when it is created; only the value 3 changes anything.
     */
    private int type;

    /**
     * The activity is kept as the context and is also used to load images and start screens.
     */
    public OrderAdapter(ShouHouListActivity context, List<Object> list, int type) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns only these, so the null holder is never returned.
        if (viewType == ITEM_HEADER) {
            View view = inflater.inflate(R.layout.item_allorder_header, parent, false);
            holder = new MyViewHolderHeader(view);
        } else if (viewType == ITEM_CONTENT) {
            View view = inflater.inflate(R.layout.item_allorder_content, parent, false);
            holder = new MyViewHolderContent(view);
        } else if (viewType == ITEM_FOOTER) {
            View view = inflater.inflate(R.layout.item_allorder_footer, parent, false);
            holder = new MyViewHolderFooter(view, type);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class follows the view type from getItemViewType, so each setData casts the
        // element it expects.
        if (holder instanceof MyViewHolderHeader) {
            MyViewHolderHeader viewHolderHeader = (MyViewHolderHeader) holder;
            viewHolderHeader.setData(list, position);
        } else if (holder instanceof MyViewHolderContent) {
            MyViewHolderContent viewHolderContent = (MyViewHolderContent) holder;
            viewHolderContent.setData(list, position);
        } else if (holder instanceof MyViewHolderFooter) {
            MyViewHolderFooter viewHolderFooter = (MyViewHolderFooter) holder;
            viewHolderFooter.setData(list, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Defaults to content, so an element of another class is laid out as a goods row.
        int type = ITEM_CONTENT;
        if (list.get(position) instanceof ShouHouListHeadBean) {
            type = ITEM_HEADER;
        } else if (list.get(position) instanceof OrderGoodsItem) {
            type = ITEM_CONTENT;
        } else if (list.get(position) instanceof ShouHouListFootBean) {
            type = ITEM_FOOTER;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return list == null ? 0 : list.size();
    }

    class MyViewHolderHeader extends RecyclerView.ViewHolder {
        private TextView tvAllOrderItemid;
        private TextView tvAllOrderItemShopName;
        private TextView tvAllOrderItemState;

        public MyViewHolderHeader(View view) {
            super(view);
            tvAllOrderItemid = (TextView) view.findViewById(R.id.tv_item_allorder_orderid);
            tvAllOrderItemShopName = (TextView) view.findViewById(R.id.tv_item_allorder_shopname);
            tvAllOrderItemState = (TextView) view.findViewById(R.id.tv_item_allorder_state);
        }

        public void setData(List<Object> list, int position) {
            ShouHouListHeadBean datas = (ShouHouListHeadBean) list.get(position);
            // The order id from the header bean is shown after a fixed label.
            tvAllOrderItemid.setText("订单编号：" + datas.getOrderCode());
            tvAllOrderItemShopName.setText(datas.getShopName());
            tvAllOrderItemState.setText(datas.getStatus());
        }
    }

    class MyViewHolderContent extends RecyclerView.ViewHolder {
        private ImageView ivAllOrderItemPic;
        private TextView tvAllOrderItemTitle;
        private TextView tvAllOrderItemPrice;
        private TextView tvAllOrderItemNum;


        public MyViewHolderContent(View view) {
            super(view);
            ivAllOrderItemPic = (ImageView) view.findViewById(R.id.iv_item_allorder_pic);
            tvAllOrderItemTitle = (TextView) view.findViewById(R.id.tv_item_allorder_title);
            tvAllOrderItemPrice = (TextView) view.findViewById(R.id.tv_item_allorder_item_price);
            tvAllOrderItemNum = (TextView) view.findViewById(R.id.tv_item_allorder_item_num);

        }

        public void setData(List<Object> list, int position) {
            OrderGoodsItem datas = (OrderGoodsItem) list.get(position);
            // The picture comes from the nested order detail, loaded by Glide with the activity as
            // its lifecycle owner.
            Glide.with(context).load(datas.getOd().getProductMainImageUrl()).into(ivAllOrderItemPic);
            tvAllOrderItemTitle.setText(datas.getProductName());
            // For example, afterServiceNum 2 shows "共2件".
            tvAllOrderItemNum.setText("共" + datas.getAfterServiceNum() + "件");
            // The price is the nested detail's payMoney, prefixed with the yuan sign.
            tvAllOrderItemPrice.setText("¥" + datas.getOd().getPayMoney());
        }
    }

    class MyViewHolderFooter extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvAllOrderTotal;
        private TextView tvAllOrderSubmit;
        private TextView tvAllOrderCancel;

        /**
         * These three are saved in setData so the click handler can use the row bound most
         * recently to this holder.
         */
        private String uuid;
        private String customerUuid;
        private String status;

        public MyViewHolderFooter(View view, int type) {
            super(view);
            tvAllOrderTotal = (TextView) view.findViewById(R.id.tv_item_allorder_total);
            tvAllOrderSubmit = (TextView) view.findViewById(R.id.tv_item_allorder_submit);
            tvAllOrderCancel = (TextView) view.findViewById(R.id.tv_item_allorder_cancel);

            //设置提交按钮,点击进入详情
            tvAllOrderSubmit.setOnClickListener(this);
            //设置取消按钮可点击
            tvAllOrderCancel.setOnClickListener(this);
            // INVISIBLE keeps the space of the total, so the buttons do not shift on that list.
            if (type == 3) {
                //换货列表设置合计不可见
                tvAllOrderTotal.setVisibility(View.INVISIBLE);
            }
            // The cancel button starts hidden; setData decides what each row shows.
            tvAllOrderCancel.setVisibility(View.GONE);
        }

        public void setData(List<Object> list, int position) {
            ShouHouListFootBean datas = (ShouHouListFootBean) list.get(position);
            tvAllOrderTotal.setText("" + datas.getTotalAmount());

            uuid = datas.getUuid();
            customerUuid = datas.getCustomerUuid();
            status = datas.getStatus();

            //处理订单显示，显示取消订单按钮的条件
            if (status.equals("2") || status.equals("4") || status.equals("8") || status.equals("10")) {
                tvAllOrderCancel.setVisibility(View.INVISIBLE);
            } else {
                tvAllOrderCancel.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_item_allorder_submit:
                    Intent detailIntent = new Intent(context, ShouHouDetailActicity.class);
                    // The details screen is keyed by the service uuid, taken from the footer bean.
                    detailIntent.putExtra("serviceUuid", uuid);
                    context.startActivity(detailIntent);
                    break;
                case R.id.tv_item_allorder_cancel:
                    CustomInterpolatorPopup mInterpolatorPopup = new CustomInterpolatorPopup(context,
                            customerUuid, uuid);
                    // The popup scales from 0 to full size around its own centre.
                    Animation scaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // The scale takes 2000 ms, follows JellyInterpolator's curve, and keeps its
                    // final size because fill-after is on.
                    scaleAnimation.setDuration(2000);
                    scaleAnimation.setInterpolator(new JellyInterpolator());
                    scaleAnimation.setFillEnabled(true);
                    scaleAnimation.setFillAfter(true);
                    mInterpolatorPopup.setCustomAnimation(scaleAnimation);
                    mInterpolatorPopup.showPopupWindow();
                    break;
            }
        }
    }


}
