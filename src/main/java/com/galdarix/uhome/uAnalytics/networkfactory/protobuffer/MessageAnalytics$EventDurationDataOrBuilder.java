package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.fl;
import com.galdarix.uhome.a.h;

public interface MessageAnalytics$EventDurationDataOrBuilder extends fl {
    MessageAnalytics.CommonData getCommon();

    MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder();

    String getEndtime();

    h getEndtimeBytes();

    String getEventid();

    h getEventidBytes();

    String getLabel();

    h getLabelBytes();

    String getNet();

    h getNetBytes();

    String getStarttime();

    h getStarttimeBytes();

    boolean hasCommon();

    boolean hasEndtime();

    boolean hasEventid();

    boolean hasLabel();

    boolean hasNet();

    boolean hasStarttime();
}
