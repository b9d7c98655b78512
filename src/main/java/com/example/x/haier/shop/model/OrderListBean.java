/*
 * One product line of an order: product and SKU identity, spec, quantity, several price figures
 * and delivery counts. OrderListModel holds a list of these in detailList.
 */
package com.example.x.haier.shop.model;

import java.io.Serializable;

public class OrderListBean implements Serializable {

    public String uuid;
    public String oper;
    public double tempPrice;
    public String detailCommentState;
    public int totalDeliveryCount;
    public String sortType;
    public double detailTotalPrice;
    public String delFlag;
    public int deliveryCount;
    public String groupBuyFlag;
    public double promotionPrice;
    /**
     * Object-typed fields like this one have no declared shape, so code reading them must check
     * the runtime type before casting.
     */
    public Object orderShowModel;
    public String productName;
    public String opeTime;
    public String resourceProductSkuUuid;
    public String sortName;
    public String specUuid;
    public double payMoney;
    public double costPrice;
    public double marketPrice;
    public Object discountModel;
    public String state;
    public String productNo;
    public double basePrice;
    public String productType;
    public double finalPrice;
    public String spec;
    public int buyNum;
    public String orderMainUuid;
    public String productUuid;
    public Object productGroupUuid;
    public String splitRuleUuid;
    public String productMainImageUrl;
    public double freeMoney;
    public String specValue;
    public Object couponTypeGiftList;
    public Object specList;
    public Object suitSubProductUuids;
    public Object productGiftList;
    public Object cprotionList;
    public Object odSubList;
    /**
     * MapConditionBeanXX is a non-static inner class. An instance can only be made through an
     * OrderListBean, and serializing it also writes that enclosing bean.
     */
    public MapConditionBeanXX mapCondition;

    public String showPicState;

    /**
     * Declares no fields, so it carries no data.
     */
    public class MapConditionBeanXX implements Serializable{
    }
}
