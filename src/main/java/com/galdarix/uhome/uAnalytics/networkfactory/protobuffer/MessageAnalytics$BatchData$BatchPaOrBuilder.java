package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.fl;
import com.galdarix.uhome.a.h;

public interface MessageAnalytics$BatchData$BatchPaOrBuilder extends fl {
    String getCmd();

    h getCmdBytes();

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

    h getSessionBytes();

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
