/*
 * Feeds the shop home screen's RecyclerView. Adapter positions 0 to 3 each become one header row:
 * an image banner, four shortcut entries, a scrolling notice line and a category selector. Every
 * later position becomes a product row. getItemViewType maps each position to a type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder dispatches on
 * the holder class to its setData. The header holders also call setData in their constructors, so
 * they are set up at creation and again at each bind. Click handlers start detail, order, goods
 * and notice activities through the host activity, and the category header calls back into it to
 * reload goods.
 */
package com.example.x.haier.shop.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.shop.GlideImageLoader;
import com.example.x.haier.shop.activity.ConfirmOrderActivity;
import com.example.x.haier.shop.activity.DaJiaDianActivity;
import com.example.x.haier.shop.activity.GoodsActivity;
import com.example.x.haier.shop.activity.ShopActivity2;
import com.example.x.haier.shop.activity.ShopDetailsActivity;
import com.example.x.haier.shop.bean.BannerBean;
import com.example.x.haier.shop.bean.GongGaoBean;
import com.example.x.haier.shop.bean.GoodsListBean;
import com.example.x.haier.shop.model.CategoryModel;
import com.example.x.haier.shop.view.FlexRadioGroup;
import com.example.x.haier.shop.view.SlideFromBottomPopup;
import com.example.x.haier.shop.view.VerticalTextview;
import com.example.x.haier.util.DensityUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the generic ViewHolder type because five unrelated holder classes share one list. The inner
 * holders are non-static so they can reach mContext.
 */
public class SelectedRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type ids. Each of the four header ids equals the adapter position it occupies, and
     * LIST_TYPE covers position 4 onward.
     */
    public static final int HEAD_TYPE_VIEWPAGER = 0;
    public static final int HEAD_TYPE_FOUR_KINDS = 1;
    public static final int HEAD_TYPE_GONGGAO = 2;
    public static final int HEAD_TYPE_GOODS_ITEMS = 3;
    public static final int LIST_TYPE = 4;

    /**
     * Kept as the concrete activity type, not a plain Context, because holders read its
     * mRecyclerView field and call its getGoodsList method.
     */
    private ShopActivity2 mContext;
    private LayoutInflater inflater;


    /**
     * The four lists are stored as given, not copied, so changes the caller makes to them are seen
     * at the next bind.
     */
    private List<BannerBean.StoreAdBean> mBannerBeanList;
    private List<GongGaoBean.StoreNoticeBean> mGongGaoList;
    private List<CategoryModel> mGoodsKinds;
    private List<GoodsListBean.ProductsBean> mGoodsList;

    public SelectedRecyclerAdapter(ShopActivity2 context,
                                   List<BannerBean.StoreAdBean> bannerBeanList,
                                   List<GongGaoBean.StoreNoticeBean> gongGaoList,
                                   List<CategoryModel> goodsKinds,
                                   List<GoodsListBean.ProductsBean> goodsList) {
        this.mContext = context;
        // Created once from the activity and reused for every row inflated in onCreateViewHolder.
        inflater = LayoutInflater.from(context);
        mBannerBeanList = bannerBeanList;
        mGongGaoList = gongGaoList;
        mGoodsKinds = goodsKinds;
        mGoodsList = goodsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type outside the five constants, and getItemViewType never returns
        // one.
        RecyclerView.ViewHolder holder = null;
        if (viewType == HEAD_TYPE_VIEWPAGER) {
            View view = inflater.inflate(R.layout.activity_shop_head_viewpager, parent, false);
            // Header holders receive their list at construction and run setData at once, so a
            // fresh banner, notice or category row is filled before onBindViewHolder runs.
            holder = new HeadViewPagerHolder(view, mBannerBeanList);
        } else if (viewType == HEAD_TYPE_FOUR_KINDS) {
            View view = inflater.inflate(R.layout.activity_shop_head_fourkinds, parent, false);
            holder = new HeadFourKinds(view);
        } else if (viewType == HEAD_TYPE_GONGGAO) {
            View view = inflater.inflate(R.layout.activity_shop_head_gonggao, parent, false);
            holder = new HeadGongGao(view, mGongGaoList);
        } else if (viewType == HEAD_TYPE_GOODS_ITEMS) {
            View view = inflater.inflate(R.layout.activity_shop_head_goodskind, parent, false);
            holder = new HeadGoodsItems(view, mGoodsKinds);
        } else if (viewType == LIST_TYPE) {
            View view = inflater.inflate(R.layout.activity_shop_goodslist_item, parent, false);
            holder = new ListRecyclerHolder(view);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by view type. HeadFourKinds matches no branch because
        // it has nothing to bind.
        if (holder instanceof ListRecyclerHolder) {
            ListRecyclerHolder listHolder = (ListRecyclerHolder) holder;
            // The adapter position is passed straight through as the list index, so position 4
            // reads element 4 of the goods list.
            listHolder.setData(mGoodsList, position);
        } else if (holder instanceof HeadGoodsItems) {
            HeadGoodsItems goodsItemsHolder = (HeadGoodsItems) holder;
            goodsItemsHolder.setData(mGoodsKinds);
        } else if (holder instanceof HeadGongGao) {
            HeadGongGao gongGaoHolder = (HeadGongGao) holder;
            gongGaoHolder.setData(mGongGaoList);
        } else if (holder instanceof HeadViewPagerHolder) {
            HeadViewPagerHolder viewPagerHolder = (HeadViewPagerHolder) holder;
            viewPagerHolder.setData(mBannerBeanList);
        }
    }



    /**
     * 根据postion设置type,
     * 方便后面创建holder对象返回
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Defaults to the banner type. The chain below fixes positions 0 to 3 to the headers: for
        // example position 2 gives HEAD_TYPE_GONGGAO and position 7 gives LIST_TYPE.
        int type = HEAD_TYPE_VIEWPAGER;
        if (0 == position) {
            type = HEAD_TYPE_VIEWPAGER;
        } else if (1 == position) {
            type = HEAD_TYPE_FOUR_KINDS;
        } else if (2 == position) {
            type = HEAD_TYPE_GONGGAO;
        } else if (3 == position) {
            type = HEAD_TYPE_GOODS_ITEMS;
        } else {
            type = LIST_TYPE;
        }
        return type;
    }


    @Override
    public int getItemCount() {
        // The row count equals the goods list size alone, and the four header rows occupy the
        // first of those positions. An empty goods list therefore shows no rows at all, headers
        // included.
        return mGoodsList.size();
    }





    /**
     * 商品列表 Holder
     */
    public class ListRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private ImageView goodsImage;

        private TextView goodsItemDescribe;
        private TextView goodsItemNowPrice;
        private TextView goodsItemLastPrice;

        /**
         * Identity of the product last bound to this holder, kept so the click handlers act on the
         * right product after the view is recycled and rebound.
         */
        private String uuId;
        private String sku;

        public ListRecyclerHolder(View itemView) {
            super(itemView);

            // The card, the cart button and the buy-now button all use this holder as listener,
            // and onClick tells them apart by view id.
            itemView.findViewById(R.id.item_card).setOnClickListener(this);
            this.goodsImage = (ImageView) itemView.findViewById(R.id.good_item_image);
            this.goodsItemDescribe = (TextView) itemView.findViewById(R.id.good_item_describe);
            this.goodsItemNowPrice = (TextView) itemView.findViewById(R.id.good_item_nowprice);
            this.goodsItemLastPrice = (TextView) itemView.findViewById(R.id.good_item_lastprice);
            itemView.findViewById(R.id.goods_item_shopcar).setOnClickListener(this);
            itemView.findViewById(R.id.goods_item_buynow).setOnClickListener(this);
        }


        public void setData(List<GoodsListBean.ProductsBean> list, int i) {
            // Picasso loads the image asynchronously and shows the white colour resource until it
            // arrives.
            Picasso.with(mContext).load(list.get(i).getPic()).placeholder(R.color.white).into(goodsImage);
            goodsItemDescribe.setText(list.get(i).getName());
            // Prices become text by string concatenation, so numbers print in Java's default form,
            // for example a double 99.0 shows as 99.0.
            goodsItemNowPrice.setText(list.get(i).getShopPrice() + "");
            goodsItemLastPrice.setText(list.get(i).getMarketPrice() + "");
            // ORs the strike-through flag into the existing paint flags, so other flags such as
            // anti-aliasing are kept. Repeating this on every bind has no further effect.
            goodsItemLastPrice.getPaint().setFlags(goodsItemLastPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Captured at bind time so onClick needs neither the list nor the position.
            uuId = list.get(i).getUuid();
            sku = list.get(i).getSkuNo();
        }


        @Override
        public void onClick(View view) {
            // item_card opens product details with the uuid. The cart button only shows the bottom
            // popup, with no product data passed. Buy-now opens order confirmation with both uuid
            // and sku.
            switch (view.getId()) {
                case R.id.item_card:
                    Intent intent1 = new Intent(mContext, ShopDetailsActivity.class);
                    intent1.putExtra("uuid", uuId);
                    mContext.startActivity(intent1);
                    break;
                case R.id.goods_item_shopcar:
                    SlideFromBottomPopup popup = new SlideFromBottomPopup(mContext);
                    popup.showPopupWindow();
                    break;
                case R.id.goods_item_buynow:
                    Intent intent2 = new Intent(mContext, ConfirmOrderActivity.class);
                    intent2.putExtra("uuid", uuId);
                    intent2.putExtra("sku", sku);
                    mContext.startActivity(intent2);
                    break;
            }
        }
    }



    /**
     * 轮播图 Holder
     */
    public class HeadViewPagerHolder extends RecyclerView.ViewHolder {

        public Banner mViewPager;


        public HeadViewPagerHolder(View view, final List<BannerBean.StoreAdBean> list) {
            super(view);
            // The banner widget from the youth banner library; setData supplies its images,
            // loader, transition and click handler.
            mViewPager = (Banner) view.findViewById(R.id.topViewPager);
            setData(list);
        }


        /**
         * Rebuilds the URL list on every call and restarts the banner with it. The list parameter
         * is final so the click listener can read it later.
         */
        public void setData(final List<BannerBean.StoreAdBean> list) {
            List<String> imagesUrlList = new ArrayList<>();
            // Requires a non-null list. With an empty list, or no banner view in the layout, the
            // banner is left unconfigured.
            if (mViewPager != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    imagesUrlList.add(list.get(i).getImageUrl());
                }
                // Only image URLs go to the banner, so the click callback maps the clicked index
                // back into the same list to find the ad.
                mViewPager.setImages(imagesUrlList)
                        .setImageLoader(new GlideImageLoader())
                        .setBannerAnimation(Transformer.CubeOut)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int position) {
                                Intent intent = new Intent(mContext, ShopDetailsActivity.class);
                                try {
                                    // The ad's action type is a JSON string whose actionId becomes
                                    // the product uuid; for example, an action type of
                                    // {"actionId":"A1"} opens details for uuid A1. If parsing
                                    // fails, the trace is printed and details still open without a
                                    // uuid extra.
                                    intent.putExtra("uuid", new JSONObject(list.get(position).getActionType()).getString("actionId"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mContext.startActivity(intent);

                            }
                        })
                        .start();
            }
        }
    }




    /**
     * 任买商品推荐 Holder
     */
    public class HeadFourKinds extends RecyclerView.ViewHolder implements View.OnClickListener{


        public HeadFourKinds(View view) {
            super(view);

            // All four entries use this holder as listener and are told apart by id in onClick.
            view.findViewById(R.id.tv_remaishangpin).setOnClickListener(this);
            view.findViewById(R.id.tv_zuixinyouhui).setOnClickListener(this);
            view.findViewById(R.id.tv_xinpintuijian).setOnClickListener(this);
            view.findViewById(R.id.tv_quanbufenlei).setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // The first three entries open the same goods screen, told apart only by the
                // integer type extra 1, 2 or 3.
                case R.id.tv_remaishangpin:
                    Intent intent1 = new Intent(mContext, GoodsActivity.class);
                    intent1.putExtra("type", 1);
                    mContext.startActivity(intent1);
                    break;
                case R.id.tv_zuixinyouhui:
                    Intent intent2 = new Intent(mContext, GoodsActivity.class);
                    intent2.putExtra("type", 2);
                    mContext.startActivity(intent2);
                    break;
                case R.id.tv_xinpintuijian:
                    Intent intent3 = new Intent(mContext, GoodsActivity.class);
                    intent3.putExtra("type", 3);
                    mContext.startActivity(intent3);
                    break;
                case R.id.tv_quanbufenlei:
                    // Goes back to the top, then scrolls down by the summed heights of the first
                    // three attached children plus 40 pixels. For heights 300, 120 and 80 that is
                    // 540 px, which brings the fourth row to the top when those three children are
                    // the upper headers.
                    mContext.mRecyclerView.smoothScrollToPosition(0);
                    // getChildAt indexes the views currently attached to the RecyclerView, not
                    // adapter positions. At least three children must be attached for these reads
                    // to succeed.
                    int height0 = mContext.mRecyclerView.getChildAt(0).getHeight();
                    int height1 = mContext.mRecyclerView.getChildAt(1).getHeight();
                    int height2 = mContext.mRecyclerView.getChildAt(2).getHeight();
                    int scrolly = height0 + height1 + height2 + 40;
                    mContext.mRecyclerView.scrollBy(0, scrolly);
                    break;
            }
        }
    }



    /**
     * 商品分类 Holder
     */
    public class HeadGoodsItems extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Hold the most recently inflated button from the setData loops. They are replaced on each
         * pass and read nowhere else in this adapter.
         */
        public RadioButton mRbTop;
        public RadioButton mRbContent;

        public HorizontalScrollView mHorizontalScrollView;
        public RadioGroup mRadioGropTop;

        /**
         * Expandable grid of the same categories, shown and hidden by the arrow. Each of its
         * buttons mirrors the top-row button at the same index.
         */
        public FlexRadioGroup mRadioGropContent;
        public CheckBox mIvArrow;

        public HeadGoodsItems(View view, final List<CategoryModel> list) {
            super(view);
            mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalscrollview);
            mRadioGropTop = (RadioGroup) view.findViewById(R.id.rg_top);
            mRadioGropContent = (FlexRadioGroup) view.findViewById(R.id.rg_content);
            mIvArrow = (CheckBox) view.findViewById(R.id.iv_arrow);
            // The arrow is a CheckBox, so its checked state records whether the grid is expanded.
            mIvArrow.setOnClickListener(this);
            setData(list);
        }



        /**
         * 根据分类数据重建顶部和展开区域的分类按钮
         * @param list
         */
        public void setData(final List<CategoryModel> list) {
            // An empty list leaves any existing buttons in place. Otherwise both groups are
            // cleared first, so the calls from the constructor and from onBindViewHolder do not
            // stack duplicate buttons.
            if (list.size() != 0) {
                mRadioGropTop.removeAllViews();
                mRadioGropContent.removeAllViews();

                for (int i = 0; i < list.size(); i++) {
                    // One top button per category. Its id is set to the loop index, so ids run 0
                    // to n−1 and equal both the child index in each group and the index into list.
                    mRbTop = (RadioButton) View.inflate(mContext, R.layout.radiobutton_item_top, null);

                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams
                            (RadioGroup.LayoutParams.WRAP_CONTENT,
                                    RadioGroup.LayoutParams.MATCH_PARENT);
                    // 10 dp margin on the left and right only; vertical space comes from
                    // MATCH_PARENT height.
                    params.setMargins(DensityUtils.dp2px(mContext, 10),
                            0,
                            DensityUtils.dp2px(mContext, 10),
                            0);

                    mRbTop.setTextSize(12);
                    mRbTop.setId(i);
                    mRbTop.setText(list.get(i).getCategoryName());
                    // Only ids 0 to 4 get an icon: a StateListDrawable drawn above the text that
                    // swaps between its on and off image as the checked state changes. Categories
                    // from index 5 on show text only.
                    switch (mRbTop.getId()) {
                        case 0:
                            StateListDrawable listDrawable = new StateListDrawable();
                            Drawable selectedDrawable = ContextCompat.
                                    getDrawable(mContext, R.drawable.haohuotuijian_on);
                            Drawable unselectedDrawable = ContextCompat.
                                    getDrawable(mContext, R.drawable.haohuotuijian_off);

                            //添加选中状态的图标资源
                            listDrawable.addState(new int[]{android.R.attr.state_checked}, selectedDrawable);
                            //添加未选中状的图标资源
                            listDrawable.addState(new int[]{-android.R.attr.state_checked}, unselectedDrawable);

                            //设置RadioButton上图标
                            mRbTop.setCompoundDrawablesWithIntrinsicBounds(null, listDrawable, null, null);
                            break;
                        case 1:
                            StateListDrawable listDrawable1 = new StateListDrawable();

                            Drawable selectedDrawable1 = ContextCompat.
                                    getDrawable(mContext, R.drawable.zengzhifuwu_on);
                            Drawable unselectedDrawable1 = ContextCompat.
                                    getDrawable(mContext, R.drawable.zengzhifuwu_off);

                            //添加选中状态的图标资源
                            listDrawable1.addState(new int[]{android.R.attr.state_checked}, selectedDrawable1);
                            //添加未选中状的图标资源
                            listDrawable1.addState(new int[]{-android.R.attr.state_checked}, unselectedDrawable1);

                            //设置RadioButton上图标
                            mRbTop.setCompoundDrawablesWithIntrinsicBounds(null, listDrawable1, null, null);
                            break;
                        case 2:
                            StateListDrawable listDrawable2 = new StateListDrawable();

                            Drawable selectedDrawable2 = ContextCompat.
                                    getDrawable(mContext, R.drawable.kongqizhili_on);
                            Drawable unselectedDrawable2 = ContextCompat.
                                    getDrawable(mContext, R.drawable.kongqizhili_off);

                            //添加选中状态的图标资源
                            listDrawable2.addState(new int[]{android.R.attr.state_checked}, selectedDrawable2);
                            //添加未选中状的图标资源
                            listDrawable2.addState(new int[]{-android.R.attr.state_checked}, unselectedDrawable2);

                            //设置RadioButton上图标
                            mRbTop.setCompoundDrawablesWithIntrinsicBounds(null, listDrawable2, null, null);
                            break;
                        case 3:
                            StateListDrawable listDrawable3 = new StateListDrawable();

                            Drawable selectedDrawable3 = ContextCompat.
                                    getDrawable(mContext, R.drawable.yijiuhuanxin_on);
                            Drawable unselectedDrawable3 = ContextCompat.
                                    getDrawable(mContext, R.drawable.yijiuhuanxin_off);

                            //添加选中状态的图标资源
                            listDrawable3.addState(new int[]{android.R.attr.state_checked}, selectedDrawable3);
                            //添加未选中状的图标资源
                            listDrawable3.addState(new int[]{-android.R.attr.state_checked}, unselectedDrawable3);

                            //设置RadioButton上图标
                            mRbTop.setCompoundDrawablesWithIntrinsicBounds(null, listDrawable3, null, null);
                            break;
                        case 4:
                            StateListDrawable listDrawable4 = new StateListDrawable();

                            Drawable selectedDrawable4 = ContextCompat.
                                    getDrawable(mContext, R.drawable.dajiadian_on);
                            Drawable unselectedDrawable4 = ContextCompat.
                                    getDrawable(mContext, R.drawable.dajiadian_off);

                            //添加选中状态的图标资源
                            listDrawable4.addState(new int[]{android.R.attr.state_checked}, selectedDrawable4);
                            //添加未选中状的图标资源
                            listDrawable4.addState(new int[]{-android.R.attr.state_checked}, unselectedDrawable4);

                            //设置RadioButton上图标
                            mRbTop.setCompoundDrawablesWithIntrinsicBounds(null, listDrawable4, null, null);
                            break;
                    }

                    // Added with the params built above, so the margins apply inside the
                    // horizontally scrolling row.
                    mRadioGropTop.addView(mRbTop, params);

                    //TopRadioGroup设置选择监听
                    mRadioGropTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                            // checkedId is used directly as the category index, which holds
                            // because ids were set to loop indices. For example, checking the
                            // third button reloads goods for the uuid of list element 2, then
                            // checks grid button 2 to match.
                            mContext.getGoodsList(true, list.get(checkedId).getUuid());

                            ((RadioButton) (mRadioGropContent.getChildAt(checkedId))).setChecked(true);

                            // Index 4 also opens DaJiaDianActivity with type dajiadian, after the
                            // goods reload and grid sync above have run.
                            switch (checkedId) {
                                case 4:
                                    Intent intent = new Intent(mContext, DaJiaDianActivity.class);
                                    intent.putExtra("type", "dajiadian");
                                    mContext.startActivity(intent);
                                    break;
                            }
                        }
                    });
                }

                for (int i = 0; i < list.size(); i++) {
                    mRbContent = (RadioButton) View.inflate(mContext, R.layout.radiobutton_item, null);

                    // Cell width leaves room for four buttons per row: 40 dp is four buttons times
                    // 5 dp margin on each side. If getWidth gives 1080 and dp2px gives 30 for 10
                    // and 120 for 40, the width is (1080 − 30 − 120) / 4 = 232 after the int cast.
                    float availableWidth = DensityUtils.getWidth(mContext) - DensityUtils.dp2px(mContext, 10);
                    float buttonMargins = DensityUtils.dp2px(mContext, 40);
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams((int) ((availableWidth - buttonMargins) / 4), DensityUtils.dp2px(mContext, 25));
                    params.setMargins(DensityUtils.dp2px(mContext, 5),
                            DensityUtils.dp2px(mContext, 5),
                            DensityUtils.dp2px(mContext, 5),
                            DensityUtils.dp2px(mContext, 5));
                    // Same text size and index-based id as the top button, so grid child i and top
                    // child i stand for list element i.
                    mRbContent.setTextSize(12);
                    mRbContent.setId(i);
                    mRbContent.setText(list.get(i).getCategoryName());

                    // Checking a grid button checks the top button at the same index, which fires
                    // the top group's listener and so reloads the goods for that category.
                    mRadioGropContent.addView(mRbContent, params);
                    //ContentRadioGroup设置选择监听
                    mRadioGropContent.setOnCheckedChangeListener(new FlexRadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(@IdRes int checkedId) {
                            ((RadioButton) (mRadioGropTop.getChildAt(checkedId))).setChecked(true);
                        }
                    });
                }
            }


        }


        /**
         * @param v 商品分类展开关闭的点击事件
         */
        @Override
        public void onClick(View v) {
            final Animation rotateClockwise = AnimationUtils.loadAnimation(mContext, R.anim.arrow_rotate_clockwise);
            final Animation rotateAnticlockwise = AnimationUtils.loadAnimation(mContext, R.anim.arrow_rotate_anticlockwise);
            final Animation scaleIn = AnimationUtils.loadAnimation(mContext, R.anim.goodkinds_layout_scale_in);
            final Animation scaleOut = AnimationUtils.loadAnimation(mContext, R.anim.goodkinds_layout_scale_out);
            switch (v.getId()) {
                case R.id.iv_arrow:
                    // A CheckBox has already toggled its state when onClick runs, so checked here
                    // means the grid is being expanded.
                    if (mIvArrow.isChecked()) {
                        mIvArrow.startAnimation(rotateClockwise);
                        mRadioGropContent.startAnimation(scaleIn);
                        // The grid is shown together with the scale-in, and the arrow rotates
                        // clockwise to mark the open state.
                        mRadioGropContent.setVisibility(View.VISIBLE);
                    } else {
                        mIvArrow.startAnimation(rotateAnticlockwise);
                        mRadioGropContent.startAnimation(scaleOut);
                        // Hiding waits 500 ms so the scale-out can play before the grid leaves the
                        // layout; setting GONE at once would end it before it is seen.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRadioGropContent.setVisibility(View.GONE);
                            }
                        }, 500);
                    }
                    break;
            }
        }
    }



    /**
     * 公告模块 Holder
     */
    public class HeadGongGao extends RecyclerView.ViewHolder implements View.OnClickListener {
        public VerticalTextview mTvGongGao;

        public HeadGongGao(View view, final List<GongGaoBean.StoreNoticeBean> list) {
            super(view);
            mTvGongGao = (VerticalTextview) view.findViewById(R.id.vertical_textview);
            setData(list);
        }

        /**
         * Runs at construction and again at every bind, so the ticker is set up and started each
         * time.
         */
        public void setData(final List<GongGaoBean.StoreNoticeBean> list) {
            ArrayList<String> stringList = new ArrayList<>();
            // A null or empty list leaves the ticker untouched.
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // Only titles go to the ticker, so the click callback maps the shown index
                    // back into list for the full notice.
                    stringList.add(list.get(i).getNoticeTitle());
                }
                mTvGongGao.setTextList(stringList);
                mTvGongGao.setText(12f, 0, Color.BLACK);//设置属性
                mTvGongGao.setTextStillTime(3000);//设置停留时间间隔
                mTvGongGao.setAnimTime(1000);//设置进入和退出的时间间隔
                mTvGongGao.startAutoScroll();//开启自动滚动
                // A tap opens DaJiaDianActivity with type gonggao and the tapped notice's
                // description passed as the html5 extra.
                mTvGongGao.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(mContext, DaJiaDianActivity.class);
                        intent.putExtra("type", "gonggao");
                        intent.putExtra("html5", list.get(position).getNoticeDiscription());
                        mContext.startActivity(intent);
                    }
                });
            }
        }

        @Override
        public void onClick(View view) {

        }
    }


}
