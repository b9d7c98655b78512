package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.fl;
import com.galdarix.uhome.a.h;

public interface MessageAnalytics$LocationDataOrBuilder extends fl {
    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    String getLocation();

    h getLocationBytes();

    String getNet();

    h getNetBytes();

    String getSource();

    h getSourceBytes();

    String getTime();

    h getTimeBytes();

    boolean hasCommon();

    boolean hasLocation();

    boolean hasNet();

    boolean hasSource();

    boolean hasTime();
}
