package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.fl;
import com.galdarix.uhome.a.h;

public interface MessageAnalytics$FirstStartDataOrBuilder extends fl {
    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    String getNet();

    h getNetBytes();

    String getOs();

    h getOsBytes();

    String getScreen();

    h getScreenBytes();

    String getScreensize();

    h getScreensizeBytes();

    String getSim();

    h getSimBytes();

    String getTime();

    h getTimeBytes();

    boolean hasCommon();

    boolean hasNet();

    boolean hasOs();

    boolean hasScreen();

    boolean hasScreensize();

    boolean hasSim();

    boolean hasTime();
}
