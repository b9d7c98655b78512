/*
 * Hosts the tab bar of the detail page and keeps a JieshaoFragment in R.id.container. Building the
 * view commits the first tab, and each radio change commits again. commitFragment adds a new
 * JieshaoFragment when the container is empty; otherwise it refreshes the existing one with the
 * host's description and replaces it with itself. updataUI lets the host trigger that refresh.
 */
package com.example.x.haier.shop.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.example.x.haier.R;
import com.example.x.haier.shop.activity.ShopDetailsActivity;

/**
 * 详情页的fragment
 */

public class XiangqingFragment extends Fragment {

    private RadioGroup radioGroup;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_xiangqing, null);
        // Runs before the radio group is wired, so the container is filled without any check
        // change.
        commitFragment(R.id.tab_shop_xq_0);
        radioGroup = (RadioGroup) v.findViewById(R.id.tab_shop_xiangqing);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                commitFragment(checkedId);
            }
        });
        return v;
    }


    private void commitFragment(int id) {
        // getFragmentManager is the manager this fragment was added to, not its child manager, so
        // R.id.container is looked up there.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        Fragment fragment = getFragmentManager().findFragmentById(R.id.container);
        // A new JieshaoFragment loads its content in its own onCreateView; an existing one is
        // refreshed directly once the product model has loaded.
        if (fragment == null) {
            fragment = new JieshaoFragment();
            transaction.add(R.id.container, fragment);
        } else {
            // The cast requires whatever sits in R.id.container to be a JieshaoFragment, or it
            // throws ClassCastException.
            if (((ShopDetailsActivity) getActivity()).getProductDetailModel() != null) {
                ((JieshaoFragment) fragment).setWebContent(((ShopDetailsActivity) getActivity()).getProductDetailModel().desc);
            }
            transaction.replace(R.id.container, fragment);
        }
        // commit only schedules the transaction; it runs later on the main thread.
        transaction.commit();
    }

    public void updataUI() {
        commitFragment(R.id.tab_shop_xq_0);
    }
}
