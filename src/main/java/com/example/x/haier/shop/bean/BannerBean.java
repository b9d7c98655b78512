/*
 * Holds one rolling-banner entry, an image url and an action string, which the front page reads
 * through getters.
 */
package com.example.x.haier.shop.bean;

/**
 * 商城首页轮播图：getStoreIndexRollingPicture 返回的 store_ad 数组
 */
public class BannerBean {

    public static class StoreAdBean {
        private String imageUrl;
        /**
         * A JSON object held as a string, e.g. {"actionId":"商品uuid"}.
         */
        private String actionType;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getActionType() {
            return actionType;
        }
    }
}
