/*
 * Holds the four text values of one list row, with plain getters and setters and no checks.
 */
package com.example.x.haier.shop.bean;

public class ShouHouListBodyBean {

    /**
     * 商品名称
     */
    private String pruName;
    /**
     * 图片
     */
    private String pruPic;
    /**
     * 数量
     */
    private String pruNum;

    /**
     * 价格
     */
    private String pruPrice;

    public String getPruName() {
        return pruName;
    }

    public void setPruName(String pruName) {
        this.pruName = pruName;
    }

    public String getPruPic() {
        return pruPic;
    }

    public void setPruPic(String pruPic) {
        this.pruPic = pruPic;
    }

    /**
     * Number and price are Strings, so callers must parse them before arithmetic; null or
     * non-numeric text is stored unchanged.
     */
    public String getPruNum() {
        return pruNum;
    }

    public void setPruNum(String pruNum) {
        this.pruNum = pruNum;
    }

    public String getPruPrice() {
        return pruPrice;
    }

    public void setPruPrice(String pruPrice) {
        this.pruPrice = pruPrice;
    }
}
