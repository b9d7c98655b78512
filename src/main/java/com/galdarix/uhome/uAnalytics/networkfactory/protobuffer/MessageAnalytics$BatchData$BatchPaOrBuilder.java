package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.MessageOrBuilder;
import com.galdarix.uhome.a.ByteString;

public interface MessageAnalytics$BatchData$BatchPaOrBuilder extends MessageOrBuilder {
    String getCmd();

    ByteString getCmdBytes();

    MessageAnalytics.EventData getEventData();

    MessageAnalytics$EventDataOrBuilder getEventDataOrBuilder();

    MessageAnalytics.EventDurationData getEventDurationData();

    MessageAnalytics$EventDurationDataOrBuilder getEventDurationDataOrBuilder();

    MessageAnalytics.ExceptionData getExceptionData();

    MessageAnalytics$ExceptionDataOrBuilder getExceptionDataOrBuilder();

    MessageAnalytics.FirstStartData getFirstStartData();

    MessageAnalytics$FirstStartDataOrBuilder getFirstStartDataOrBuilder();

    MessageAnalytics.LocationData getLocationData();

    MessageAnalytics$LocationDataOrBuilder getLocationDataOrBuilder();

    String getSession();

    ByteString getSessionBytes();

    MessageAnalytics.StartData getStartData();

    MessageAnalytics$StartDataOrBuilder getStartDataOrBuilder();

    boolean hasCmd();

    boolean hasEventData();

    boolean hasEventDurationData();

    boolean hasExceptionData();

    boolean hasFirstStartData();

    boolean hasLocationData();

    boolean hasSession();

    boolean hasStartData();
}
