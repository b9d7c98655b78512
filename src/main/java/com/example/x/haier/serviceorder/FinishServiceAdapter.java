/*
 * Binds each closed service order to a row showing order id, type, product, technician, address
 * and requested time, and wires two buttons: one opens TrakeServiceActivity, the other opens
 * CommentActivity, both with the same order details as extras. The time field of each Services
 * holds two values joined by "/". getView splits it, shows the first part as the row's time and
 * passes the second to getDays to decide whether the rating button is shown. Rows are recycled
 * through ViewHolder tags, so every view state must be set again on each getView call.
 */
package com.example.x.haier.serviceorder;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.app.MyApp;
import com.example.x.haier.entity.Services;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FinishServiceAdapter extends BaseAdapter {

	/**
	 * Held as given and not copied; the click listeners read it when clicked, not when the row is
	 * bound.
	 */
	private ArrayList<Services> service;
	private Context context;
	/**
	 * Scratch value reused by every getView call, so it only ever holds the row bound most
	 * recently.
	 */
	String finishTime = "";

	public FinishServiceAdapter(ArrayList<Services> service, Context context) {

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
		final ViewHolder mHolder;
		// Inflate and look up views only for a new row; a recycled row gets its holder back from
		// the tag set below.
		if (convertView == null) {
			mHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_service_already, null);
			mHolder.txt_service_type = (TextView) convertView
					.findViewById(R.id.txt_service_type);
			mHolder.text_weixiu_finish = (TextView) convertView
					.findViewById(R.id.text_weixiu_finish);
			mHolder.text_kongtiaoname_finish = (TextView) convertView
					.findViewById(R.id.text_kongtiaoname_finish);
			mHolder.text_servicename_finish = (TextView) convertView
					.findViewById(R.id.text_servicename_finish);
			mHolder.text_servicenum_finish = (TextView) convertView
					.findViewById(R.id.text_servicenum_finish);
			mHolder.text_adrass_finish = (TextView) convertView
					.findViewById(R.id.text_adrass_finish);
			mHolder.time_finish = (TextView) convertView
					.findViewById(R.id.time_finish);
			mHolder.pingjia = (TextView) convertView.findViewById(R.id.pingjia);
			mHolder.status = (TextView) convertView.findViewById(R.id.status);
			mHolder.genzong_finish = (TextView) convertView
					.findViewById(R.id.tv_fuwugenzong);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Values are concatenated into text, so a null field shows as the text "null" rather than
		// failing.
		mHolder.text_weixiu_finish.setText("" + service.get(position).getWo_id());
		mHolder.txt_service_type.setText("["
				+ service.get(position).getType() + "]");
		mHolder.text_kongtiaoname_finish.setText(service.get(position)
				.getBrand_desc()
				+ service.get(position).getProduct_name());
		mHolder.text_servicename_finish.setText("服务兵：" + service.get(position).getEmp_name());
		mHolder.text_servicenum_finish.setText("工号：" + service.get(position).getEmp_id());
		mHolder.text_adrass_finish.setText("" + service.get(position).getServer_name());

		// stored as "requested time/close time"; a recycled row may come with the button hidden
		mHolder.pingjia.setVisibility(View.VISIBLE);
		if (!service.get(position).getRequire_service_time().isEmpty()) {
			final String[] times = service.get(position).getRequire_service_time().split("/");
			// String.split drops trailing empty parts, so "x/" yields one element and "/y" yields
			// an empty first element; each index is therefore checked before use, and the literal
			// text "null" also counts as missing.
			if (times.length > 0 && times[0] != null && !times[0].isEmpty() && !times[0].equals("null")) {
				finishTime = times[0];
			} else finishTime = "";

			// Visibility is only decided here when a close time is present. Example: an order
			// closed 12 days ago with result "未评价" gets getDays 12 > 10, so the button is hidden;
			// at 10 days 20 hours getDays gives 10 and it stays visible.
			if (times.length > 1 && times[1] != null && !times[1].isEmpty() && !times[1].equals("null")) {
				// hide the rating button for unrated orders closed more than 10 days ago
				if (getDays(times[1]) > 10 &&
						service.get(position).getPj_result().equals("未评价"))
					mHolder.pingjia.setVisibility(View.GONE);
				else mHolder.pingjia.setVisibility(View.VISIBLE);
			}

		}else finishTime = "";
		// Final copy for the listeners, because the shared finishTime field is overwritten when
		// the next row is bound and reading it at click time could give another row's time.
		final String finFinishTime = finishTime;
		mHolder.time_finish.setText(finishTime);

		String pingjia = ""
				+ service.get(position).getPj_result();
		Log.i("pingjia", "====>"+pingjia);
		boolean pingjiaStatus = false;
		// Only the exact "未评价" result makes the button active; any other value, including "null",
		// is treated as already rated and disables it.
		if (pingjia.equals("未评价")) {
			pingjiaStatus = true;
			mHolder.pingjia.setText("去评价");
			mHolder.pingjia.setClickable(true);
			mHolder.pingjia.setEnabled(true);
		} else {
			mHolder.pingjia.setText("已评价");
			mHolder.pingjia.setClickable(false);
			mHolder.pingjia.setEnabled(false);
		}
		// Rating state captured at bind time and passed to the tracking screen.
		final boolean finalPingjiaStatus = pingjiaStatus;
		mHolder.genzong_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TrakeServiceActivity.class);

				intent.putExtra("pingjia_status",finalPingjiaStatus);
				intent.putExtra("order_id", service.get(position).getWo_id());
				intent.putExtra("type",
						"[" + service.get(position).getType() + "]");
				intent.putExtra("phone", service.get(position).getPhone());
				intent.putExtra("title", service.get(position).getBrand_desc()
						+ service.get(position).getProduct_name());
				intent.putExtra("servicename", service.get(position)
						.getEmp_name());
				intent.putExtra("gh", "工号：" + service.get(position).getEmp_id());
				intent.putExtra("address", "" + service.get(position).getServer_name());
				intent.putExtra("finish_time", finFinishTime);
				// Both buttons set this shared static to 1 before starting the next screen.
				MyApp.sever_page_tab = 1;
				context.startActivity(intent);
			}
		});
		// This listener only fires for the "未评价" case, because the button is disabled otherwise.
		// It sends the same extras as the tracking button except pingjia_status.
		mHolder.pingjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, CommentActivity.class);
				intent.putExtra("order_id", service.get(position).getWo_id());
				intent.putExtra("type",
						"[" + service.get(position).getType() + "]");

				intent.putExtra("phone", service.get(position).getPhone());
				intent.putExtra("title", service.get(position).getBrand_desc()
						+ service.get(position).getProduct_name());
				intent.putExtra("servicename", service.get(position)
						.getEmp_name());
				intent.putExtra("gh", "工号：" + service.get(position).getEmp_id());
				intent.putExtra("address", "" + service.get(position).getServer_name());
				intent.putExtra("finish_time", finFinishTime);
				MyApp.sever_page_tab = 1;
				context.startActivity(intent);
			}
		});
		return convertView;
	}


	/**
	 * Caches the row's TextViews in the row's tag, so findViewById runs once per inflated row.
	 */
	class ViewHolder {
		private TextView txt_service_type,text_weixiu_finish, text_kongtiaoname_finish, text_servicename_finish, text_servicenum_finish, text_adrass_finish, time_finish,pingjia,status,genzong_finish;
	}

	/**
	 * Counts whole days from dateTime, parsed as "yyyy-MM-dd HH:mm:ss" in the device's default
	 * time zone, up to now. Null, empty or unparseable input returns 0, and a future time gives
	 * zero or a negative count.
	 */
	public static long getDays(String dateTime) {
		if (dateTime == null || dateTime.equals("")) {
			return 0;
		}
		// 转换为标准时间
		SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		java.util.Date mydate = null;
		try {
			date = new Date();
			// Parse errors are swallowed; mydate then stays null and the check below returns 0, so
			// a bad close time never hides the rating button.
			mydate = myFormatter.parse(dateTime);
		} catch (Exception e) {
		}
		if (mydate == null) {
			return 0;
		}
		// Integer division truncates toward zero: 10 days 23 hours gives 10, which fails the > 10
		// test in getView, while 11 full days gives 11.
		return (date.getTime() - mydate.getTime()) / (24 * 60 * 60 * 1000);
	}

}
