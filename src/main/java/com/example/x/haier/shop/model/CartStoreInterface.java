/*
 * Per-store checkout choices, all kept as strings: note, invoice details, coupon and promotion
 * selections, pay type and affix amount.
 */
package com.example.x.haier.shop.model;

public class CartStoreInterface {
        /**
         * Every field starts non-null: empty strings, except payType "1" and affix "0.0". Reading
         * any field of a new instance therefore never yields null.
         */
        public String storeNote = "";
        public String invoiceCatec = "";
        public String invoiceTypec = "";
        public String invoiceTitlec = "";
        public String invoiceContentc = "";
        public String customerAddInvoiceId = "";
        public String nowCouponId = "";
    public String couponReduce = "";//优惠券优惠金额
    public String storePromotionUuid = "";//促销优惠uuid
    public String reduceMoney = "";//促销减免金额
    public String offlineCouponNo = "";//线下优惠券编号
    public String offlineCouponReduceMoney = "";//线下优惠券减免金额
    public String payType = "1";//支付方式
    public String affix = "0.0";//可用小票金额
}
