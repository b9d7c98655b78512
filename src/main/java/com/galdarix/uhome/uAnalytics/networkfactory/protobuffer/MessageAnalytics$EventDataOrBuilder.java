package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.MessageOrBuilder;
import com.galdarix.uhome.a.ByteString;

import java.util.List;

public interface MessageAnalytics$EventDataOrBuilder extends MessageOrBuilder {
    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    int getCount();

    String getEid();

    ByteString getEidBytes();

    MessageAnalytics.EventData.EventPa getEventPa(int i);

    int getEventPaCount();

    List getEventPaList();

    MessageAnalytics$EventData$EventPaOrBuilder getEventPaOrBuilder(int i);

    List getEventPaOrBuilderList();

    String getNet();

    ByteString getNetBytes();

    String getTime();

    ByteString getTimeBytes();

    boolean hasCommon();

    boolean hasCount();

    boolean hasEid();

    boolean hasNet();

    boolean hasTime();
}
