/*
 * Shows one after-sale request, looked up by the "serviceUuid" extra, as a header of request
 * fields and a list of its processing log entries. init binds views, attaches MyAdapter to the
 * shared mList and calls applyList only when the id is present. applyList posts the detail
 * operation and parses the reply's afterMain object into mBean, which initData copies into the
 * header. It then parses logList, appends it to mList and notifies the adapter.
 */
package com.example.x.haier.shop.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.base.BaseTopBarActivity;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.bean.ShouHouListDetailBean;
import com.example.x.haier.shop.bean.ShouHouListDetailLogBean;
import com.example.x.haier.util.GsonUtil;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShouHouDetailActicity extends BaseTopBarActivity implements View.OnClickListener {
        /**
         * Starts as an empty bean so the field is never null; applyList replaces it with the
         * parsed afterMain object.
         */
        private ShouHouListDetailBean mBean = new ShouHouListDetailBean();
        private String serviceUuid;
        private TextView mTvStatus, mTvShopName, mTvKind, mTvBackWay, mTvReason, mTvdescription, mTvWrap, mTvNum, mTvApplyTime;
        private ListView listview;
        private MyAdapter adapter;
        /**
         * Backing list that MyAdapter reads directly, so any change must be followed by
         * notifyDataSetChanged.
         */
        private List<ShouHouListDetailLogBean> mList = new ArrayList<>();
    @Override
    protected int getContentView() {
        return R.layout.activity_shouhoudetail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTitle("售后详情");
        setTopLeftButton(R.drawable.ic_return_white_24dp, new OnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });

        findView();

        serviceUuid = getIntent().getStringExtra("serviceUuid");
        adapter = new MyAdapter();
        listview.setAdapter(adapter);
        // Without an id, no request is made, and the screen keeps an empty header and list after
        // the toast.
        if (TextUtils.isEmpty(serviceUuid)) {
            Toast.makeText(context, "传值为空", Toast.LENGTH_SHORT).show();
        } else {
            applyList();
        }
    }

    /**
     * Click handler has no cases, so no view reacts through it.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Adapter over mList, whose item id equals the position.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row inflates a fresh item_shouhou view and ignores convertView, so the holder
            // lives only within this call.
            View view = View.inflate(context, R.layout.item_shouhou, null);
            ViewHolder holeder = new ViewHolder();
            holeder.name = (TextView) view.findViewById(R.id.name);
            holeder.time = (TextView) view.findViewById(R.id.time);
            holeder.miaoshu = (TextView) view.findViewById(R.id.miaoshu);

            ShouHouListDetailLogBean bean = mList.get(position);
            holeder.name.setText(bean.getOperTypeName());
            holeder.time.setText(bean.getOpeTime());
            holeder.miaoshu.setText(bean.getDescription());

            return view;
        }

        class ViewHolder{
            TextView name, time, miaoshu;
        }
    }

    /**
     * Copies mBean into the header and must run after mBean is replaced. Packaging code "1" shows
     * 包装良好 and "2" shows 包装损坏. Any other value, including null, shows empty text; the
     * constant-first equals calls do not throw on null.
     */
    private void initData(){
        mTvStatus.setText(mBean.getStatusName());
        mTvShopName.setText(mBean.getStoreName());
        mTvKind.setText(mBean.getApplyTypeStr());
        mTvBackWay.setText(mBean.getBackTypeName());
        mTvReason.setText(mBean.getReason());
        mTvdescription.setText(mBean.getDescription());
        //1-外观包装良好，2-外观包装损坏
        mTvWrap.setText("1".equals(mBean.getPackageGoodOrNot())? "包装良好":"2".equals(mBean.getPackageGoodOrNot())? "包装损坏":"" );
        mTvNum.setText(mBean.getAfterServiceNo());
        mTvApplyTime.setText(mBean.getOpeTime());
    }
    /**
     * 售后申请详情
     */
    private void applyList() {
        JsonParamHelper jsonParam = new JsonParamHelper(this);
        jsonParam.putOpeType(Constant.OPETYPE_APPLYAFTERSALELISTDETAIL);
        jsonParam.putParam("serviceUuid", serviceUuid);

        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonParam.getParamsMap(), new MyResultCallback<String>(this) {
            @Override
            public void onResponse(String response) {
                try {
                    LogUtil.log(response);
                    // A missing afterMain or logList key throws JSONException, which is caught
                    // below, printed and told to the user.
                    JSONObject jsonObject = new JSONObject(response);

                    // The header is filled before logList is read, so a reply with afterMain but
                    // no logList still shows the header and then the failure toast.
                    mBean = GsonUtil.parseJson(jsonObject.getString("afterMain"), ShouHouListDetailBean.class);
                    initData();

                    // TypeToken keeps the generic element type, so Gson builds
                    // ShouHouListDetailLogBean items rather than untyped maps.
                    List<ShouHouListDetailLogBean> list = new Gson().fromJson(jsonObject.getString("logList"), new TypeToken<List<ShouHouListDetailLogBean>>() {
                    }.getType());

                    // Entries are appended, not replaced. applyList runs once per init, so the
                    // list starts empty.
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "售后详情获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds the header views and the log list from activity_shouhoudetail; init must call it
     * before attaching the adapter.
     */
    private void findView(){
        mTvStatus = (TextView) findViewById(R.id.tv_shouhoudetail_status);
        mTvShopName = (TextView) findViewById(R.id.tv_shouhoudetail_shopname);
        mTvKind = (TextView) findViewById(R.id.tv_shouhoudetail_kind);
        mTvBackWay = (TextView) findViewById(R.id.tv_shouhoudetail_way);
        mTvReason = (TextView) findViewById(R.id.tv_shouhoudetail_reason);
        mTvdescription = (TextView) findViewById(R.id.tv_shouhoudetail_description);
        mTvWrap = (TextView) findViewById(R.id.tv_shouhoudetail_wrap);
        mTvNum = (TextView) findViewById(R.id.tv_shouhoudetail_num);
        mTvApplyTime = (TextView) findViewById(R.id.tv_shouhoudetail_applytime);
        listview = (ListView) findViewById(R.id.listview);
    }
}
