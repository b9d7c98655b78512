/*
 * One store's section of the cart, holding store identity, its detail lines, invoice options,
 * coupons, promotions and money totals. The three inner classes type the coupon, promotion and
 * gift lists used here and in CartManagerDetail.
 */
package com.example.x.haier.shop.model;

import java.io.Serializable;
import java.util.List;

public class CartManagerModel implements Serializable{
	public String customerUuid;
	public double affix;
	/**
	 * A boxed Double, so it can hold null, while affix as a primitive starts at 0.0.
	 */
	public Double nowAppointCouponMoney;
	public String reduceMoney;
	public String huoquanUuid;
	public String storeUuid;
	public String storeName;
	public String storeLogo;
	public List<CartManagerDetail> detailModelList;
	public String payType;
	public String totalMoney;
	public String storeNote;
	/**
	 * Each array field is paired with a single String field of the same name ending in c, such as
	 * invoiceCatec.
	 */
	public String[] invoiceCate;
	public String invoiceCatec;
	public String[] invoiceType;
	public String invoiceTypec;
	public String[] invoiceContent;
	public String invoiceContentc;
	public String invoiceTitlec;
	public String nowCouponId;
	public List<CouponDetailsModel> couponList;
	public String couponReduceMoney;
	public String nowPromotion;
	public List<PromotionInteactiveModel> storePromotionsList;
	public List<ProductMainModel> productGiftList;
	public String nowAppointCouponNo;
	/**
	 * Non-static inner classes: each instance needs an enclosing CartManagerModel, which is written
	 * along with it.
	 */
	public class CouponDetailsModel implements Serializable{
		/**
		 * The inner classes' fields are package-private, so only code in this package reads them
		 * directly.
		 */
		String couponTypeUuid;
		String uuid;
		String customerUuid;
		String couponDetailNo;
		String scope;
		String State;
		double money;
		double minConsumeMoney;
		String beginTime;
		String endTime;
		String storeUuid;
	}

	public class PromotionInteactiveModel implements Serializable{
		String promotionUuid;
		String promotionName;
		String promotionType;
		double reduceMoney;
		List<String> promotionTypes;
		List<String> productGiftIds;
	}
	public class ProductMainModel implements Serializable{
		String uuid;
		String productName;
	}

	/**
	 * Although declared after the inner classes, these are still fields of CartManagerModel, not
	 * of ProductMainModel.
	 */
	public String offlinecouponno;
	public String offlineCouponReduceMoney;
}
