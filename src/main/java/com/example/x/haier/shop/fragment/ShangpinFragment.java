/*
 * Shows the product summary page: an image carousel, name, prices, sales, rating, one sample
 * review and one protection note. The carousel is set up first with no images and starts
 * auto-playing. updataUI then fills every view from a ProductDetailInfo, either at creation when
 * the host already has the model, or later when it is called with one. Clicks and a long pull call
 * back into ShopDetailsActivity, and onDestroyView stops the auto-play.
 */
package com.example.x.haier.shop.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.shop.activity.ShopDetailsActivity;
import com.example.x.haier.shop.model.ProductDetailInfo;
import com.example.x.haier.views.ReboundScrollview;
import com.example.x.haier.views.imageindicator.AutoPlayManager;
import com.example.x.haier.views.imageindicator.ImageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ShangpinFragment extends Fragment {
    private ProductDetailInfo productDetailModel;
    private ReboundScrollview scrollView;
    private TextView name;
    private TextView category;
    private TextView yuanjia;
    private TextView shouchu;
    private TextView pinglunshu;
    private TextView haopingdu;
    private TextView price;
    private TextView pinglunren;
    private TextView pinglun;
    private TextView time;
    private LinearLayout ll_pinglun;
    private LinearLayout ll_to_pinglun;
    private LinearLayout ll_store;
    private TextView guige;
    private ImageIndicatorView autoImageIndicatorView;
    private TextView tv_guigeshuliang;
    private PopupWindow mPopupWindow;
    private Float downY = 0f;
    /**
     * Created in lunbotu and stopped in onDestroyView, so a rebuilt view starts a fresh loop.
     */
    private AutoPlayManager mAutoPlayManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shangpin, null);
        // Must come before updataUI can run, because updataUI uses autoImageIndicatorView, which
        // lunbotu finds.
        lunbotu(v);
        tv_guigeshuliang = (TextView) v.findViewById(R.id.tv_guigeshuliang);
        scrollView = (ReboundScrollview) v.findViewById(R.id.scrollView);
        ll_to_pinglun = (LinearLayout) v.findViewById(R.id.ll_to_pinglun);
        ll_pinglun = (LinearLayout) v.findViewById(R.id.ll_pinglun);
        ll_store = (LinearLayout) v.findViewById(R.id.ll_store);
        category = (TextView) v.findViewById(R.id.category);
        name = (TextView) v.findViewById(R.id.name);
        yuanjia = (TextView) v.findViewById(R.id.yuanjia);
        // The strike-through flag is added to the paint flags already set, such as anti-aliasing.
        yuanjia.getPaint().setFlags(yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        shouchu = (TextView) v.findViewById(R.id.shouchu);
        pinglunshu = (TextView) v.findViewById(R.id.pinglunshu);
        haopingdu = (TextView) v.findViewById(R.id.haopingdu);
        price = (TextView) v.findViewById(R.id.price);
        pinglunren = (TextView) v.findViewById(R.id.pinglunren);
        pinglun = (TextView) v.findViewById(R.id.pinglun);
        time = (TextView) v.findViewById(R.id.time);
        guige = (TextView) v.findViewById(R.id.select_guige);
        setListener();
        // If the host has no model yet, the views keep their layout defaults until updataUI is
        // called.
        if (((ShopDetailsActivity) getActivity()).getProductDetailModel() != null) {
            updataUI(((ShopDetailsActivity) getActivity()).getProductDetailModel());
        }
        return v;
    }

    private void setListener() {
        tv_guigeshuliang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopDetailsActivity) getActivity()).showNumberPopupWindow(false);
            }
        });
        ll_to_pinglun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ShopDetailsActivity) getActivity()).updataFragment(2);
            }
        });
        scrollView.setDoMore(new ReboundScrollview.DoMore() {
            @Override
            public void doMore(float downY, float upY) {
                // Only a difference of more than 600 triggers the call. Down at 200 and up at 900
                // gives 700 and calls updataFragment(1), while up at 750 gives 550 and does
                // nothing; a pull the other way gives a negative difference and never triggers.
                if (upY - downY > 600) {
                    ((ShopDetailsActivity) getActivity()).updataFragment(1);
                }
            }
        });
    }

    /**
     * Needs the views from onCreateView and a non-null model; it reads fields directly, so a null
     * productDetailModel throws.
     */
    public void updataUI(ProductDetailInfo productDetailModel) {
        name.setText(productDetailModel.productName);
        category.setText(productDetailModel.adviceNote);
        // Appending an empty string produces text, so the setText overload that takes a resource
        // id is never chosen.
        price.setText(productDetailModel.shopPrice + "");
        yuanjia.setText("原价：" + productDetailModel.marketPrice);
        shouchu.setText("已售出：" + productDetailModel.saleCount);
        pinglunshu.setText("评价（" + productDetailModel.appCount + "）");
        // goodRate is shown as is with a percent sign; for example, 98 becomes 98%.
        haopingdu.setText(productDetailModel.goodRate + "%");
        // The sample review needs appraiseInfo and its productAppraise. Without appraiseInfo the
        // review block is hidden, and a null name shows as the text null.
        if (productDetailModel.appraiseInfo != null) {
            pinglunren.setText("" + productDetailModel.appraiseInfo.customerName);
            pinglun.setText("" + productDetailModel.appraiseInfo.productAppraise.appContent);
            time.setText("" + productDetailModel.appraiseInfo.productAppraise.opeTime);
        } else {
            ll_pinglun.setVisibility(View.GONE);
        }
        List<String> picList = new ArrayList<>();
        // Falls back to the single bigImageUrl when there is no image list, so the carousel always
        // gets at least one URL, even if that URL is null.
        if (productDetailModel.productMultiImage == null || productDetailModel.productMultiImage.size() == 0) {
            picList.clear();
            picList.add(productDetailModel.bigImageUrl);
        } else {
            for (ProductDetailInfo.ProductMainMultiImageModel p : productDetailModel.productMultiImage) {
                picList.add(p.bigImageUrl);
            }
        }
        autoImageIndicatorView.setupLayoutByImageUrl(picList);
        autoImageIndicatorView.show();

        // Only the first protection's name is shown, even when the list holds more. Existing views
        // in ll_store are removed first, so repeated calls do not stack.
        if (productDetailModel.protections != null && productDetailModel.protections.size() != 0) {
            ll_store.removeAllViews();
            TextView textView = new TextView(getActivity());
            // Width 0 with weight 1 lets the text take the row's free width; the padding of 16 is
            // in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            textView.setLayoutParams(params);
            textView.setPadding(16, 16, 16, 16);
            textView.setText(productDetailModel.protections.get(0).name);
            ll_store.addView(textView);
        } else {
            ll_store.setVisibility(View.GONE);
        }
    }


    private void lunbotu(View v) {
        // An empty drawable array lets the indicator be laid out and shown before any image URL is
        // known.
        Integer[] resArray = new Integer[0];
        autoImageIndicatorView = (ImageIndicatorView) v.findViewById(R.id.indicate_view);
        autoImageIndicatorView.setupLayoutByDrawable(resArray);
        autoImageIndicatorView.show();

        mAutoPlayManager = new AutoPlayManager(autoImageIndicatorView);
        mAutoPlayManager.setBroadcastEnable(true);
        // Broadcast is set to 5 times, with both interval arguments at 3000 ms.
        mAutoPlayManager.setBroadCastTimes(5);// 循环次数
        mAutoPlayManager.setBroadcastTimeIntevel(3000, 3000);
        mAutoPlayManager.loop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping here ends the loop started in lunbotu once the views it drives are gone.
        if (mAutoPlayManager != null) {
            mAutoPlayManager.stop();
        }
    }
}
