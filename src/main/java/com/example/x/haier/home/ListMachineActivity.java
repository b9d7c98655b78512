/*
 * Brand picker meant to be started for a result. Tapping one of three brand views returns its
 * displayed text in the extra "brand" with result code 10. The back view finishes without setting
 * a result.
 */
package com.example.x.haier.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.example.x.haier.R;

/**
 * 选择产品品牌：海尔、卡萨帝、统帅，返回品牌名称 brand
 */
public class ListMachineActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_machine);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.brand_haier:
            case R.id.brand_casarte:
            case R.id.brand_leader:
                Intent intent = new Intent();
                // The result is the view's label text, so changing the label changes what the
                // caller receives; the cast requires these views to be TextViews.
                intent.putExtra("brand", ((TextView) view).getText().toString());
                setResult(10, intent);
                finish();
                break;
        }
    }
}
