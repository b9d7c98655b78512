/*
 * A confirm dialog built on BasePopupWindow that cancels one after-sales request. The show
 * animation is whatever the caller passed to setCustomAnimation, because the base class asks for
 * it on each show. Tapping the background or the cancel button closes the popup; the confirm
 * button posts the cancel request. On success the popup closes, and the activity's list is emptied
 * and reloaded through applyList. Otherwise the server's message is shown as a toast.
 */
package com.example.x.haier.shop.view;

import android.view.View;
import android.view.animation.Animation;

import com.example.x.haier.R;
import com.example.x.haier.app.Constant;
import com.example.x.haier.shop.JsonParamHelper;
import com.example.x.haier.shop.activity.ShouHouListActivity;
import com.example.x.haier.shop.basepopup.BasePopupWindow;
import com.example.x.haier.util.LogUtil;
import com.example.x.haier.util.ToastUtils;
import com.example.x.haier.util.okhttp.MyResultCallback;
import com.example.x.haier.util.okhttp.OkHttpClientManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扩展BasePopupWindow，弹出动画由调用者设置的确认框：确定后取消该售后申请，成功后售后列表重新加载
 */

public class CustomInterpolatorPopup extends BasePopupWindow implements View.OnClickListener {
    private ShouHouListActivity mContext;
    private String customerUuid;
    private String uuid;
    private Animation mCustomAnimation;

    public CustomInterpolatorPopup(ShouHouListActivity context, String customerUuid, String uuid) {
        // super runs onCreatePopupView and initAnimaView before the fields below are set. Those
        // two use only the base class's context and popup view.
        super(context);
        mContext = context;
        this.customerUuid = customerUuid;
        this.uuid = uuid;
        // Both buttons are inside the popup view, which is also the click-to-dismiss view. Their
        // own listeners take their taps before the background's.
        findViewById(R.id.popup_sure).setOnClickListener(this);
        findViewById(R.id.popup_cancel).setOnClickListener(this);
    }

    public void setCustomAnimation(Animation animation) {
        mCustomAnimation = animation;
    }

    @Override
    protected Animation initShowAnimation() {
        // Null until setCustomAnimation is called; in that case the popup appears without
        // animation.
        return mCustomAnimation;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_cancel_after);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_anima);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.popup_sure) {
            cancelOrderAfter();
        } else {
            dismiss();
        }
    }

    /**
     * 取消售后申请
     */
    private void cancelOrderAfter() {
        JsonParamHelper jsonParam = new JsonParamHelper(mContext);
        jsonParam.putOpeType(Constant.OPETYPE_CANCELAPPLY);
        jsonParam.putParam("customerUuid", customerUuid);
        jsonParam.putParam("uuid", uuid);
        OkHttpClientManager.postAsyn(Constant.BASE_URL_SHOP, jsonParam.getParamsMap(), new MyResultCallback<String>(mContext) {
            @Override
            public void onResponse(String response) throws JSONException {
                LogUtil.log(response);
                JSONObject json = new JSONObject(response);
                // The popup closes before the result is checked, so it closes on failure too.
                dismiss();
                // Only return_code "0" counts as success. A missing key makes getString throw the
                // JSONException that onResponse declares.
                if ("0".equals(json.getString("return_code"))) {
                    ToastUtils.showShort("售后申请已取消");
                    // Clearing the list and notifying the adapter empties the screen first;
                    // applyList then reloads it.
                    mContext.mAllOrderList.clear();
                    mContext.mAdapter.notifyDataSetChanged();
                    mContext.applyList();
                } else {
                    ToastUtils.showShort(json.getString("message"));
                }
            }
        });
    }
}
