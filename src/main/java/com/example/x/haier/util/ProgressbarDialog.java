/*
 * Dialog whose only content is the dialog_progressbar layout, styled by the theme the caller
 * passes.
 */
package com.example.x.haier.util;

import android.app.Dialog;
import android.content.Context;

import com.example.x.haier.R;

/**
 * 等待提示框
 */
public class ProgressbarDialog extends Dialog {

    public ProgressbarDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_progressbar);
    }
}
