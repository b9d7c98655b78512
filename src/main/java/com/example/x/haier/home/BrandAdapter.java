/*
 * List adapter over a caller-supplied list of Brands. Count and items come straight from that
 * list, the position serves as the id, and each row is a TextView showing the main product name.
 */
package com.example.x.haier.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.entity.Brands;

import java.util.ArrayList;

/**
 * 产品大类列表，每行显示大类名称
 */
public class BrandAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to the list appear after
     * notifyDataSetChanged.
     */
    private ArrayList<Brands> machines;
    private Context context;

    public BrandAdapter(Context context, ArrayList<Brands> machines) {
        this.context = context;
        this.machines = machines;
    }

    @Override
    public int getCount() {
        return machines.size();
    }

    @Override
    public Brands getItem(int position) {
        return machines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; the cast requires item_brand's root view to be a
        // TextView.
        TextView name = (TextView) (convertView == null
                ? View.inflate(context, R.layout.item_brand, null) : convertView);
        name.setText(machines.get(position).getMain_prod_name());
        return name;
    }
}
