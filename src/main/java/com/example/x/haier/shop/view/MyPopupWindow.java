/*
 * Inflates layout_popupmenu into a wrap-content, focusable popup that closes on an outside touch
 * and drops down below the given view.
 */
package com.example.x.haier.shop.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.x.haier.R;

/**
 * 商品列表右上角的菜单弹窗，显示在按钮下方，点弹窗外面关闭
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(Activity context) {
        super(View.inflate(context, R.layout.layout_popupmenu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // A background drawable is needed for outside touches and the back key to close the popup
        // on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopupWindow(View parent) {
        showAsDropDown(parent);
    }
}
