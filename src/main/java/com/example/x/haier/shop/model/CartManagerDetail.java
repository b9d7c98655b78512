/*
 * One product line of a cart store: price, quantity, warnings, and gift and promotion lists typed
 * with CartManagerModel's inner classes.
 */
package com.example.x.haier.shop.model;

import java.io.Serializable;
import java.util.List;

public class CartManagerDetail implements Serializable{
	public String productUuid;
	public String productName;
	public String productImg;

	public String attrAndValue;

	public String integralWarning;
	public String productWarning;

	public String nowPromotion;
	public double nowPrice;
	public int buyNum;
	public double totalPrice;
	public double marketPrice;
	public double basePrice;
	public String cartManagerUuid;
	/**
	 * These four fields are package-private, unlike the public ones above, so only code in this
	 * package reads them directly.
	 */
	int integral;
	List<String> productGiftIds;
	List<CartManagerModel.ProductMainModel> productGiftList;
	List<CartManagerModel.PromotionInteactiveModel> sutibleList;
}
