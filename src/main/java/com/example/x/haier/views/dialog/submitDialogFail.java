/*
 * Shows a one-button failure dialog from the submitdialogfail layout that only its button can
 * close. A non-empty msg replaces the tip text; otherwise the layout's own text stays.
 */
package com.example.x.haier.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.x.haier.R;

public class submitDialogFail {
	/**
	 * Replaced on each showProgress call.
	 */
	public static Dialog submitprogressfail;
	public static void showProgress(Context c, String msg) {
		View v = LayoutInflater.from(c).inflate(
				R.layout.submitdialogfail, null);
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.dialog_view_fial);
		Button btn_complateagain = (Button) v.findViewById(R.id.btn_complateagain);
		submitprogressfail = new Dialog(c, R.style.loading_dialog);
		btn_complateagain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (submitprogressfail.isShowing()) {
					submitprogressfail.dismiss();
				}
			}
		});
		submitprogressfail.setCancelable(false);// 不可以用“返回键”取消
		submitprogressfail.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// TextUtils.isEmpty treats null and zero-length text alike, so either one keeps the
		// layout's default tip.
		if (!TextUtils.isEmpty(msg)) {
			TextView tip = (TextView) v.findViewById(R.id.tipTextView);
			// The text is set after setContentView but before show, so the message is in place
			// when the dialog first appears.
			tip.setText(msg);
		}
		submitprogressfail.show();
	}
}
