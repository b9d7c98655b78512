/*
 * Bottom-anchored address picker with three wheels, built from a JSON tree read from an internal
 * file. All three wheels use this dialog as their change and click listener. A province change
 * reloads the city list, which in turn reloads the area list, and a tap on a row just selects it.
 * The confirm button reports the three selected names, and both buttons dismiss. If the file is
 * missing or cannot be parsed, the province list stays empty and every wheel shows only empty
 * rows.
 */
package com.example.x.haier.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.x.haier.R;
import com.example.x.haier.views.citys.OnWheelChangedListener;
import com.example.x.haier.views.citys.OnWheelClickedListener;
import com.example.x.haier.views.citys.WheelView;
import com.example.x.haier.views.citys.WheelViewAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 省、市、区三级地址选择框，数据来自 WelcomeActivity 缓存的内部文件 city_info：
 * [{"name": 省, "city": [{"name": 市, "area": [区, ...]}]}]。
 * 某一级没有数据时返回 "省份" / "请选择"。
 */
public class ChangeAddressDialog extends Dialog implements View.OnClickListener,
        OnWheelChangedListener, OnWheelClickedListener {

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }

    private JSONArray provinces = new JSONArray();
    private final WheelView wvProvince;
    private final WheelView wvCity;
    private final WheelView wvArea;
    private final NameAdapter provinceAdapter;
    private final NameAdapter cityAdapter;
    private final NameAdapter areaAdapter;
    private OnAddressCListener onAddressCListener;

    public ChangeAddressDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_change_address);
        // Full width and content height, placed at the bottom of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        try (InputStream in = context.openFileInput("city_info")) {
            // The \A delimiter makes Scanner return the whole stream as one token; any read or
            // parse failure leaves provinces as an empty array.
            provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            e.printStackTrace();
        }
        provinceAdapter = new NameAdapter(context, "省份");
        cityAdapter = new NameAdapter(context, "请选择");
        areaAdapter = new NameAdapter(context, "请选择");
        // The wheels get their adapters and listeners while still empty, so the first loads below
        // go through the same observer path.
        wvProvince = initWheel(R.id.wv_address_province, provinceAdapter);
        wvCity = initWheel(R.id.wv_address_city, cityAdapter);
        wvArea = initWheel(R.id.wv_address_area, areaAdapter);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < provinces.length(); i++) {
            names.add(provinces.optJSONObject(i).optString("name"));
        }
        provinceAdapter.setItems(names);
        // Fills the city and area wheels for the province that starts selected, item 0.
        updateCities();
        findViewById(R.id.btn_address_sure).setOnClickListener(this);
        findViewById(R.id.btn_address_cancel).setOnClickListener(this);
    }

    private WheelView initWheel(int id, NameAdapter adapter) {
        WheelView wheel = (WheelView) findViewById(id);
        wheel.setViewAdapter(adapter);
        wheel.addChangingListener(this);
        wheel.addClickingListener(this);
        return wheel;
    }

    /** 按名称选中各级，找不到的一级停在第一项 */
    public void setAddress(String province, String city, String area) {
        // Order matters here. Setting the province fires onChanged, which reloads the cities
        // before the city name is looked up. An unknown province maps to 0, and if 0 is already
        // current nothing reloads, so the current city list is searched.
        wvProvince.setCurrentItem(provinceAdapter.indexOf(province));
        wvCity.setCurrentItem(cityAdapter.indexOf(city));
        wvArea.setCurrentItem(areaAdapter.indexOf(area));
    }

    public void setAddresskListener(OnAddressCListener onAddressCListener) {
        this.onAddressCListener = onAddressCListener;
    }

    private JSONArray cities() {
        JSONObject province = provinces.optJSONObject(wvProvince.getCurrentItem());
        // An out-of-range index, as happens when there are no provinces, yields an empty array.
        return province == null ? new JSONArray() : province.optJSONArray("city");
    }

    private void updateCities() {
        JSONArray cities = cities();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < cities.length(); i++) {
            names.add(cities.optJSONObject(i).optString("name"));
        }
        // setItems makes the city wheel reset itself to item 0 through its data observer before
        // updateAreas reads that index, so the areas match the first city.
        cityAdapter.setItems(names);
        updateAreas();
    }

    private void updateAreas() {
        JSONObject city = cities().optJSONObject(wvCity.getCurrentItem());
        JSONArray areas = city == null ? new JSONArray() : city.optJSONArray("area");
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < areas.length(); i++) {
            names.add(areas.optString(i));
        }
        areaAdapter.setItems(names);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // One handler serves all three wheels, so it branches on which wheel changed; an area
        // change needs no reload.
        if (wheel == wvProvince) {
            updateCities();
        } else if (wheel == wvCity) {
            updateAreas();
        }
    }

    @Override
    public void onItemClicked(WheelView wheel, int itemIndex) {
        // A tap selects the row, which fires onChanged and cascades just as a drag does.
        wheel.setCurrentItem(itemIndex);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_address_sure && onAddressCListener != null) {
            // The placeholder text is reported for any level that has no items, since getItem
            // falls back to it at index 0.
            onAddressCListener.onClick(provinceAdapter.getItem(wvProvince.getCurrentItem()),
                    cityAdapter.getItem(wvCity.getCurrentItem()), areaAdapter.getItem(wvArea.getCurrentItem()));
        }
        // Runs for either button, so cancel only closes the dialog.
        dismiss();
    }

    /** 一级名称的滚轮适配器，没有数据时 getItem 返回占位文字 */
    private static class NameAdapter implements WheelViewAdapter {
        private final Context context;
        private final String empty;
        private final DataSetObservable observable = new DataSetObservable();
        private List<String> items = new ArrayList<String>();

        NameAdapter(Context context, String empty) {
            this.context = context;
            this.empty = empty;
        }

        void setItems(List<String> items) {
            // Keeps the given list itself rather than a copy, then tells the wheel to reset and
            // rebuild.
            this.items = items;
            observable.notifyChanged();
        }

        int indexOf(String name) {
            // A name not in the list maps to 0, the first item.
            return Math.max(0, items.indexOf(name));
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        public String getItem(int index) {
            // Used for reporting the result; indices past the end return the placeholder.
            return index < items.size() ? items.get(index) : empty;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Starts from a fresh centred TextView from getEmptyItem, then sets the name on it.
            TextView tv = (TextView) getEmptyItem(convertView, parent);
            tv.setText(items.get(index));
            return tv;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            return tv;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
