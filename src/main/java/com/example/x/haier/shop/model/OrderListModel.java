/*
 * One order as shown in a list: ids and times, store and customer, payment and shipping, money
 * totals, state strings, and its product lines in detailList. storeButton and ucenterButton hold
 * one boolean per named button, and orderFrom describes where the order came from. The inner
 * classes are non-static, so each instance is tied to an enclosing OrderListModel, and serializing
 * it also writes that order.
 */
package com.example.x.haier.shop.model;

import java.io.Serializable;
import java.util.List;

public class OrderListModel implements Serializable{

    public String orderGroupUuid;
    public String lastPayTime;
    public String storeName;
    public String opeTime;
    public String orderId;
    public String invitationName;
    public String note;
    public String huoquanUuid;
    public String delayReason;
    public String pickUpTime;
    /**
     * When unset, primitive booleans default to false and numbers to 0, while String and Object
     * fields default to null.
     */
    public boolean edit;
    /**
     * Object-typed fields have no declared shape, so check the runtime type before any cast.
     */
    public Object oasUuid;
    public String cmbOrderId;
    public String productName;
    public String overThh;
    public Object orderMainAddressModel;
    public String orgId;
    public int overdueDay;
    public String cardState;
    public String refoundState;
    public double shopFzPrice;
    public String fzDate;
    public String sendTime;
    public String commentState;
    /**
     * MapConditionBean declares no fields, so this holds either an object with no data or null.
     */
    public MapConditionBean mapCondition;
    public String storeUuid;
    public String advancePay;
    public String huoquanName;
    public int delayDays;
    public String fzNote;
    public int appointCouponAmount;
    public OrderFromBean orderFrom;
    public double storeFzPrice;
    public String isSyncSAP;
    public String uuid;
    public String sortName;
    public String returnMoneyPayType;
    public String sortType;
    public String returnState;
    public String customerName;
    public String customerUuid;
    public String payType;
    /**
     * This is a double here, while CartManagerModel keeps its own totalMoney as a String, so
     * converting between them needs parsing.
     */
    public double totalMoney;
    public String payOrderId;
    public String oper;
    public String productUuid;
    public String presented;
    public Object serviceType;
    public Object orderStamp;
    public String belnr;
    public String delFlag;
    public String orderType;
    public Object serviceStatus;
    public Object serviceStatusName;
    public Object serviceTypeName;
    public String payTime;
    public String orderStatusName;
    public String zhaoshangUuid;
    public String orderTime;
    public String appraiseState;
    public String changeState;
    public String isSync;
    public String receiveTime;
    /**
     * sumFee and postFee are Strings, unlike the double money fields near them. Arithmetic on them
     * needs parsing first and fails on empty or non-numeric text.
     */
    public String sumFee;
    public String payTypeBackCode;
    public double freeMoney;
    public double orderFreeMoney;
    public String payId;
    public StoreButtonBean storeButton;
    public String orderTypeName;
    public String postFee;
    public boolean splitStatus;
    public String state;
    public double payMoney;
    public String stationUuid;
    public String thirdOrderCode;
    public UcenterButtonBean ucenterButton;
    public String accountState;
    /**
     * An int, so it holds whole numbers only; a value such as 12.5 cannot be stored here.
     */
    public int accountBalance;
    public int splitPro;
    public double integralReduceMoney;
    public Object productGiftList;
    public String zhaoshangName;
    /**
     * A wildcard list: elements come out as Object, and nothing but null can be added.
     */
    public List<?> discountModel;
    public Object couponTypeGiftList;
    public String shipType;
    public String shipTypeName;
    public String payTypeId;
    public String payTypeName;
    /**
     * Product lines of this order; null when unset, so check before iterating.
     */
    public List<OrderListBean> detailList;
    public double detailRowspan;
    public double affixation;
    public double productMoney;
    public String showPicState;

    /**
     * Flags read through storeButton; each is false on a new instance until set.
     */
    public class StoreButtonBean implements Serializable {

        public boolean goSendGoodsButton;
        public boolean prepareGoodsButton;
        public boolean getBySelfButtoon;
        public boolean editPriceButton;
        public boolean cancelButton;
        public boolean vilidateButton;
    }

    /**
     * Flags read through ucenterButton, one per named button; any flag left unset stays false.
     */
    public class UcenterButtonBean implements Serializable {

        public boolean changeGoodButton;
        public boolean repairGoodButton;
        public boolean remindSending;
        public boolean backGoodButton;
        public boolean deleteButton;
        public boolean commentButton;
        public boolean buyAgainButton;
        public boolean confirmReceiveButton;
        public boolean cancelButton;
        public boolean refundButton;
        public boolean goPayButton;
        public boolean afterSaleButton;
        public boolean showOrderButton;
        public boolean payLastButton;
    }

    /**
     * Where the order came from: type code with its display name, address and client type.
     */
    public class OrderFromBean implements Serializable{

        public String uuid;
        public String orderMainUuid;
        public String fromType;
        public String fromTypeName;
        public String fromAddress;
        public String clientType;
        public String sortName;
        public String delFlag;
        public String sortType;
        public String oper;
        public String opeTime;
        public MapConditionBeanX mapCondition;


        /**
         * Nested two levels deep, so an instance needs an OrderFromBean, which in turn needs an
         * OrderListModel.
         */
        public class MapConditionBeanX implements Serializable {
        }
    }

    /**
     * Declares no fields, so it carries no data.
     */
    public class MapConditionBean implements Serializable {
    }



}
