package com.example.x.haier.views.citys;

/**
 * 滚轮项目点击监听器接口
 */
public interface OnWheelClickedListener {

    /**
     * 点击条目监听器
     * @param wheel wheel view
     * @param itemIndex 所选项目的索引
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
