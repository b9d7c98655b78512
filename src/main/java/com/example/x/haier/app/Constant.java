/*
 * Collects string constants shared across the app: request parameter values, server base addresses
 * and the endpoint addresses built from them, preference key names, and operation names for shop
 * calls. The derived addresses are concatenated once during class initialization, so they depend
 * on the base fields being declared above them.
 */
package com.example.x.haier.app;

public class Constant {
    /**
     * Fixed parameter strings for the home-screen choices; as final compile-time constants they
     * are inlined into callers, so changing one means recompiling every user.
     */
    public static final String API_HOME_CHOOSE_PARAM_ANZHUANG = "anzhuang";
    public static final String API_HOME_CHOOSE_PARAM_WEIXIU = "weixiu";
    public static final String API_HOME_CHOOSE_PARAM_YANBAO = "yanbao";
    public static final String API_HOME_CHOOSE_PARAM_YIJIUHUANXIN = "yijiuhuanxin";
    public static final String API_HOME_SERVER_TYPE = "serve_type";

    /**
     * The base addresses are non-final, but every derived field below copies their value during
     * class initialization, so assigning a new base at run time leaves all earlier concatenations
     * pointing at the old one.
     */
    public static String HAIER_MAIN_PORT = "https://fwtest2.brandnet.example/svc/";
    public static String TEST_MAIN_PORT = "http://203.0.113.38/svc/";

    /**
     * These initializers read HAIER_MAIN_PORT and TEST_MAIN_PORT, so the base fields must stay
     * declared above them; moved below, Java would concatenate the default null and produce
     * strings starting with null.
     */
    public static String HAIER_MAIN_PORT_BANNER = HAIER_MAIN_PORT + "portal/homepage/get_pictures";
    public static String TEST_MAIN_PORT_BANNER = TEST_MAIN_PORT + "portal/homepage/get_pictures";

    /**
     * Main_Shop is a full literal rather than a concatenation, so it does not follow changes to
     * HAIER_MAIN_PORT.
     */
    public static String Main_Shop = "http://fwtest2.brandnet.example/svc/portal/chaoshi/index?view=app";

    /**
     * The TEST_ and HAIER_ pairs share the same path suffixes and differ only in which base they
     * prepend; nothing here chooses between them.
     */
    public static String TEST_GET_SMS_CODE = TEST_MAIN_PORT + "portal/usercenter/get_sms";
    public static String TEST_SUBIMT_SMS_CODE = TEST_MAIN_PORT + "portal/usercenter/submit_sms";

    public static String HAIER_GET_SMS_CODE = HAIER_MAIN_PORT + "portal/usercenter/get_sms";
    public static String HAIER_SUBIMT_SMS_CODE = HAIER_MAIN_PORT + "portal/usercenter/submit_sms";

    /**
     * Key names for stored user and session values; a stored value is found again only under the
     * identical key string, so renaming one of these strands data saved under the old name.
     */
    public static final String PREFERENCES_PHONE_NUMBER = "phone_number";
    public static final String PREFERENCES_TOKEN = "token";
    public static final String PREFERENCES_USER_ID = "user_id";
    public static final String PREFERENCES_NAME = "name";
    public static final String PREFERENCES_GIVEN_NAME = "given_name";
    public static final String PREFERENCES_USERNAME = "username";
    public static final String PREFERENCES_CUSTOMERUUID = "customerUuid";
    public static final String PREFERENCES_STOREUUID = "storeUuid";
    public static final String PREFERENCES_SESSIONID = "sessionId";
    public static final String PREFERENCES_PHONE = "phone";
    public static final String PREFERENCES_CREATED_AT = "created_at";
    public static final String PREFERENCES_PHONE_NUMBER_VERIFIED = "phone_number_verified";
    public static final String PREFERENCES_UPDATED_AT = "updated_at";
    public static final String PREFERENCES_REFRESH_TOKEN = "refresh_token";
    public static final String PREFERENCES_GUIDE = "_guide";
    public static final String PREFERENCES_ACCESSTOKEN = "access_token";

    /**
     * A second group of fixed storage names; they are final like the keys above and therefore
     * inlined into callers at compile time.
     */
    public static final String SHAREDPREFERENCES_BANNER = "banner_url";
    public static final String SHAREDPREFERENCES_BANNER_KEY = "banner_key";
    public static final String SHAREDPREFERENCES_NAME = "first_share";
    public static final String SHAREDPREFERENCES_SHOP = "shop_share";

    /**
     * Holds a different value from BaseUrl.BASE_URL_SHOP despite the shared name, so the class a
     * caller imports decides which base it uses.
     */
    public static String BASE_URL_SHOP = "https://eco.brand.example/api/app/appCall/";
    public static String SHOP_LOGIN = "ecoToLogin";
    /**
     * Several OPETYPE_ names differ from their values, e.g. OPETYPE_APPLYAFTERSALE holds
     * saveOrderAfter and OPETYPE_SHOPPINGCAR holds getCartByStore, so trace calls by the value
     * string.
     */
    public static String OPETYPE_GETCUSTOMERINFO = "getCustomerInfo";
    public static String OPETYPE_PRODUCTDETAIL = "getProductDetailPage";
    public static String OPETYPE_GETCOMMENTS = "getComments";
    public static String OPETYPE_ADDPRODUCTFAVORITE = "addProductFavorite";
    public static String OPETYPE_DELETEPRODUCTFAVORITE = "deleteProductFavorite";
    public static String OPETYPE_FASTBUY = "fastbuy";
    public static String OPETYPE_SAVEORDERFORFASTBUY = "saveOrderForFastBuy";
    public static String OPETYPE_GETCUSTOMERADDRESS = "getCustomerAddress";
    public static String OPETYPE_DELETECUSTOMERADDRESS = "deleteCustomerAddress";
    public static String OPETYPE_ADDCUSTOMERADDRESS = "addCustomerAddress";
    public static String OPETYPE_MODIFYCUSTOMERADDRESS = "modifyCustomerAddress";
    public static String OPETYPE_GETORDERLISTBYCUSTOMERUUID = "getOrderListByCustomerUuid";
    public static String OPETYPE_CANCELORDER = "cancelOrder";
    public static String OPETYPE_ORDERCONFIRMRECEIVE = "orderConfirmReceive";
    public static String OPETYPE_DELETEORDER = "deleteOrder";
    public static String OPETYPE_LOGISTICSTRACKING = "logisticsTracking";
    public static String OPETYPE_GETALIPAYSIGNWAPORDERINFO = "getAlipaySignWapOrderInfo";
    public static String OPETYPE_GETWEIXINSIGNORDERINFO = "getWeixinSignOrderInfo";
    public static String OPETYPE_KJTHJPAY = "kjthjPay";
    public static String OPETYPE_APPLYAFTERSALE = "saveOrderAfter";
    public static String OPETYPE_APPLYAFTERSALELIST = "getOrderAfterList";
    public static String OPETYPE_APPLYAFTERSALELISTDETAIL = "viewOrderAfter";
    public static String OPETYPE_CANCELAPPLY = "cancelOrderAfter";
    public static String OPETYPE_SHOPPINGCAR = "getCartByStore";
    //推荐品牌首页跳转
    public static String URL_GETBRANDPRODUCTNEW = Constant.HAIER_MAIN_PORT + "portal/app_common/getbrandproductNew";
    //保内服务
    public static String URL_ADDWODATA = Constant.HAIER_MAIN_PORT + "portal/anzhuang/addwodata";
    public static String USER_ISVIP = Constant.HAIER_MAIN_PORT + "portal/anzhuang/isVIP";
    //刷新token
    public static String SERVE_GETTOKEN = Constant.HAIER_MAIN_PORT + "market/index/appRefreshToken";
    public static String SERVE_GETUSERINFO = Constant.HAIER_MAIN_PORT + "portal/anzhuang/getUserInfo";

    //我的设备列表
    public static String SERVE_GETLIST = Constant.HAIER_MAIN_PORT + "market/usercenter/getList";
    //保存设备
    public static String SERVE_SAVEEQUIPMENT = Constant.HAIER_MAIN_PORT + "market/usercenter/saveequipment";
    //单个设备删除
    public static String SERVE_P_LIST_DEL = Constant.HAIER_MAIN_PORT + "market/usercenter/deletequipment";
    public static String SERVE_P_LIST_EXIT = Constant.HAIER_MAIN_PORT + "market/usercenter/updatequipment1";

    //在线服务记录
    public static String SERVE_FWBONLINE = Constant.HAIER_MAIN_PORT + "portal/anzhuang/selectFwbOnline";
    //服务单提交评价
    public static String SERVE_COMMENT = Constant.HAIER_MAIN_PORT + "portal/fuwudan/savepj";
    /**
     * A full literal on its own host rather than a HAIER_MAIN_PORT concatenation, so switching the
     * base does not move this endpoint.
     */
    public static String SERVE_FINDYPDDIMAGE = "http://service.brandnet.example/svc/portal/payment/findYpddImage";
}
