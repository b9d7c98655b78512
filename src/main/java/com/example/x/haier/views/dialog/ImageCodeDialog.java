/*
 * Shows a dialog from the dialog_imagecode layout with a refresh control and a submit button, and
 * stores it in a static field. Refresh runs the caller's listener and leaves the dialog open, so
 * it can be tapped again and again. Submit runs its listener and then closes the dialog.
 */
package com.example.x.haier.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.x.haier.R;

public class ImageCodeDialog {
    /**
     * Latest dialog built by showDialog; it is null before the first call.
     */
    public static Dialog imageCodeDialog;

    public static void showDialog(Context context, View.OnClickListener refreshClicked,
                                  View.OnClickListener submitClicked) {
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_imagecode, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        TextView btn_refresh = (TextView) v.findViewById(R.id.refresh_img_code);
        Button btn_submit = (Button) v.findViewById(R.id.btn_submit_imgCode);
        TextView tip = (TextView) v.findViewById(R.id.tipTextView);
        EditText et_imgCode = (EditText) v.findViewById(R.id.et_imgCode);
        imageCodeDialog = new Dialog(context, R.style.loading_dialog);
        // Refresh never dismisses, so the caller can reload the image while the user stays on this
        // dialog.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageCodeDialog.isShowing()) {
                    refreshClicked.onClick(v);
                }
            }
        });
        // Submit runs the caller's listener first and only then dismisses the dialog.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageCodeDialog.isShowing()) {
                    submitClicked.onClick(v);
                    imageCodeDialog.dismiss();
                }
            }
        });
        // The back key closes the dialog without calling either listener.
        imageCodeDialog.setCancelable(true);// 可以用“返回键”取消
        imageCodeDialog.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        imageCodeDialog.show();

    }
}
