/*
 * Shows goods cards from one of two lists, picked by mIndex: 1 or 2 read the hot-sale list, 3 or 4
 * the recommended-goods list. getItemCount and onBindViewHolder pick the same list, so the row
 * count matches the data bound. Each holder keeps the uuid and SKU of the item it was last bound
 * to, and its click handler reads them. A tap on the card opens the details screen with the uuid;
 * buy-now opens order confirmation with the uuid and SKU.
 */
package com.example.x.haier.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.shop.activity.ConfirmOrderActivity;
import com.example.x.haier.shop.activity.ShopDetailsActivity;
import com.example.x.haier.shop.bean.HotSaleGoodsBean;
import com.example.x.haier.shop.bean.NewGoodsRecommendBean;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商城商品列表-----------Recycler
 */

public class GoodsListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater mInflater;
    private List<HotSaleGoodsBean.StoreHotProductWindowBean> mHotGoodsList;
    private List<NewGoodsRecommendBean.StoreProductWindowBean> mNewGoodsList;
    /**
     * Selects which list is counted and bound; only the list matching the index is ever read.
     */
    private int mIndex;
    private Context mContext;


    /**
     * Both lists are kept by reference, so a caller that changes one and notifies the adapter sees
     * the change without building a new adapter.
     */
    public GoodsListRecyclerAdapter(Context context,int index,List<HotSaleGoodsBean.StoreHotProductWindowBean> hotGoodsList,
                                           List<NewGoodsRecommendBean.StoreProductWindowBean> newGoodsList){
        mContext=context;
        mInflater=LayoutInflater.from(mContext);
        mIndex=index;
        mHotGoodsList=hotGoodsList;
        mNewGoodsList =newGoodsList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout serves every row, so viewType is ignored.
        View view=mInflater.inflate(R.layout.activity_shop_goodslist_item,parent,false);
        return new ListRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ListRecyclerHolder viewHolder = (ListRecyclerHolder) holder;
        // With an index outside 1 to 4, the holder is left unbound and shows whatever it held
        // before.
        switch(mIndex){
            case 1:
                viewHolder.setHotGoodsData(mHotGoodsList,position);
                break;
            case 2:
                viewHolder.setHotGoodsData(mHotGoodsList,position);
                break;
            case 3:
                viewHolder.setNewGoodsData(mNewGoodsList,position);
                break;
            case 4:
                viewHolder.setNewGoodsData(mNewGoodsList,position);
                break;
        }

    }

    /**
     * One holder is reused across positions, so its uuId and sku fields always belong to the row
     * bound most recently.
     */
    public class ListRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private String uuId;
        private ImageView goodsImage;
        private TextView goodsItemDescribe;
        private TextView goodsItemNowPrice;
        private TextView goodsItemLastPrice;

        private String sku;

        public ListRecyclerHolder(View itemView) {
            super(itemView);
            //跳转详情页
            itemView.findViewById(R.id.item_card).setOnClickListener(this);
            goodsImage = (ImageView) itemView.findViewById(R.id.good_item_image);
            goodsItemDescribe = (TextView) itemView.findViewById(R.id.good_item_describe);
            goodsItemNowPrice = (TextView) itemView.findViewById(R.id.good_item_nowprice);
            goodsItemLastPrice = (TextView) itemView.findViewById(R.id.good_item_lastprice);

            //点击时候不用跳转详情页
            itemView.findViewById(R.id.goods_item_shopcar).setOnClickListener(this);
            itemView.findViewById(R.id.goods_item_buynow).setOnClickListener(this);

        }

        public void setHotGoodsData(List<HotSaleGoodsBean.StoreHotProductWindowBean> list, final int position){
            // Picasso shows the placeholder picture until the URL loads, then fills goodsImage.
            Picasso.with(mContext).load(list.get(position).getImageUrl())
                    .placeholder(R.drawable.cycleviewpager_default_pic).into(goodsImage);
            goodsItemDescribe.setText(list.get(position).getName());
            // Prices are turned into text by string concatenation, so a value prints exactly as
            // its toString gives it.
            goodsItemNowPrice.setText(""+list.get(position).getPrice());
            goodsItemLastPrice.setText(""+list.get(position).getMarkPrice());
            // Strike-through is added to the paint's flags, keeping the others such as anti-aliasing.
            goodsItemLastPrice.getPaint().setFlags(goodsItemLastPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Saved on every bind so that a recycled holder opens the right item when clicked.
            uuId=list.get(position).getUuid();
            sku = list.get(position).getSkuNo();

        }

        /**
         * Same binding as setHotGoodsData, but for the recommended-goods beans.
         */
        public void setNewGoodsData(List<NewGoodsRecommendBean.StoreProductWindowBean> list,int position){
            Picasso.with(mContext).load(list.get(position).getImageUrl())
                    .placeholder(R.drawable.cycleviewpager_default_pic).into(goodsImage);
            goodsItemDescribe.setText(list.get(position).getName());
            goodsItemNowPrice.setText(""+list.get(position).getPrice());
            goodsItemLastPrice.setText(""+list.get(position).getMarkPrice());
            goodsItemLastPrice.getPaint().setFlags(goodsItemLastPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            uuId=list.get(position).getUuid();
            sku = list.get(position).getSkuNo();
        }

        @Override
        public void onClick(View v) {
            switch(v.getId()){
                case R.id.item_card:
                    // The details screen receives only the uuid, under the key "uuid".
                    Intent intent = new Intent(mContext, ShopDetailsActivity.class);
                    intent.putExtra("uuid",uuId);
                    mContext.startActivity(intent);
                    break;
                case R.id.goods_item_buynow:
                    // Order confirmation receives both "uuid" and "sku" from the holder's last
                    // bind.
                    Intent buyNowIntent =new Intent(mContext,ConfirmOrderActivity.class);
                    buyNowIntent.putExtra("uuid",uuId);
                    buyNowIntent.putExtra("sku",sku);
                    mContext.startActivity(buyNowIntent);
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        // For example, mIndex 5 falls through to the recommended-goods list size, the same as 3 or
        // 4.
        return mIndex==1?mHotGoodsList.size():mIndex==2?mHotGoodsList.size()
                :mIndex==3?mNewGoodsList.size():mNewGoodsList.size();
    }

}
