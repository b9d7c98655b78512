/*
 * Shows the products of one brand, chosen by the "brand_id" extra, and returns the picked main
 * product to the activity that started it. onCreate reads the "brand_id" and "from_page" extras
 * and closes at once if "brand_id" is missing. Otherwise iniData posts both values to the server
 * and parses the JSON array reply into the machines list. That list feeds the ListView. A tap on a
 * row hands back that row's main product id and name and closes the screen. onPause and onResume
 * report to two analytics agents.
 */
package com.example.x.haier.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.entity.Brands;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.galdarix.uhome.uAnalytics.MobEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandActivity extends AppCompatActivity {
    /**
     * Set once from the launching intent and sent as the request's "brand_id" parameter.
     */
    private String brand_id;
    private String from_page;
    private ArrayList<Brands> machines;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        Intent intent = getIntent();
        brand_id = intent.getStringExtra("brand_id");
        from_page = intent.getStringExtra("from_page");
        // Without a brand there is nothing to request, so iniData is skipped and the activity
        // closes after the toast.
        if (brand_id == null)
        {
            Toast.makeText(this, "请先选择产品品牌", Toast.LENGTH_SHORT).show();
            finish();
        }
        else {
            Log.i("大类数据", ""+brand_id);
            iniData();
        }
    }

    /**
     * Only the back view's id is handled; clicks from any other view fall through and do nothing.
     */
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.back:
                finish();
                break;

        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the resume calls below, so each agent sees matching pause and resume events.
        MobclickAgent.onPause(this);
        MobEvent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobEvent.onResume(this);
    }

    private void iniData()
    {
        Map<String, String> params = new HashMap<>();
        params.put("brand_id",brand_id);
        Log.i("machineBrand","----->brand_id"+brand_id);
        params.put("from_page", from_page);
        OkHttpClientManager.postAsyn("http://api.example/app/portal/app_common/getbrandproduct", params, new MyResultCallback<String>(this)
        {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The list is rebuilt for each response, and the click listener reads rows by
                    // position from it.
                    machines = new ArrayList<Brands>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jb = jsonArray.getJSONObject(i);
                        // Every key must be present; the first element missing one throws, parsing
                        // stops, and the exception is only printed.
                        Brands machine = new Brands(jb.getString("sub_prod_id"), jb.getString("sub_prod_name"),
                                jb.getString("sort_no"), jb.getString("main_prod_id"),
                                jb.getString("main_prod_name"), jb.getString("brand_id"), jb.getString("brand_name"));
                        machines.add(machine);
                        ListView lvBrand = (ListView) findViewById(R.id.lvBrand);
                        BrandAdapter adapter = new BrandAdapter(BrandActivity.this, machines);
                        lvBrand.setAdapter(adapter);
                        lvBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                Intent intent = new Intent();
                                intent.putExtra("main_prod_id", machines.get(position).getMain_prod_id());
                                intent.putExtra("main_prod_name", machines.get(position).getMain_prod_name());
                                // The caller gets main_prod_id and main_prod_name in this intent,
                                // with result code 11.
                                setResult(11, intent);
                                finish();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
