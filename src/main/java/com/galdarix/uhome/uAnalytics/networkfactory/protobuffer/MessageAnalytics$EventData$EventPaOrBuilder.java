package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.fl;
import com.galdarix.uhome.a.h;

public interface MessageAnalytics$EventData$EventPaOrBuilder extends fl {
    String getEventKey();

    h getEventKeyBytes();

    String getEventValue();

    h getEventValueBytes();

    boolean hasEventKey();

    boolean hasEventValue();
}
