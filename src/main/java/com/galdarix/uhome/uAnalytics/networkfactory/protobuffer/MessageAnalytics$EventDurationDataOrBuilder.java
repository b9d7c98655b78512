package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.MessageOrBuilder;
import com.galdarix.uhome.a.ByteString;

public interface MessageAnalytics$EventDurationDataOrBuilder extends MessageOrBuilder {
    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    String getEndtime();

    ByteString getEndtimeBytes();

    String getEventid();

    ByteString getEventidBytes();

    String getLabel();

    ByteString getLabelBytes();

    String getNet();

    ByteString getNetBytes();

    String getStarttime();

    ByteString getStarttimeBytes();

    boolean hasCommon();

    boolean hasEndtime();

    boolean hasEventid();

    boolean hasLabel();

    boolean hasNet();

    boolean hasStarttime();
}
