/*
 * One product's detail data: prices, stock, sales and favorite counts, store data, images, review
 * summary, default SKU, selected attribute values, group bundles, promotions and protections. The
 * nested classes type those lists and all are non-static, so each instance needs its enclosing
 * object; ProductGift and SubProductsBean need two levels. ProductAttrStock and
 * ProductAppraiseContent are reused from the same package.
 */
package com.example.x.haier.shop.model;

import java.io.Serializable;
import java.util.List;

public class ProductDetailInfo implements Serializable{

    public String uuid;
    public int productCount;
    public int storeFavoriteCount;
    public int saleCount;
    public String smallImageUrl;
    public int stock;
    public double vipPrice;
    public String productFavoriteUuid;
    public String productName;
    public int appCount;
    public int goodRate; //好评度：好评占评价数的百分比
    public String centerImageUrl;
    public String bigImageUrl;
    /**
     * vipPrice, shopPrice and marketPrice are separate doubles, and this class does not decide
     * which one is charged.
     */
    public double shopPrice;
    public String promotionName;
    public String startTime;
    public ProductAppraiseContent appraiseInfo;
    public String state;
    public String logUrl;
    public double marketPrice;
    public String skuNo;
    public String delFlag;
    public String storeFavoriteUuid;
    public String productUuid;
    public String storeName;
    public String storeUuid;
    /**
     * hasFavorite and hasStoreFavorite are Strings, not booleans, so a check must compare text,
     * and an unset value is null rather than false.
     */
    public String hasFavorite;
    public String priceType;
    public String nowTime;
    public String protection;
    public String isVipDiscount;
    public String adviceNote;
    public int favoriteCount;
    public String endTime;
    public String hasStoreFavorite;
    public String desc;
    public String saleStatus;
    /**
     * 默认规格信息attrStock
     */
    public ProductAttrStock attrStock;

    public int storeScore; //商家评分
    public List<ChoosedAttributeInValueJson> selectAttrValues;
    /**
     * An array that is null when unset, not an empty list.
     */
    public String[] privilegeTypes;
    //组合商品套餐列表
    public List<ProductGroupApiModel> groupList;
    //商品参与的促销
    public List<PromotionModel> productPromotions;
    /**
     * Plain strings, while productPromotions above holds full PromotionModel objects.
     */
    public List<String> storePromotions;
    //商品保障
    public List<ConsumerProtectionModel> protections;

    //多图片使用的字段
    public List<ProductMainMultiImageModel> productMultiImage;


    /**
     * Three sizes of one image; productMultiImage lists one of these per picture.
     */
    public class ProductMainMultiImageModel implements Serializable{
        public String smallImageUrl;
        public String centerImageUrl;
        public String bigImageUrl;
    }

    public class ConsumerProtectionModel implements Serializable {

        public String iconUrl;
        public String name;
    }

    /**
     * productGift and couponGifts are separate lists, and either may be null.
     */
    public class PromotionModel implements Serializable {
        public String name;
        public String giveType;
        public List<ProductGift> productGift;
        public List<String> couponGifts;

        /**
         * An inner class of PromotionModel, so creating one needs a PromotionModel, which in turn
         * needs a ProductDetailInfo.
         */
        public class ProductGift implements Serializable {
            public String smallImageUrl;
            public String productName;
            public double price;
            public int stock;
            public String canGive;
            public String productUuid;
        }
    }

    public class ProductGroupApiModel implements Serializable {
        public String groupUuid;
        public String groupName;
        public double groupPrice;
        public List<SubProductsBean> subProducts;

        /**
         * Each sub product carries its own ProductAttrStock, the same type as the top-level
         * attrStock.
         */
        public class SubProductsBean implements Serializable {
            public String productUuid;
            public String productName;
            public String centerImage;
            public double shopPrice;
            public ProductAttrStock productAttrStock;
            /**
             * productAttrValue and selectAttrValues are Object here, while the outer
             * selectAttrValues is a typed list, so the same name holds different types.
             */
            public Object productAttrValue;
            public Object selectAttrValues;
            public double marketPrice;
            public int stock;
            public String productState;
            public String skuNo;
            public String productAuditState;
        }
    }

    /**
     * One attribute with its list of values; canColor is a String, so it is compared as text.
     */
    public class ChoosedAttributeInValueJson implements Serializable {
        public String attributeUuid;
        public String attributeName;
        public List<AttributeValue> values;
        public String canColor;
        public class AttributeValue implements Serializable {
            public String value;
            public String valueUuid;
        }
    }
}
