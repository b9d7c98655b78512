/*
 * Binds each open service order to a row with order id, product, technician, employee number,
 * address and requested time. Rows are recycled through a ViewHolder stored in the row's tag. Each
 * bind replaces the tracking view's click listener, so it opens TrakeServiceActivity for the order
 * now shown in that row.
 */
package com.example.x.haier.serviceorder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.entity.Services;

import java.util.ArrayList;

public class InServiceShowListAdapter extends BaseAdapter {
	/**
	 * Held as given; getView and the click listener index straight into it by position.
	 */
	private ArrayList<Services> service;
	private Context context;

	public InServiceShowListAdapter(ArrayList<Services> service, Context context) {

		this.service = service;
		this.context = context;
	}

	@Override
	public int getCount() {
		return service.size();
	}

	@Override
	public Object getItem(int position) {
		return service.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position and carries no link to the order itself.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		// Inflate and look up views only for a new row; a recycled row gets its holder back from
		// the tag.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_service, null);
			mHolder.weixiuId = (TextView) convertView
					.findViewById(R.id.weixiuId);
			mHolder.text_kongtiaoname = (TextView) convertView
					.findViewById(R.id.text_kongtiaoname);
			mHolder.text_servicename = (TextView) convertView
					.findViewById(R.id.text_servicename);
			mHolder.text_servicenum = (TextView) convertView
					.findViewById(R.id.text_servicenum);
			mHolder.text_adrass_service = (TextView) convertView
					.findViewById(R.id.text_adrass_service);
			mHolder.yuyue_time_service = (TextView) convertView
					.findViewById(R.id.yuyue_time_service);
			mHolder.linear_inService = (TextView) convertView
					.findViewById(R.id.linear_inService);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		mHolder.weixiuId.setText("" + service.get(position).getWo_id());
		mHolder.text_kongtiaoname.setText(service.get(position).getBrand_desc()
				+ service.get(position).getProduct_name());
		mHolder.text_servicename.setText("服务兵：" + service.get(position).getEmp_name());
		mHolder.text_servicenum.setText("工号：" + service.get(position).getEmp_id());

		mHolder.text_adrass_service.setText(""
				+ service.get(position).getServer_name());
		// Shown unchanged, since the in-service list stores only the requested time, with no
		// "/"-joined close time.
		mHolder.yuyue_time_service.setText(""
				+ service.get(position).getRequire_service_time());
		// Set on every bind so a recycled row's listener points at its new position. Only order_id
		// is passed, whereas the finished list sends the full order details and rating state.
		mHolder.linear_inService.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, TrakeServiceActivity.class);
				intent.putExtra("order_id", service.get(position).getWo_id());
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds the view lookups for one inflated row, so findViewById runs only when the row is
	 * inflated.
	 */
	class ViewHolder {
		private TextView weixiuId, text_kongtiaoname, text_servicename,
				text_servicenum, text_adrass_service, yuyue_time_service,linear_inService;
	}
}
