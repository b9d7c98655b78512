/*
 * Holds one store product category as a uuid and a display name, read through getters.
 */
package com.example.x.haier.shop.model;

/**
 * 店铺商品分类：getStoreCategory 返回的 categorys 数组
 */
public class CategoryModel {
    private String uuid;
    private String categoryName;

    public String getUuid() {
        return uuid;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
