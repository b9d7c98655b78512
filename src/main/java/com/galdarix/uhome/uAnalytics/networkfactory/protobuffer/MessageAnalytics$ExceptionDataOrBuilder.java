package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.MessageOrBuilder;
import com.galdarix.uhome.a.ByteString;

public interface MessageAnalytics$ExceptionDataOrBuilder extends MessageOrBuilder {
    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    String getErrorinfo();

    ByteString getErrorinfoBytes();

    String getErrortype();

    ByteString getErrortypeBytes();

    String getNet();

    ByteString getNetBytes();

    String getTime();

    ByteString getTimeBytes();

    String getUsdkversion();

    ByteString getUsdkversionBytes();

    boolean hasCommon();

    boolean hasErrorinfo();

    boolean hasErrortype();

    boolean hasNet();

    boolean hasTime();

    boolean hasUsdkversion();
}
