/*
 * Shows a one-button error dialog from the submit_comment_dialog_fail layout, with the caller's
 * message in its tip text. Only the button closes it, because the back key is disabled. No
 * callback is reported.
 */
package com.example.x.haier.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.x.haier.R;

public class submitCommentDialogFail {
	/**
	 * Dialog from the latest showProgress call.
	 */
	public static Dialog submitprogressfail;

	public static void showProgress(Context c, String errorMsg) {
		View v = LayoutInflater.from(c).inflate(
				R.layout.submit_comment_dialog_fail, null);
		TextView tip = (TextView) v.findViewById(R.id.tipTextView);
		// The text is set unconditionally, so a null or zero-length errorMsg leaves the tip blank.
		tip.setText(errorMsg);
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
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		submitprogressfail.show();
	}
}
