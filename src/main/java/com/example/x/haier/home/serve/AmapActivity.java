/*
 * Shows a map of available service workers for a requested job and lets the user pick one to send
 * back to the calling screen. init sets up the map and views, then getLacList posts the job
 * details taken from the launching intent. The response centers the camera, fills empList and adds
 * one titled marker per worker. Tapping a marker, or the response itself, sets the shared
 * selectedEmployee, which the confirm image returns. The activity forwards its own lifecycle
 * callbacks to the MapView.
 */
package com.example.x.haier.home.serve;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.entity.Employee;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AmapActivity extends BaseTopBarActivity {


    AMap aMap;
    MapView mapView;
    /**
     * Stays null until a successful response arrives. Markers are matched back to entries through
     * their title, which holds the worker name.
     */
    List<Employee> empList;
    TextView miaoshu;
    TextView name;
    RatingBar rating;
    Map<String, String> parames;
    ImageView isok;
    /**
     * Worker handed back on confirm. It is preset to the first worker in the response and replaced
     * by marker taps.
     */
    Employee selectedEmployee;

    @Override
    protected int getContentView() {
        return R.layout.amap_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("服务选兵");
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);// 此方法必须调用
        aMap = mapView.getMap();

        isok = (ImageView) findViewById(R.id.isok);

        miaoshu = (TextView) findViewById(R.id.miaoshu);
        name = (TextView) findViewById(R.id.name);
        rating = (RatingBar) findViewById(R.id.rating);
        isok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedEmployee stays null until the list loads with at least one worker or a
                // worker marker is tapped.
                if (selectedEmployee == null) {
                    Toast.makeText(AmapActivity.this, "请选择服务兵", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent i = new Intent();
                i.putExtra("Employee", selectedEmployee);
                // The chosen worker travels back as the "Employee" extra with result code 102.
                setResult(102, i);
                finish();
            }
        });
        // getMap can return null. In that case no marker listener is registered and only the toast
        // reports the problem.
        if (aMap == null) {
            Toast.makeText(this, "地图初始化失败", Toast.LENGTH_SHORT).show();
        } else {
            aMap.setTrafficEnabled(true);// 显示实时交通状况
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            aMap.setMyLocationEnabled(true);
            AMap.OnMarkerClickListener markerClickListener = new AMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker marker) {
                    // There is no break, so if two workers share a name the last match wins. The
                    // centre marker has no title, so it matches nobody.
                    for (Employee e : empList) {
                        if (e.name.equals(marker.getTitle())) {
                            name.setText(e.name);
                            miaoshu.setText(e.netname);
                            // The score becomes stars by dividing by 10 and halving: a score of 80
                            // gives 8, then 4 stars. abs keeps a negative score from going below
                            // zero.
                            rating.setRating(Math.abs((float) e.user_pj_score / 10) / 2);
                            selectedEmployee = e;
                        }
                    }
                    // Returning false leaves the map's default marker-click behaviour in place.
                    return false;
                }
            };
            aMap.setOnMarkerClickListener(markerClickListener);
        }
        getLacList();
    }

    /**
     * MapView needs each activity lifecycle call forwarded to it. This override and the three
     * below do that.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * Sends the requested date, service type, region, address and product id from the intent
     * extras. The callback places markers and fills the worker list.
     */
    public void getLacList() {
        parames = new HashMap<>();
        Intent intent = getIntent();
        String require_time = intent.getStringExtra("require_service_date");
        String service_type_id = intent.getStringExtra("service_type");
        String region_name_all = intent.getStringExtra("region_name");
        String address = intent.getStringExtra("address");
        String product_id = intent.getStringExtra("product_id");

        parames.put("require_service_date", require_time);
        parames.put("service_type", service_type_id);
        parames.put("region_name", region_name_all);
        parames.put("address", address);
        parames.put("product_id", product_id);
        // The radius is always sent as an empty string.
        parames.put("radius", "");
        OkHttpClientManager.postAsyn(Constant.SERVE_FWBONLINE, parames, new MyResultCallback<String>(AmapActivity.this) {

            @Override
            public void onResponse(String response) throws JSONException {
                if (!TextUtils.isEmpty(response)) {
                    Log.e(">>>>", response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("200")) {
                        double poiLng = jsonObject.getDouble("poiLng");
                        double poiLat = jsonObject.getDouble("poiLat");
                        // LatLng takes latitude first, so poiLat comes first even though poiLng is
                        // read first. The camera then zooms to level 14 around this point.
                        LatLng latLng = new LatLng(poiLat, poiLng);
                        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                        // Marks the job location with the default icon and no title, so the click
                        // handler ignores it.
                        aMap.addMarker(new MarkerOptions().position(latLng).snippet("DefaultMarker"));
                        empList = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<List<Employee>>() {
                        }.getType());
                        for (Employee e : empList) {
                            Marker marker = aMap.addMarker(new MarkerOptions().position(new LatLng(e.lat, e.lng))
                                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                            .decodeResource(getResources(), R.drawable.marker))).draggable(true));
                            // The title is what the marker click listener compares against worker
                            // names.
                            marker.setTitle(e.name);
                        }
                        // 默认选中第一个服务兵
                        if (!empList.isEmpty()) {
                            selectedEmployee = empList.get(0);
                            name.setText(selectedEmployee.name);
                            miaoshu.setText(selectedEmployee.netname);
                            rating.setRating(Math.abs(((float) selectedEmployee.user_pj_score / 10)) / 2);
                        }
                    } else {
                        // For any code other than "200", only the raw code is shown. empList and
                        // the markers stay as they were.
                        Toast.makeText(AmapActivity.this, jsonObject.getString("code"), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

}
