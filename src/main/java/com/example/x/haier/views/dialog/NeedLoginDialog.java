/*
 * Shows a two-button dialog from the needlogindialog layout that the back key cannot close, so the
 * user must pick one of the buttons. The chosen button runs the caller's listener and then
 * dismisses the dialog, which stays in a static field.
 */
package com.example.x.haier.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.x.haier.R;

public class NeedLoginDialog {
	/**
	 * Set on each showDialog call; it is null before the first call.
	 */
	public static Dialog submitprogress;

	public static void showDialog(Context c,View.OnClickListener loginClicked,
			View.OnClickListener cancelClicked) {
		View v = LayoutInflater.from(c).inflate(
				R.layout.needlogindialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		Button btn_masksure = (Button) v.findViewById(R.id.btn_masksure);
		Button btn_maskcancel = (Button) v.findViewById(R.id.btn_maskcancel);
		
		submitprogress = new Dialog(c, R.style.loading_dialog);
		btn_masksure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener runs before the dismissal, while the dialog still reports that it
				// is showing.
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
		submitprogress.setCancelable(false);// 不可以用“返回键”取消
		submitprogress.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		submitprogress.show();
	}
}
