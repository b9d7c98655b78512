package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.MessageOrBuilder;
import com.galdarix.uhome.a.ByteString;

public interface MessageAnalytics$LocationDataOrBuilder extends MessageOrBuilder {
    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    String getLocation();

    ByteString getLocationBytes();

    String getNet();

    ByteString getNetBytes();

    String getSource();

    ByteString getSourceBytes();

    String getTime();

    ByteString getTimeBytes();

    boolean hasCommon();

    boolean hasLocation();

    boolean hasNet();

    boolean hasSource();

    boolean hasTime();
}
