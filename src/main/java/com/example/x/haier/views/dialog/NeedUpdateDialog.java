/*
 * Shows a two-button dialog from the needupdatedialog layout, with the caller's info text in its
 * tip view. Neither the back key nor a touch outside closes it, so only the two buttons end it.
 * Each button runs its listener and then dismisses the dialog.
 */
package com.example.x.haier.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.x.haier.R;

public class NeedUpdateDialog {
	/**
	 * Holds the dialog from the latest showDialog call.
	 */
	public static Dialog submitprogress;

	public static void showDialog(Context c,String info,View.OnClickListener loginClicked,
								  View.OnClickListener cancelClicked) {
		View v = LayoutInflater.from(c).inflate(
				R.layout.needupdatedialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		Button btn_masksure = (Button) v.findViewById(R.id.btn_masksure);
		Button btn_maskcancel = (Button) v.findViewById(R.id.btn_maskcancel);
		TextView tv = (TextView)v.findViewById(R.id.tipTextView);
		submitprogress = new Dialog(c, R.style.loading_dialog);
		// The text is set before the dialog is shown, so it is there on first display.
		tv.setText(info);
		btn_masksure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
		// This also blocks closing by a touch outside the dialog, which the back-key setting above
		// does not cover.
		submitprogress.setCanceledOnTouchOutside(false);
		submitprogress.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		submitprogress.show();
	}
}
