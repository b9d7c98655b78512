package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.fl;
import com.galdarix.uhome.a.h;

public interface MessageAnalytics$CommonDataOrBuilder extends fl {
    String getAdid();

    h getAdidBytes();

    String getAgent();

    h getAgentBytes();

    String getAppkey();

    h getAppkeyBytes();

    String getAppversion();

    h getAppversionBytes();

    String getChannel();

    h getChannelBytes();

    String getClientid();

    h getClientidBytes();

    String getExtendid();

    h getExtendidBytes();

    String getSession();

    h getSessionBytes();

    String getUanalyticsversion();

    h getUanalyticsversionBytes();

    String getUserid();

    h getUseridBytes();

    boolean hasAdid();

    boolean hasAgent();

    boolean hasAppkey();

    boolean hasAppversion();

    boolean hasChannel();

    boolean hasClientid();

    boolean hasExtendid();

    boolean hasSession();

    boolean hasUanalyticsversion();

    boolean hasUserid();
}
