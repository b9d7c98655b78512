/*
 * Binds a list of product appraisal entries to the rows of a list view. The constructor keeps a
 * list that getCount, getItem and getView all read. Each row is inflated from item_pingjia once,
 * and its child views are cached in a ViewHolder stored as the row's tag, so recycled rows skip
 * the lookups.
 */
package com.example.x.haier.shop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.shop.model.ProductAppraiseContent;

import java.util.ArrayList;
import java.util.List;

public class PingjiaListAdapter extends BaseAdapter {

    /**
     * Empties the held list and refills it in place; if the constructor kept the caller's list,
     * that list is the one changed. The items are copied first, so passing that same list keeps
     * them.
     */
    public void setPingjiaArrayList(List pingjiaArrayList) {
        List items = new ArrayList<>(pingjiaArrayList);
        this.pingjiaArrayList.clear();
        this.pingjiaArrayList.addAll(items);

    }
    private List<ProductAppraiseContent> pingjiaArrayList;
    private Context context;
    /**
     * Keeps the caller's list itself, not a copy, so later changes the caller makes to it are seen
     * by getCount and getView; a null list becomes a new empty one.
     */
    public PingjiaListAdapter(Context context, List aPingJiaList) {
        this.context = context;
        if (aPingJiaList == null) {
            pingjiaArrayList = new ArrayList<>();
        } else {
            pingjiaArrayList = aPingJiaList;
        }
    }

    @Override
    public int getCount() {
        return pingjiaArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return pingjiaArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an entry's id changes when earlier entries are added
        // or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no recycled row to reuse, so one is inflated and its children
        // are looked up only this once.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_pingjia, null);

            holder.pinglunren = (TextView) view.findViewById(R.id.pinglunren);
            holder.pinglun =  (TextView) view.findViewById(R.id.pinglun);
            holder.time =  (TextView) view.findViewById(R.id.time);
            holder.name =  (TextView) view.findViewById(R.id.name);
            holder.buy_time =  (TextView) view.findViewById(R.id.buy_time);
            holder.avatar =  (ImageView) view.findViewById(R.id.avatar);

            view.setTag(holder);
        }
        else
            holder = (ViewHolder) view.getTag();

        // The "" + concatenation turns each value into a String, so a null field shows as the text
        // null.
        if (pingjiaArrayList.get(i) != null) {
            holder.pinglunren.setText("" + pingjiaArrayList.get(i).customerName);
            holder.pinglun.setText("" + pingjiaArrayList.get(i).productAppraise.appContent);
            holder.time.setText("" + pingjiaArrayList.get(i).productAppraise.opeTime);
            holder.name.setText("商品名称："+pingjiaArrayList.get(i).productAppraise.productName);
        }
        return view;
    }

    /**
     * Holds one inflated row's child views and is reached through that row's tag.
     */
    class ViewHolder {
        private TextView pinglunren,pinglun,time,name,buy_time;
        private ImageView avatar;
    }
}
