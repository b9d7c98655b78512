package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.fl;
import com.galdarix.uhome.a.h;

public interface MessageAnalytics$StartDataOrBuilder extends fl {
    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    String getNet();

    h getNetBytes();

    String getTime();

    h getTimeBytes();

    boolean hasCommon();

    boolean hasNet();

    boolean hasTime();
}
