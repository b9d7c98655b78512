/*
 * Shows a one-button notice from the submit_comment_dialog layout that the back key cannot close,
 * so the button is the only way out. The dialog stays in a static field.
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

public class submitCommentDialog {
	/**
	 * Overwritten on every showProgress call.
	 */
	public static Dialog submitprogress;

	public static void showProgress(Context c) {
		View v = LayoutInflater.from(c).inflate(
				R.layout.submit_comment_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		Button btn_masksure = (Button) v.findViewById(R.id.btn_masksure);
		submitprogress = new Dialog(c, R.style.loading_dialog);
		btn_masksure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Dismisses without telling the caller, since showProgress takes no listener.
				if (submitprogress.isShowing()) {
					submitprogress.dismiss();
					
				}
			}
		});
		submitprogress.setCancelable(false);// 不可以用“返回键”取消
		// The LinearLayout found by id becomes the window content and fills the dialog in both
		// directions.
		submitprogress.setContentView(layout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		submitprogress.show();
	}
}
