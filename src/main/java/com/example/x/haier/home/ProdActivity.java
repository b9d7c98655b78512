/*
 * Sub-product picker. onCreate posts the brand and category ids from the launching intent to a
 * fixed endpoint. The async callback parses the reply into Prod objects, fills the list with their
 * names, and makes a tap return the chosen id and name with result code 12. prodlist is shared
 * between that callback and the item listener, so list positions map straight to prodlist indexes.
 */
package com.example.x.haier.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.x.haier.R;
import com.example.x.haier.entity.Prod;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择产品子类：按品牌和大类请求子类列表，返回 sub_prod_id、sub_prod_name
 */
public class ProdActivity extends AppCompatActivity {
    private List<Prod> prodlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod);
        Intent intent = getIntent();
        // Missing extras put null values into the map.
        Map<String, String> parames = new HashMap<>();
        parames.put("brand_id", intent.getStringExtra("brand_id"));
        // The intent extra prod_id is sent under the name main_prod_id.
        parames.put("main_prod_id", intent.getStringExtra("prod_id"));
        parames.put("from_page", intent.getStringExtra("from_page"));
        OkHttpClientManager.postAsyn("http://api.example/app/portal/app_common/getbrandproduct", parames, new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                // An empty reply leaves the list empty and no item listener is set.
                if (!TextUtils.isEmpty(response)) {
                    // The reply must be a JSON array of objects with sub_prod_id and
                    // sub_prod_name; other JSON makes Gson throw.
                    prodlist = new Gson().fromJson(response, new TypeToken<List<Prod>>() {
                    }.getType());
                    List<String> prods = new ArrayList<>();
                    for (Prod p : prodlist) {
                        prods.add(p.getSub_prod_name());
                    }
                    ListView lvProd = (ListView) findViewById(R.id.lvProd);
                    // Rows are built in prodlist order, which is what lets onItemClick index
                    // prodlist by position.
                    lvProd.setAdapter(new ArrayAdapter<>(ProdActivity.this, R.layout.item_brand, prods));
                    lvProd.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            Intent data = new Intent();
                            data.putExtra("sub_prod_id", prodlist.get(position).getSub_prod_id());
                            data.putExtra("sub_prod_name", prodlist.get(position).getSub_prod_name());
                            setResult(12, data);
                            finish();
                        }
                    });
                }
            }
        });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
