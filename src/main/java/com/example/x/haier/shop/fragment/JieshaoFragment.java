/*
 * Shows the product description as HTML in a WebView. When the view is built it reads the host
 * ShopDetailsActivity's product model and loads its desc if the model exists. XiangqingFragment
 * calls setWebContent again when it finds the model present.
 */
package com.example.x.haier.shop.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.x.haier.R;
import com.example.x.haier.shop.activity.ShopDetailsActivity;

/**
 * 介绍的fragment
 */

public class JieshaoFragment extends Fragment {

    private WebView compadibleDetail;
    ImageView totop;
    float downY;

    @TargetApi(Build.VERSION_CODES.M)
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_jieshao, null);
        compadibleDetail = (WebView) v.findViewById(R.id.compadibleDetail);
        totop = (ImageView) v.findViewById(R.id.totop);
        totop.setVisibility(View.GONE);
        totop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compadibleDetail.scrollTo(0, 1);
                totop.setVisibility(View.GONE);
            }
        });

        // The cast assumes a ShopDetailsActivity host; any other activity throws
        // ClassCastException here.
        if (((ShopDetailsActivity) getActivity()).getProductDetailModel() != null) {
            setWebContent(((ShopDetailsActivity) getActivity()).getProductDetailModel().desc);
        }
        return v;
    }

    public void setWebContent(String content) {
        // Must run after onCreateView, since compadibleDetail is null before it.
        compadibleDetail.loadDataWithBaseURL(null, getHtmlStr(content), "text/html", "utf-8", null);
    }

    private String getHtmlStr(String content) {
        // The viewport turns off user zooming, and the img rule gives every image 100% width and
        // height, so images follow the page width instead of their own size.
        String s = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1,maximum-scale=1,user-scalable=no\"><style>img{height: 100%;width: 100%;}</style></head><body>";
        // The content is inserted as raw, unescaped markup; a null content becomes the text null.
        s += content;
        s += "</body></html>";
        return s;
    }

}
