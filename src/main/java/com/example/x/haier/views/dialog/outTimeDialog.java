/*
 * Shows a two-button dialog from the outtimedialog layout and stores it in a static field. Both
 * click handlers capture the dialog in a local final variable. Each handler runs the caller's
 * listener and then dismisses that dialog. The back key closes the dialog without calling either
 * listener.
 */
package com.example.x.haier.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.x.haier.R;

public class outTimeDialog {
    /**
     * Latest dialog shown; each call overwrites it.
     */
    public static Dialog submitprogress;

    public static void showDialog(Context c, View.OnClickListener loginClicked,
                                  View.OnClickListener cancelClicked) {
        View v = LayoutInflater.from(c).inflate(
                R.layout.outtimedialog, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        Button btn_masksure = (Button) v.findViewById(R.id.btn_masksure);
        Button btn_maskcancel = (Button) v.findViewById(R.id.btn_maskcancel);

        // Stored statically, so a second call replaces it; each dialog's handlers act on their own
        // dialog.
        submitprogress = new Dialog(c, R.style.loading_dialog);
        // Declared final and local so the anonymous listeners below can capture it.
        final Dialog dialog = submitprogress;
        btn_masksure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs first and the dismiss second, so the callback runs while this
                // dialog is still on screen.
                if (dialog.isShowing()) {
                    loginClicked.onClick(v);
                    dialog.dismiss();

                }

            }
        });
        btn_maskcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    cancelClicked.onClick(v);
                    dialog.dismiss();
                }

            }
        });
        // A back-key cancel closes the dialog without invoking loginClicked or cancelClicked.
        submitprogress.setCancelable(true);// 可以用“返回键”取消
        submitprogress.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        submitprogress.show();
    }
}
