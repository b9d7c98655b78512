package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.MessageOrBuilder;
import com.galdarix.uhome.a.ByteString;

public interface MessageAnalytics$CommonDataOrBuilder extends MessageOrBuilder {
    String getAdid();

    ByteString getAdidBytes();

    String getAgent();

    ByteString getAgentBytes();

    String getAppkey();

    ByteString getAppkeyBytes();

    String getAppversion();

    ByteString getAppversionBytes();

    String getChannel();

    ByteString getChannelBytes();

    String getClientid();

    ByteString getClientidBytes();

    String getExtendid();

    ByteString getExtendidBytes();

    String getSession();

    ByteString getSessionBytes();

    String getUanalyticsversion();

    ByteString getUanalyticsversionBytes();

    String getUserid();

    ByteString getUseridBytes();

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
