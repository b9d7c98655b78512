/*
 * Carries one product of the front-page list, with ids, name, picture and two prices, all
 * read-only through getters.
 */
package com.example.x.haier.shop.bean;

/**
 * 商城首页商品列表：storeSearch 返回的 products 数组
 */
public class GoodsListBean {

    public static class ProductsBean {
        private String uuid;
        private String skuNo;
        private String name;
        private String pic;
        /**
         * Both prices are plain doubles with no currency or scale attached; formatting is left to
         * the caller.
         */
        private double shopPrice;
        private double marketPrice;

        public String getUuid() {
            return uuid;
        }

        public String getSkuNo() {
            return skuNo;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public double getShopPrice() {
            return shopPrice;
        }

        public double getMarketPrice() {
            return marketPrice;
        }
    }
}
