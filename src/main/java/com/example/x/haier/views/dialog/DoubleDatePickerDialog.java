/*
 * Alert dialog wrapping one DatePicker that starts at the given date. The confirm button passes
 * the picker's year, month and day to the listener, and either button closes the dialog.
 */
package com.example.x.haier.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/**
 * 日期选择框：点击“确定”后把所选年、月（从 0 起）、日交给 OnDateSetListener。
 */
public class DoubleDatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateSetListener {
        void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth);
    }

    private final DatePicker mDatePicker;
    private final OnDateSetListener mCallBack;

    public DoubleDatePickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        // Theme 0 lets AlertDialog use the context's default dialog theme.
        this(context, 0, callBack, year, monthOfYear, dayOfMonth, true);
    }

    /** 调用处都传 isDayVisible = true：年月日都显示 */
    public DoubleDatePickerDialog(Context context, int theme, OnDateSetListener callBack, int year, int monthOfYear,
                                  int dayOfMonth, boolean isDayVisible) {
        super(context, theme);
        mCallBack = callBack;
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
        mDatePicker = new DatePicker(context);
        // No change listener is set: values are read only when the confirm button is pressed.
        mDatePicker.init(year, monthOfYear, dayOfMonth, null);
        setView(mDatePicker);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cancel button reaches this method too, but nothing happens for it here.
        if (which == BUTTON_POSITIVE && mCallBack != null) {
            // Clearing focus commits any value still being typed into the picker's fields before
            // that value is read.
            mDatePicker.clearFocus();
            mCallBack.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(),
                    mDatePicker.getDayOfMonth());
        }
    }
}
