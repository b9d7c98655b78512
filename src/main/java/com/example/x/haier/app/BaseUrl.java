/*
 * Two base endpoint strings for shop and ecosystem calls, kept non-final so callers can reassign
 * them.
 */
package com.example.x.haier.app;

public class BaseUrl {

    public static String BASE_URL_SHOP = "http://shop.partner.example/api/app/appCal";
    //生态联盟
    public static String BASE_URL_SHENGTAI = "http://eco.brand.example/api/app/appCall";

}
