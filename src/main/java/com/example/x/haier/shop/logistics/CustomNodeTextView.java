/*
 * A text view that measures its height without the parent's height limit. It keeps the measured
 * height for callers through getTxtHeight and exposes the parent's top and bottom padding.
 */
package com.example.x.haier.shop.logistics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

public class CustomNodeTextView extends AppCompatTextView {
	private float txtHeight;

	public CustomNodeTextView(Context context) {
		this(context, null);
	}

	public CustomNodeTextView(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public CustomNodeTextView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	@SuppressLint("FloatMath")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width spec passes through unchanged. The height spec is replaced by AT_MOST with
		// Integer.MAX_VALUE >> 2 (536870911), a bound so large that the text's full height is
		// measured.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));

		// Updated on every measure pass, so it reads 0 until the first one.
		txtHeight = getMeasuredHeight();
	}

	public float getTxtHeight() {
		return txtHeight;
	}

	/**
	 * The view must be attached, and getParent() must return a View; otherwise the cast or the
	 * call throws.
	 */
	public int getParentPaddingTop() {
		return ((View) getParent()).getPaddingTop();
	}

	public int getParentPaddingBotton() {
		return ((View) getParent()).getPaddingBottom();
	}

}
