/*
 * One product review, holding the review record in productAppraise, the reviewer's name and level
 * images, the chosen spec, tag lists and attached pictures. The nested classes are non-static, so
 * each instance belongs to an enclosing ProductAppraiseContent.
 */
package com.example.x.haier.shop.model;

import java.io.Serializable;
import java.util.List;

public class ProductAppraiseContent implements Serializable{

    public ProductAppraiseModel productAppraise;
    public String customerImage;
    public String customerLevelImage;
    public String customerLevelName;
    public String specUuid;
    public String customerName;
    /**
     * appTags sits alongside productAppraise.tags and productAppraise.appTag; the three are
     * separate fields, and no code here links them.
     */
    public List<String> appTags;
    public List<String> spec;
    public List<OrderShowPicModel> picList;

    public class ProductAppraiseModel implements Serializable{

        public String hasShowPic;
        public String orderUuid;
        public String productSkuNo;
        public String appTime;
        public String orderDetailUuid;
        public String customerUuid;
        public String productName;
        public String opeTime;
        public String orderId;
        public String productNo;
        public String reviewTime;
        public List<String> tags;
        public String appTag;
        public String productUuid;
        public String customerName;
        /**
         * An int score, 0 when unset.
         */
        public int appScore;
        public String uuid;
        public String sortName;
        public String reviewUserName;
        public String state;
        public String delFlag;
        public String reviewUserUuid;
        public String appContent;
        public Object mapCondition;
        public String sortType;
        public String reviewDesc;
        public String oper;
    }

    /**
     * Wraps only a picture URL; picList holds one of these per entry.
     */
    public class OrderShowPicModel implements  Serializable{

         public String picUrl;

    }
}
