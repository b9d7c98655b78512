/*
 * Holder that fastjson builds through the annotated constructor, binding the JSON key
 * "appThirdInfo" to the list. With no setter, the field is fixed once parsing is done.
 */
package com.calbedor.ids.entity;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * @className: ThirdInfoData
 * @description: 查询应用适配三方系统信息的返回内容
 */
public class ThirdInfoData {

    private List<AppThirdInfo> appThirdInfo;

    @JSONCreator
    public ThirdInfoData(@JSONField(name = "appThirdInfo") List<AppThirdInfo> appThirdInfo) {
        super();
        this.appThirdInfo = appThirdInfo;
    }

    public List<AppThirdInfo> getAppThirdInfo() {
        return appThirdInfo;
    }
}
