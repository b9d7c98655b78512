/*
 * Builds and shows a two-button confirm dialog from the dialog_exit layout and keeps it in a
 * static field. Each button first runs the caller's listener and then dismisses the dialog. The
 * back key closes the dialog without running either listener.
 */
package com.example.x.haier.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.x.haier.R;

public class ExitDialog {
    /**
     * Holds the dialog from the latest showDialog call; it is null until the first call.
     */
    public static Dialog submitprogress;

    public static void showDialog(Context c, View.OnClickListener loginClicked,
                                  View.OnClickListener cancelClicked) {
        View v = LayoutInflater.from(c).inflate(
                R.layout.dialog_exit, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        Button btn_masksure = (Button) v.findViewById(R.id.btn_masksure);
        Button btn_maskcancel = (Button) v.findViewById(R.id.btn_maskcancel);

        submitprogress = new Dialog(c, R.style.loading_dialog);
        btn_masksure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the dismiss, so the listener still sees the
                // dialog open.
                if (submitprogress.isShowing()) {
                    loginClicked.onClick(v);
                    submitprogress.dismiss();
                }
            }
        });
        btn_maskcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitprogress.isShowing()) {
                    cancelClicked.onClick(v);
                    submitprogress.dismiss();
                }
            }
        });
        // A back-key cancel only dismisses the dialog; neither loginClicked nor cancelClicked is
        // called.
        submitprogress.setCancelable(true);// 可以用“返回键”取消
        submitprogress.setContentView(layout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        submitprogress.show();
    }
}
