package com.example.x.haier.views.citys;

/**
 * 滚轮适配器接口
 */
public interface WheelAdapter {

    /**
     * @return 条目数
     */
    int getItemsCount();

    /**
     * 根据指定的索引获取项目
     * @param index 项目索引
     * @return 一个字符串，表示一个项目
     */
    String getItem(int index);
    
    /**
     * @return 最长条目长度。
     */
    int getMaximumLength();
}
