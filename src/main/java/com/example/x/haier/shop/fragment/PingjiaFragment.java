/*
 * Lists a product's reviews, with five check boxes acting as a single-choice filter. Building the
 * view wires the adapter and listeners, then requests the unfiltered first page. Each box click
 * checks only that box and requests again with its type code. A successful response updates the
 * five count labels only for the unfiltered request, then either fills the adapter or shows the
 * no-data text; any other return code is shown as a toast with the server message.
 */
package com.example.x.haier.shop.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.adapter.PingjiaListAdapter;
import com.example.x.haier.shop.model.ProductAppraiseContent;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评价fragment
 */

public class PingjiaFragment extends Fragment {
    private ViewGroup flowview;
    private CheckBox all;
    private CheckBox hao;
    private CheckBox zhong;
    private CheckBox cha;
    private CheckBox tu;
    private TextView nodata;
    private ListView pingjiaLV;
    private PingjiaListAdapter pjAdapter;
    /**
     * Null when the adapter is built; each parsed response replaces it rather than adding to it.
     */
    private List<ProductAppraiseContent> appraiseList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pingjia, null);
        flowview = (ViewGroup) v.findViewById(R.id.flowview);
        all = (CheckBox) v.findViewById(R.id.all);
        hao = (CheckBox) v.findViewById(R.id.hao);
        zhong = (CheckBox) v.findViewById(R.id.zhong);
        cha = (CheckBox) v.findViewById(R.id.cha);
        tu = (CheckBox) v.findViewById(R.id.tu);
        nodata = (TextView) v.findViewById(R.id.nodata);
        pingjiaLV = (ListView) v.findViewById(R.id.pingjia);

        // The adapter starts with a null list and receives data only through setPingjiaArrayList
        // later.
        pjAdapter = new PingjiaListAdapter(getActivity(), appraiseList);
        pingjiaLV.setAdapter(pjAdapter);
        setListener();
        getComments(null);
        return v;
    }

    /**
     * Works like a radio group: every child of flowview is unchecked, then the clicked one is
     * checked. Each child must be a CheckBox, or the cast throws.
     */
    private void setCheckd(View view) {
        for (int i = 0; i < flowview.getChildCount(); i++) {
            ((CheckBox) flowview.getChildAt(i)).setChecked(false);
        }
        ((CheckBox) view).setChecked(true);
    }

    /**
     * Each listener marks its own box first, then reloads page 0 with its type code; the all box
     * sends null, which is what refreshes the count labels.
     */
    private void setListener() {
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckd(v);
                getComments(null);
            }
        });
        hao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckd(v);
                getComments("1");
            }
        });
        zhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckd(v);
                getComments("2");
            }
        });
        cha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckd(v);
                getComments("3");
            }
        });
        tu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCheckd(v);
                getComments("4");
            }
        });
    }

    /**
     * Nothing here cancels an earlier request, so after quick clicks the response that arrives
     * last decides the list shown.
     */
    private void getComments(final String type) {
        JsonParamHelper jsonparam = new JsonParamHelper(getActivity());
        jsonparam.putOpeType(Constant.OPETYPE_GETCOMMENTS);
        // The product's uuid comes with the activity's intent, so the reviews load even before the
        // activity has loaded the product model.
        jsonparam.putParam("productUuid", (String) getActivity().getIntent().getSerializableExtra("uuid"));
        jsonparam.putParam("type", type);//类型评价的时候传，评价类型，1好评，2中等评价，3 差评，4 有图
        // Always the first page of at most 20, sent as strings; later pages are never requested
        // here.
        jsonparam.putParam("nowPage", "0");
        jsonparam.putParam("pageShow", "20");
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonparam.getParamsMap(), new MyResultCallback<String>(getActivity()) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                // The screen may have been left before the answer came: there is nothing to show then.
                if (getActivity() == null) {
                    return;
                }
                JSONObject json = new JSONObject(response);
                // getString throws JSONException if return_code is missing, and that leaves
                // onResponse before any view changes.
                if (json.getString("return_code").equals("0")) {
                    // View updates are posted to the UI thread; runOnUiThread runs them at once
                    // when the caller is already on it.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Counts change only on the unfiltered request, so the labels keep
                                // the totals while a filter is active; for example, an allCount of
                                // 12 shows as 全部评价(12).
                                if (type == null) {
                                    all.setText("全部评价(" + json.getString("allCount") + ")");
                                    hao.setText("好评(" + json.getString("goodCount") + ")");
                                    zhong.setText("中等评价(" + json.getString("middleCount") + ")");
                                    cha.setText("差评(" + json.getString("badCount") + ")");
                                    tu.setText("晒图数(" + json.getString("picCount") + ")");
                                }
                                // org.json's get throws JSONException for a missing list key; the
                                // catch below only prints it, so the list and no-data views stay
                                // as they were.
                                if (json.get("list") != null) {
                                    // fastjson parses the array text straight into
                                    // ProductAppraiseContent objects; an empty array gives an
                                    // empty list and so the no-data text.
                                    appraiseList = JSON.parseArray(json.get("list").toString(), ProductAppraiseContent.class);
                                    if (appraiseList == null || appraiseList.size() == 0) {
                                        nodata.setVisibility(View.VISIBLE);
                                        pingjiaLV.setVisibility(View.GONE);
                                    } else {
                                        nodata.setVisibility(View.GONE);
                                        pingjiaLV.setVisibility(View.VISIBLE);
                                        // The adapter receives the new list reference, then
                                        // notifyDataSetChanged redraws the rows.
                                        pjAdapter.setPingjiaArrayList(appraiseList);
                                        pjAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    nodata.setVisibility(View.VISIBLE);
                                    pingjiaLV.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    // Any return code other than 0 shows the server's message in a long toast and
                    // leaves the list unchanged.
                    Toast.makeText(getActivity(), json.getString("message"), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
