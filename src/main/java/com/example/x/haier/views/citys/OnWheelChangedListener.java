package com.example.x.haier.views.citys;

/**
 * 滚轮变更事件监听者的接口
 */
public interface OnWheelChangedListener {

	/**
	 * 滚轮值改变监听器
	 * @param wheel 选定的滚轮
	 * @param oldValue 先前选定的ID
	 * @param newValue 当前选定的ID
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
    
}
