/*
 * Shows a single-button notice from the noservice layout and keeps it in a static field. The
 * button or the back key just closes it, with no callback to the caller.
 */
package com.example.x.haier.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.x.haier.R;

public class noServiceDialog {
	/**
	 * Replaced on each showProgress call.
	 */
	public static Dialog submitprogress;

	public static void showProgress(Context c) {
		View v = LayoutInflater.from(c).inflate(
				R.layout.noservice, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		Button btn_masksure = (Button) v.findViewById(R.id.btn_masksure);
		submitprogress = new Dialog(c, R.style.loading_dialog);
		btn_masksure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This only dismisses the dialog; nothing is reported back to the caller.
				if (submitprogress.isShowing()) {
					submitprogress.dismiss();
				}
			}
		});
		submitprogress.setCancelable(true);// 可以用“返回键”取消
		submitprogress.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		submitprogress.show();
	}
}
