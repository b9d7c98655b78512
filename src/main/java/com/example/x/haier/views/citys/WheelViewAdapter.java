package com.example.x.haier.views.citys;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel view adapter interface.
 * 滚轮视图适配器接口
 */
public interface WheelViewAdapter {

    /**
     * @return 条目数目
     */
    int getItemsCount();

    /**
     * 获取试图列表的内容
     * @param index 要获取条目的位置
     * @param convertView 重用条目视图，如果条目视图被销毁可以为空，
     *   在这种情况下，应该创建新项目
     * @param parent 一个被创建的条目视图，然后被返回
     * @return 这一部分试图指定
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 获取滚轮视图的内容
     * @param convertView 重用条目视图，如果条目视图被销毁可以为空，
     *   在这种情况下，应该创建新项目
     * @param parent 一个被创建的条目视图，然后被返回
     * @return 这一部分试图指定
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册观察函数者
     * @param observer 被注册的观察者
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册观察函数者
     * @param observer 未被注册的观察者
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
