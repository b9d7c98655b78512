package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.MessageOrBuilder;
import com.galdarix.uhome.a.ByteString;

public interface MessageAnalytics$StartDataOrBuilder extends MessageOrBuilder {
    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    String getNet();

    ByteString getNetBytes();

    String getTime();

    ByteString getTimeBytes();

    boolean hasCommon();

    boolean hasNet();

    boolean hasTime();
}
