package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.MessageOrBuilder;

import java.util.List;

public interface MessageAnalytics$BatchDataOrBuilder extends MessageOrBuilder {
    MessageAnalytics.BatchData.BatchPa getBatchPa(int i);

    int getBatchPaCount();

    List getBatchPaList();

    MessageAnalytics$BatchData$BatchPaOrBuilder getBatchPaOrBuilder(int i);

    List getBatchPaOrBuilderList();

    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    boolean hasCommon();
}
