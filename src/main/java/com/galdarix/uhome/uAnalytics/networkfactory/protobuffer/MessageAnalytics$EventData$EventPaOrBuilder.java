package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.MessageOrBuilder;
import com.galdarix.uhome.a.ByteString;

public interface MessageAnalytics$EventData$EventPaOrBuilder extends MessageOrBuilder {
    String getEventKey();

    ByteString getEventKeyBytes();

    String getEventValue();

    ByteString getEventValueBytes();

    boolean hasEventKey();

    boolean hasEventValue();
}
