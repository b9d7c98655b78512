/*
 * Cart screen: sets the title and a back button that finishes the activity, fetches the token, and
 * looks up the cart list, select-all checkbox and total-amount views.
 */
package com.example.x.haier.shop.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.util.ToastUtils;

public class ShopCarListActivity extends BaseTopBarActivity implements View.OnClickListener {

    private RecyclerView mRv;
    private CheckBox mCbAllCheck;
    private TextView mTvTotalMoney;
    private LinearLayoutManager mLayoutManager;

    @Override
    protected int getContentView() {
        return R.layout.activity_shopcar_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("购物车");
        setTopLeftButton(R.drawable.ic_return_white_24dp, new BaseTopBarActivity.OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        getToken();
        findView();

    }

    @Override
    public void onClick(View view) {
        // Only the pay view's id is handled, by showing a short toast; other ids do nothing.
        switch (view.getId()) {
            case R.id.tv_shopcar_pay:
                ToastUtils.showShort("结算");
                break;
        }
    }

    /**
     * Only looks up views by id; no layout manager or adapter is attached here.
     */
    private void findView() {
        mRv = findViewById(R.id.rv_shoppingcar_list);
        mCbAllCheck = findViewById(R.id.cb_shopcar_allcheck);
        mTvTotalMoney = findViewById(R.id.tv_shopcar_allmoney);


    }


}
