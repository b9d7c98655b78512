/*
 * Builds a Dialog that wraps a caller-supplied view in a fixed layout with cancel and confirm
 * buttons. It sizes both to five-sixths of the screen width.
 */
package com.example.x.haier.util;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.x.haier.R;

public class DialogUtil {
    public static Dialog createWeekDialog( View view, Context context, String title,
                                             boolean canVisibly, boolean isCancelable, View.OnClickListener onClickListener ) {
        final Dialog loadingDialog = new Dialog( context, R.style.custom_dialog );
        // Inflated with a null parent, so the explicit layout params below decide the sizes.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_nubber_layout, null); // 加载自定义的布局文件

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        LinearLayout linear_view = (LinearLayout)v.findViewById(R.id.view_content);
        // Width is 5/6 of the screen width in pixels, e.g. 1080 px gives 900 px; the height
        // matches the parent.
        linear_view.addView(view, new LinearLayout.LayoutParams(dm.widthPixels * 5 / 6, LinearLayout.LayoutParams.MATCH_PARENT));
        RelativeLayout layout = (RelativeLayout)v.findViewById(R.id.dialog_ensure_layout_cancel);
		
        Button btn_cancel = (Button) v.findViewById(R.id.dialog_ensure_button_cancel);
        // Cancel always dismisses the dialog itself. Confirm only runs the caller's listener,
        // which must dismiss the dialog if needed.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingDialog.dismiss();
            }
        });

        Button btn_sure = (Button) v.findViewById(R.id.dialog_ensure_button_sure);
        btn_sure.setOnClickListener( onClickListener );

        // Controls whether the back key can cancel the dialog.
        loadingDialog.setCancelable( isCancelable );
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams( dm.widthPixels * 5 / 6, LinearLayout.LayoutParams.MATCH_PARENT ));
        // Returned without being shown; the caller must call show().
        return loadingDialog;
    }
}
