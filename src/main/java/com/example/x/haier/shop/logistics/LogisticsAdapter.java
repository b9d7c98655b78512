/*
 * Binds a list of LogisticsInfoBean to item_logistics rows, putting each record's context and time
 * into two text views. Row views are reused through a ViewHolder stored as the view's tag.
 */
package com.example.x.haier.shop.logistics;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.x.haier.R;

import java.util.List;

/**
 * 物流跟踪列表适配器，一行一条物流记录（详情、时间）
 */
public class LogisticsAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged; the
     * count is always its current size.
     */
    private List<LogisticsInfoBean> list;
    private Context context;

    public LogisticsAdapter(List<LogisticsInfoBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_logistics, null);
            holder = new ViewHolder();
            // This view must be a CustomNodeTextView, because CustomNodeListView finds it by the
            // same id to place the timeline dot.
            holder.context = (CustomNodeTextView) convertView.findViewById(R.id.logistics_context);
            holder.time = (TextView) convertView.findViewById(R.id.logistics_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogisticsInfoBean bean = list.get(position);
        holder.context.setText(bean.context);
        holder.time.setText(bean.time);
        return convertView;
    }

    class ViewHolder {
        CustomNodeTextView context;
        TextView time;
    }
}
