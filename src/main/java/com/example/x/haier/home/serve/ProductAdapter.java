/*
 * Lists the products the user has picked on ServeActivity, showing each name with a category icon
 * and a delete button. The adapter keeps its own copy of the items, refilled through updata. A
 * delete removes the same index from both that copy and the activity's selection list.
 */
package com.example.x.haier.home.serve;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.x.haier.R;

import java.util.ArrayList;

public class ProductAdapter extends BaseAdapter {
    /**
     * The adapter's own copy. It is separate from the list ServeActivity holds, so the two must be
     * kept in step.
     */
    private ArrayList<ProductModel.Children> list = new ArrayList<>();
    private Context context;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ProductModel.Children getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored.
        View view = View.inflate(context, R.layout.item_add_product, null);
        ProductModel.Children c = list.get(position);
        TextView textView = (TextView) view.findViewById(R.id.name);
        textView.setText(c.text);
        ImageView del = (ImageView) view.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ServeActivity) context).getSelectList().remove(position);
                list.remove(position);
                ProductAdapter.this.notifyDataSetChanged();
            }
        });

        ImageView ic = (ImageView) view.findViewById(R.id.pic);

        // The category's p_value picks the icon. "15" and any unknown value share the same
        // drawable.
        switch (c.p_value) {
            case "1":
                ic.setImageResource(R.drawable.chufangdianqi);
                break;
            case "2":
                ic.setImageResource(R.drawable.jsj);
                break;
            case "3":
                ic.setImageResource(R.drawable.xiyiji);
                break;
            case "4":
                ic.setImageResource(R.drawable.reshuiqi);
                break;
            case "5":
                ic.setImageResource(R.drawable.bingxiang);
                break;
            case "6":
                ic.setImageResource(R.drawable.ztcf);
                break;
            case "7":
                ic.setImageResource(R.drawable.tv);
                break;
            case "10":
                ic.setImageResource(R.drawable.kongtiao);
                break;
            case "15":
                ic.setImageResource(R.drawable.zdjd);
                break;
            default:
                ic.setImageResource(R.drawable.zdjd);
                break;
        }

        return view;
    }

    /**
     * Replaces the contents rather than the reference. A null argument leaves the adapter empty.
     */
    public void updata(ArrayList<ProductModel.Children> list) {
        this.list.clear();
        if (list != null) {
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }
}
