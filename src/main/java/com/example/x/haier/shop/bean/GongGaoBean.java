/*
 * Carries one shop notice, a title and an HTML body, exposed read-only through getters for the
 * notice list.
 */
package com.example.x.haier.shop.bean;

/**
 * 商城公告：getStoreNotice 返回的 store_notice 数组
 */
public class GongGaoBean {

    public static class StoreNoticeBean {
        private String noticeTitle;
        /**
         * 公告内容（html）
         */
        private String noticeDiscription;

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public String getNoticeDiscription() {
            return noticeDiscription;
        }
    }
}
