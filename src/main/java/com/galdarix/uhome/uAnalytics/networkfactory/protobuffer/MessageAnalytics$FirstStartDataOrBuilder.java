package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.MessageOrBuilder;
import com.galdarix.uhome.a.ByteString;

public interface MessageAnalytics$FirstStartDataOrBuilder extends MessageOrBuilder {
    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    String getNet();

    ByteString getNetBytes();

    String getOs();

    ByteString getOsBytes();

    String getScreen();

    ByteString getScreenBytes();

    String getScreensize();

    ByteString getScreensizeBytes();

    String getSim();

    ByteString getSimBytes();

    String getTime();

    ByteString getTimeBytes();

    boolean hasCommon();

    boolean hasNet();

    boolean hasOs();

    boolean hasScreen();

    boolean hasScreensize();

    boolean hasSim();

    boolean hasTime();
}
