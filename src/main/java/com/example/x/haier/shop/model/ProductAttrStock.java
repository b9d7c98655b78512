/*
 * Stock and price data for one SKU of a product, with its category, brand and spec names.
 * ProductDetailInfo uses it for the default spec and for each sub product of a group.
 */
package com.example.x.haier.shop.model;

import java.io.Serializable;

public class ProductAttrStock implements Serializable {

    public Object productReleName;
    public String skuNo;
    public String delFlag;
    public String specDefault;
    public String oper;
    public Object productName;
    public Object productNo;
    public String specNote;
    public double price;
    public Object productInvestmentName;
    public String skuUuid;
    public int lockStock;
    public String brandName;
    public String categoryTwoName;
    public String categoryThrowName;
    public String productUuid;
    public String categoryName;
    public String categoryOneName;
    public Object productSreName;
    public Object specModel;
    public String attrGroupValue;
    public int stockWarning;
    public String opeTime;
    public String sortName;
    /**
     * stock, lockStock and stockWarning are separate ints that no code here relates, and each is 0
     * when unset.
     */
    public int stock;
    public String sortType;
    public MapConditionBeanX mapCondition;
    public String uuid;

    /**
     * Declares no fields; it is non-static, so it needs an enclosing ProductAttrStock.
     */
    public class MapConditionBeanX implements Serializable {
    }
}
