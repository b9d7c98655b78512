package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.fl;
import com.galdarix.uhome.a.h;

import java.util.List;

public interface MessageAnalytics$EventDataOrBuilder extends fl {
    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    int getCount();

    String getEid();

    h getEidBytes();

    MessageAnalytics.EventData.EventPa getEventPa(int i);

    int getEventPaCount();

    List getEventPaList();

    MessageAnalytics$EventData$EventPaOrBuilder getEventPaOrBuilder(int i);

    List getEventPaOrBuilderList();

    String getNet();

    h getNetBytes();

    String getTime();

    h getTimeBytes();

    boolean hasCommon();

    boolean hasCount();

    boolean hasEid();

    boolean hasNet();

    boolean hasTime();
}
