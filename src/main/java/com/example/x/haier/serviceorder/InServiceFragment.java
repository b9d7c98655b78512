/*
 * Shows the signed-in phone's service orders whose wo_status is anything other than "3", using
 * InServiceShowListAdapter, or a no-data text when there are none. Views are looked up in
 * onCreateView. Each onResume rereads the phone from the "first_share" preferences, posts it to
 * the same order list service that FinishServiceFragment uses, and rebuilds the adapter from the
 * JSON array reply.
 */
package com.example.x.haier.serviceorder;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.entity.Services;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InServiceFragment extends Fragment {
	private View view;
	private ListView lv_service;
	private String userPhone;
	private SharedPreferences preferences;
	private ArrayList<Services> servicce;
	private TextView text_noshuju;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_in, container, false);
		initView();

		return view;
	}

	private void initView() {
		lv_service = (ListView) view.findViewById(R.id.lv_service);
		text_noshuju=(TextView) view.findViewById(R.id.text_noshuju);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The phone is read on every resume, so a value saved while this screen was away is used
		// on the next request.
		preferences = getActivity().getSharedPreferences("first_share",
				getActivity().MODE_PRIVATE);
		userPhone = preferences.getString("phone", "");
		serviceData();
	}

	private void serviceData() {
		Map<String, String> parames = new HashMap<String, String>();
		parames.put("phone", userPhone);
		OkHttpClientManager.postAsyn("https://api.example/portal/fuwudan/getwolist", parames,
				new MyResultCallback<String>(getActivity()) {
					@Override
					public void onResponse(String response) {
						try {
							JSONArray array = new JSONArray(response);
							servicce = new ArrayList<Services>();
							for (int i = 0; i < array.length(); i++) {
								JSONObject object = array.getJSONObject(i);
								String wo_status = object.getString("wo_status");

								// Complement of FinishServiceFragment's filter: every status
								// except "3" counts as in service.
								if (!wo_status.equals("3")) {

									// Only require_service_time is stored, with no close time or
									// "/" separator, so InServiceShowListAdapter shows it as is.
									Services machine = new Services(object
											.getString("pj_result"), object
											.getString("brand_desc"), object
											.getString("type"), object
											.getString("wo_id"), object
											.getString("product_name"), object
											.getString("emp_name"), object
											.getString("emp_id"), object
											.getString("server_name"),object
											.getString("require_service_time"),object.getString(
											"emp_phone"));
									servicce.add(machine);

								}
							}
							// An empty result only shows the no-data text and leaves any adapter
							// from an earlier resume on the list.
							if (servicce.size() > 0) {
								InServiceShowListAdapter inServiceShowListAdapter = new InServiceShowListAdapter(
										servicce, getActivity());
								lv_service.setAdapter(inServiceShowListAdapter);
								text_noshuju.setVisibility(View.GONE);

							} else {
								text_noshuju.setVisibility(View.VISIBLE);
							}

						} catch (JSONException e) {
							// A malformed reply or a missing key on any item discards the whole
							// list and shows the no-data text.
							e.printStackTrace();
							text_noshuju.setVisibility(View.VISIBLE);
						}
					}
				});

	}
}
