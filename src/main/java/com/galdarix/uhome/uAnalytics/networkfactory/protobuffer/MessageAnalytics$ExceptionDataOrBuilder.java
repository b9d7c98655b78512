package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.fl;
import com.galdarix.uhome.a.h;

public interface MessageAnalytics$ExceptionDataOrBuilder extends fl {
    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    String getErrorinfo();

    h getErrorinfoBytes();

    String getErrortype();

    h getErrortypeBytes();

    String getNet();

    h getNetBytes();

    String getTime();

    h getTimeBytes();

    String getUsdkversion();

    h getUsdkversionBytes();

    boolean hasCommon();

    boolean hasErrorinfo();

    boolean hasErrortype();

    boolean hasNet();

    boolean hasTime();

    boolean hasUsdkversion();
}
