package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.cy;
import com.galdarix.uhome.a.dj;
import com.galdarix.uhome.a.ei;
import com.galdarix.uhome.a.h;

import java.io.IOException;
import java.util.List;

public final class MessageAnalytics {
    static ei commonFieldAccessorTable;
    static final cy commonDescriptor;
    static ei exceptionDataFieldAccessorTable;
    static final cy exceptionDataDescriptor;
    static ei locationDataFieldAccessorTable;
    static final cy locationDataDescriptor;
    static ei batchDataFieldAccessorTable;
    static final cy batchDataDescriptor;
    static dj fileDescriptor;
    static final cy firstStartDataDescriptor;
    static ei firstStartDataFieldAccessorTable;
    static final cy eventDurationDataDescriptor;
    static ei eventDurationDataFieldAccessorTable;
    static ei startDataFieldAccessorTable;
    static final cy eventPaDescriptor;
    static ei eventPaFieldAccessorTable;
    static final cy eventDataDescriptor;
    static ei eventDataFieldAccessorTable;
    static final cy startDataDescriptor;
    static final cy batchPaDescriptor;
    static ei batchPaFieldAccessorTable;

    static {
        String[] descriptorData = {"",
                "",
                "",
                ""};
        // Builds the file descriptor; the assigner stores it in fileDescriptor.
        DescriptorAssigner descriptorAssigner = new DescriptorAssigner();
        dj.a(descriptorData, new dj[0], descriptorAssigner);
        commonDescriptor = (cy) getDescriptor().d().get(0);
        commonFieldAccessorTable = new ei(commonDescriptor, new String[]{"Appkey", "Clientid", "Session", "Userid", "Appversion", "Channel", "Agent", "Extendid", "Adid", "Uanalyticsversion"});
        firstStartDataDescriptor = (cy) getDescriptor().d().get(1);
        firstStartDataFieldAccessorTable = new ei(firstStartDataDescriptor, new String[]{"Common", "", "Screen", "Sim", "Screensize", "Time", "Net"});
        startDataDescriptor = (cy) getDescriptor().d().get(2);
        startDataFieldAccessorTable = new ei(startDataDescriptor, new String[]{"Common", "Time", "Net"});
        eventDurationDataDescriptor = (cy) getDescriptor().d().get(3);
        eventDurationDataFieldAccessorTable = new ei(eventDurationDataDescriptor, new String[]{"Common", "Starttime", "Endtime", "Eventid", "Label", "Net"});
        eventDataDescriptor = (cy) getDescriptor().d().get(4);
        eventDataFieldAccessorTable = new ei(eventDataDescriptor, new String[]{"Common", "", "Time", "Count", "EventPa", "Net"});
        eventPaDescriptor = (cy) eventDataDescriptor.g().get(0);
        eventPaFieldAccessorTable = new ei(eventPaDescriptor, new String[]{"EventKey", "EventValue"});
        exceptionDataDescriptor = (cy) getDescriptor().d().get(5);
        exceptionDataFieldAccessorTable = new ei(exceptionDataDescriptor, new String[]{"Common", "Errorinfo", "Errortype", "Usdkversion", "Time", "Net"});
        locationDataDescriptor = (cy) getDescriptor().d().get(6);
        locationDataFieldAccessorTable = new ei(locationDataDescriptor, new String[]{"Common", "Location", "Source", "Time", "Net"});
        batchDataDescriptor = (cy) getDescriptor().d().get(7);
        batchDataFieldAccessorTable = new ei(batchDataDescriptor, new String[]{"Common", "BatchPa"});
        batchPaDescriptor = (cy) batchDataDescriptor.g().get(0);
        batchPaFieldAccessorTable = new ei(batchPaDescriptor, new String[]{"Session", "Cmd", "FirstStartData", "StartData", "EventDurationData", "EventData", "ExceptionData", "LocationData"});
    }

    public static dj getDescriptor() {
        return fileDescriptor;
    }

    public static final class CommonData extends ProtoMessage
            implements MessageAnalytics$CommonDataOrBuilder {
        CommonData(Object[] fields) { super(fields); }
        CommonData(byte[] data) throws IOException { super(data, 10); }
        public static Builder newBuilder() { return new Builder(); }
        public String getAppkey() { return string(1); }
        public h getAppkeyBytes() { return bytes(1); }
        public boolean hasAppkey() { return has(1); }
        public String getClientid() { return string(2); }
        public h getClientidBytes() { return bytes(2); }
        public boolean hasClientid() { return has(2); }
        public String getSession() { return string(3); }
        public h getSessionBytes() { return bytes(3); }
        public boolean hasSession() { return has(3); }
        public String getUserid() { return string(4); }
        public h getUseridBytes() { return bytes(4); }
        public boolean hasUserid() { return has(4); }
        public String getAppversion() { return string(5); }
        public h getAppversionBytes() { return bytes(5); }
        public boolean hasAppversion() { return has(5); }
        public String getChannel() { return string(6); }
        public h getChannelBytes() { return bytes(6); }
        public boolean hasChannel() { return has(6); }
        public String getAgent() { return string(7); }
        public h getAgentBytes() { return bytes(7); }
        public boolean hasAgent() { return has(7); }
        public String getExtendid() { return string(8); }
        public h getExtendidBytes() { return bytes(8); }
        public boolean hasExtendid() { return has(8); }
        public String getAdid() { return string(9); }
        public h getAdidBytes() { return bytes(9); }
        public boolean hasAdid() { return has(9); }
        public String getUanalyticsversion() { return string(10); }
        public h getUanalyticsversionBytes() { return bytes(10); }
        public boolean hasUanalyticsversion() { return has(10); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            Builder() { super(10); }
            public Builder setAppkey(String value) { return set(1, value); }
            public Builder setClientid(String value) { return set(2, value); }
            public Builder setSession(String value) { return set(3, value); }
            public Builder setUserid(String value) { return set(4, value); }
            public Builder setAppversion(String value) { return set(5, value); }
            public Builder setChannel(String value) { return set(6, value); }
            public Builder setAgent(String value) { return set(7, value); }
            public Builder setUanalyticsversion(String value) { return set(10, value); }
            public CommonData build() { return new CommonData(fields.clone()); }
        }
    }

    public static final class FirstStartData extends ProtoMessage
            implements MessageAnalytics$FirstStartDataOrBuilder {
        FirstStartData(Object[] fields) { super(fields); }
        FirstStartData(byte[] data) throws IOException { super(data, 7); }
        ProtoMessage child(int number, byte[] data) throws IOException {
            return number == 1 ? new CommonData(data) : null;
        }
        public static Builder newBuilder() { return new Builder(); }
        public CommonData getCommon() { return message(1); }
        public MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
        public boolean hasCommon() { return has(1); }
        public String getOs() { return string(2); }
        public h getOsBytes() { return bytes(2); }
        public boolean hasOs() { return has(2); }
        public String getScreen() { return string(3); }
        public h getScreenBytes() { return bytes(3); }
        public boolean hasScreen() { return has(3); }
        public String getSim() { return string(4); }
        public h getSimBytes() { return bytes(4); }
        public boolean hasSim() { return has(4); }
        public String getScreensize() { return string(5); }
        public h getScreensizeBytes() { return bytes(5); }
        public boolean hasScreensize() { return has(5); }
        public String getTime() { return string(6); }
        public h getTimeBytes() { return bytes(6); }
        public boolean hasTime() { return has(6); }
        public String getNet() { return string(7); }
        public h getNetBytes() { return bytes(7); }
        public boolean hasNet() { return has(7); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            Builder() { super(7); }
            public Builder setCommon(CommonData value) { return set(1, value); }
            public Builder setOs(String value) { return set(2, value); }
            public Builder setScreen(String value) { return set(3, value); }
            public Builder setSim(String value) { return set(4, value); }
            public Builder setScreensize(String value) { return set(5, value); }
            public Builder setTime(String value) { return set(6, value); }
            public Builder setNet(String value) { return set(7, value); }
            public FirstStartData build() { return new FirstStartData(fields.clone()); }
        }
    }

    public static final class StartData extends ProtoMessage implements MessageAnalytics$StartDataOrBuilder {
        StartData(Object[] fields) { super(fields); }
        StartData(byte[] data) throws IOException { super(data, 3); }
        ProtoMessage child(int number, byte[] data) throws IOException {
            return number == 1 ? new CommonData(data) : null;
        }
        public static Builder newBuilder() { return new Builder(); }
        public CommonData getCommon() { return message(1); }
        public MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
        public boolean hasCommon() { return has(1); }
        public String getTime() { return string(2); }
        public h getTimeBytes() { return bytes(2); }
        public boolean hasTime() { return has(2); }
        public String getNet() { return string(3); }
        public h getNetBytes() { return bytes(3); }
        public boolean hasNet() { return has(3); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            Builder() { super(3); }
            public Builder setCommon(CommonData value) { return set(1, value); }
            public Builder setTime(String value) { return set(2, value); }
            public Builder setNet(String value) { return set(3, value); }
            public StartData build() { return new StartData(fields.clone()); }
        }
    }

    public static final class EventDurationData extends ProtoMessage
            implements MessageAnalytics$EventDurationDataOrBuilder {
        EventDurationData(Object[] fields) { super(fields); }
        EventDurationData(byte[] data) throws IOException { super(data, 6); }
        ProtoMessage child(int number, byte[] data) throws IOException {
            return number == 1 ? new CommonData(data) : null;
        }
        public static Builder newBuilder() { return new Builder(); }
        public CommonData getCommon() { return message(1); }
        public MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
        public boolean hasCommon() { return has(1); }
        public String getStarttime() { return string(2); }
        public h getStarttimeBytes() { return bytes(2); }
        public boolean hasStarttime() { return has(2); }
        public String getEndtime() { return string(3); }
        public h getEndtimeBytes() { return bytes(3); }
        public boolean hasEndtime() { return has(3); }
        public String getEventid() { return string(4); }
        public h getEventidBytes() { return bytes(4); }
        public boolean hasEventid() { return has(4); }
        public String getLabel() { return string(5); }
        public h getLabelBytes() { return bytes(5); }
        public boolean hasLabel() { return has(5); }
        public String getNet() { return string(6); }
        public h getNetBytes() { return bytes(6); }
        public boolean hasNet() { return has(6); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            Builder() { super(6); }
            public Builder setCommon(CommonData value) { return set(1, value); }
            public Builder setStarttime(String value) { return set(2, value); }
            public Builder setEndtime(String value) { return set(3, value); }
            public Builder setEventid(String value) { return set(4, value); }
            public Builder setLabel(String value) { return set(5, value); }
            public Builder setNet(String value) { return set(6, value); }
            public EventDurationData build() { return new EventDurationData(fields.clone()); }
        }
    }

    public static final class EventData extends ProtoMessage implements MessageAnalytics$EventDataOrBuilder {
        EventData(Object[] fields) { super(fields); }
        EventData(byte[] data) throws IOException { super(data, 6); }
        ProtoMessage child(int number, byte[] data) throws IOException {
            return number == 1 ? new CommonData(data) : number == 5 ? new EventPa(data) : null;
        }
        public static Builder newBuilder() { return new Builder(); }
        public CommonData getCommon() { return message(1); }
        public MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
        public boolean hasCommon() { return has(1); }
        public String getEid() { return string(2); }
        public h getEidBytes() { return bytes(2); }
        public boolean hasEid() { return has(2); }
        public String getTime() { return string(3); }
        public h getTimeBytes() { return bytes(3); }
        public boolean hasTime() { return has(3); }
        public int getCount() { return has(4) ? (Integer) fields[3] : 0; }
        public boolean hasCount() { return has(4); }
        public EventPa getEventPa(int index) { return (EventPa) list(5).get(index); }
        public int getEventPaCount() { return list(5).size(); }
        public List getEventPaList() { return list(5); }
        public MessageAnalytics$EventData$EventPaOrBuilder getEventPaOrBuilder(int index) {
            return getEventPa(index);
        }
        public List getEventPaOrBuilderList() { return list(5); }
        public String getNet() { return string(6); }
        public h getNetBytes() { return bytes(6); }
        public boolean hasNet() { return has(6); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            Builder() { super(6); }
            public Builder setCommon(CommonData value) { return set(1, value); }
            public Builder setEid(String value) { return set(2, value); }
            public Builder setTime(String value) { return set(3, value); }
            public Builder setCount(int value) { return set(4, value); }
            public Builder addEventPa(EventPa value) { return add(5, value); }
            public Builder setNet(String value) { return set(6, value); }
            public EventData build() { return new EventData(fields.clone()); }
        }

        public static final class EventPa extends ProtoMessage
                implements MessageAnalytics$EventData$EventPaOrBuilder {
            EventPa(Object[] fields) { super(fields); }
            EventPa(byte[] data) throws IOException { super(data, 2); }
            public static Builder newBuilder() { return new Builder(); }
            public String getEventKey() { return string(1); }
            public h getEventKeyBytes() { return bytes(1); }
            public boolean hasEventKey() { return has(1); }
            public String getEventValue() { return string(2); }
            public h getEventValueBytes() { return bytes(2); }
            public boolean hasEventValue() { return has(2); }

            public static final class Builder extends ProtoMessage.Builder<Builder> {
                Builder() { super(2); }
                public Builder setEventKey(String value) { return set(1, value); }
                public Builder setEventValue(String value) { return set(2, value); }
                public EventPa build() { return new EventPa(fields.clone()); }
            }
        }
    }

    public static final class ExceptionData extends ProtoMessage
            implements MessageAnalytics$ExceptionDataOrBuilder {
        ExceptionData(Object[] fields) { super(fields); }
        ExceptionData(byte[] data) throws IOException { super(data, 6); }
        ProtoMessage child(int number, byte[] data) throws IOException {
            return number == 1 ? new CommonData(data) : null;
        }
        public static Builder newBuilder() { return new Builder(); }
        public CommonData getCommon() { return message(1); }
        public MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
        public boolean hasCommon() { return has(1); }
        public String getErrorinfo() { return string(2); }
        public h getErrorinfoBytes() { return bytes(2); }
        public boolean hasErrorinfo() { return has(2); }
        public String getErrortype() { return string(3); }
        public h getErrortypeBytes() { return bytes(3); }
        public boolean hasErrortype() { return has(3); }
        public String getUsdkversion() { return string(4); }
        public h getUsdkversionBytes() { return bytes(4); }
        public boolean hasUsdkversion() { return has(4); }
        public String getTime() { return string(5); }
        public h getTimeBytes() { return bytes(5); }
        public boolean hasTime() { return has(5); }
        public String getNet() { return string(6); }
        public h getNetBytes() { return bytes(6); }
        public boolean hasNet() { return has(6); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            Builder() { super(6); }
            public Builder setCommon(CommonData value) { return set(1, value); }
            public Builder setErrorinfo(String value) { return set(2, value); }
            public Builder setErrortype(String value) { return set(3, value); }
            public Builder setUsdkversion(String value) { return set(4, value); }
            public Builder setTime(String value) { return set(5, value); }
            public Builder setNet(String value) { return set(6, value); }
            public ExceptionData build() { return new ExceptionData(fields.clone()); }
        }
    }

    public static final class LocationData extends ProtoMessage
            implements MessageAnalytics$LocationDataOrBuilder {
        LocationData(Object[] fields) { super(fields); }
        LocationData(byte[] data) throws IOException { super(data, 5); }
        ProtoMessage child(int number, byte[] data) throws IOException {
            return number == 1 ? new CommonData(data) : null;
        }
        public static Builder newBuilder() { return new Builder(); }
        public CommonData getCommon() { return message(1); }
        public MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
        public boolean hasCommon() { return has(1); }
        public String getLocation() { return string(2); }
        public h getLocationBytes() { return bytes(2); }
        public boolean hasLocation() { return has(2); }
        public String getSource() { return string(3); }
        public h getSourceBytes() { return bytes(3); }
        public boolean hasSource() { return has(3); }
        public String getTime() { return string(4); }
        public h getTimeBytes() { return bytes(4); }
        public boolean hasTime() { return has(4); }
        public String getNet() { return string(5); }
        public h getNetBytes() { return bytes(5); }
        public boolean hasNet() { return has(5); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            Builder() { super(5); }
            public Builder setCommon(CommonData value) { return set(1, value); }
            public Builder setLocation(String value) { return set(2, value); }
            public Builder setSource(String value) { return set(3, value); }
            public Builder setTime(String value) { return set(4, value); }
            public Builder setNet(String value) { return set(5, value); }
            public LocationData build() { return new LocationData(fields.clone()); }
        }
    }

    public static final class BatchData extends ProtoMessage implements MessageAnalytics$BatchDataOrBuilder {
        BatchData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }
        public CommonData getCommon() { return message(1); }
        public MessageAnalytics$CommonDataOrBuilder getCommonOrBuilder() { return getCommon(); }
        public boolean hasCommon() { return has(1); }
        public BatchPa getBatchPa(int index) { return (BatchPa) list(2).get(index); }
        public int getBatchPaCount() { return list(2).size(); }
        public List getBatchPaList() { return list(2); }
        public MessageAnalytics$BatchData$BatchPaOrBuilder getBatchPaOrBuilder(int index) {
            return getBatchPa(index);
        }
        public List getBatchPaOrBuilderList() { return list(2); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            Builder() { super(2); }
            public Builder setCommon(CommonData value) { return set(1, value); }
            public Builder addBatchPa(BatchPa value) { return add(2, value); }
            public int getBatchPaCount() { return fields[1] == null ? 0 : ((List) fields[1]).size(); }
            public BatchData build() { return new BatchData(fields.clone()); }
        }

        public static final class BatchPa extends ProtoMessage
                implements MessageAnalytics$BatchData$BatchPaOrBuilder {
            BatchPa(Object[] fields) { super(fields); }
            public static Builder newBuilder() { return new Builder(); }
            public String getSession() { return string(1); }
            public h getSessionBytes() { return bytes(1); }
            public boolean hasSession() { return has(1); }
            public String getCmd() { return string(2); }
            public h getCmdBytes() { return bytes(2); }
            public boolean hasCmd() { return has(2); }
            public FirstStartData getFirstStartData() { return message(3); }
            public MessageAnalytics$FirstStartDataOrBuilder getFirstStartDataOrBuilder() {
                return getFirstStartData();
            }
            public boolean hasFirstStartData() { return has(3); }
            public StartData getStartData() { return message(4); }
            public MessageAnalytics$StartDataOrBuilder getStartDataOrBuilder() { return getStartData(); }
            public boolean hasStartData() { return has(4); }
            public EventDurationData getEventDurationData() { return message(5); }
            public MessageAnalytics$EventDurationDataOrBuilder getEventDurationDataOrBuilder() {
                return getEventDurationData();
            }
            public boolean hasEventDurationData() { return has(5); }
            public EventData getEventData() { return message(6); }
            public MessageAnalytics$EventDataOrBuilder getEventDataOrBuilder() { return getEventData(); }
            public boolean hasEventData() { return has(6); }
            public ExceptionData getExceptionData() { return message(7); }
            public MessageAnalytics$ExceptionDataOrBuilder getExceptionDataOrBuilder() {
                return getExceptionData();
            }
            public boolean hasExceptionData() { return has(7); }
            public LocationData getLocationData() { return message(8); }
            public MessageAnalytics$LocationDataOrBuilder getLocationDataOrBuilder() {
                return getLocationData();
            }
            public boolean hasLocationData() { return has(8); }

            /**
             * A cached record of type (cmd) 1001 to 1006 read into its field, 3 to 8 in the same order.
             */
            static ProtoMessage record(int number, byte[] data) throws IOException {
                if (number == 3) return new FirstStartData(data);
                if (number == 4) return new StartData(data);
                if (number == 5) return new EventDurationData(data);
                if (number == 6) return new EventData(data);
                if (number == 7) return new ExceptionData(data);
                if (number == 8) return new LocationData(data);
                return null;
            }

            public static final class Builder extends ProtoMessage.Builder<Builder> {
                Builder() { super(8); }
                public Builder setSession(String value) { return set(1, value); }
                public Builder setCmd(String value) { return set(2, value); }
                public Builder setRecord(int cmd, byte[] data) throws IOException {
                    return set(cmd - 998, record(cmd - 998, data));
                }
                public BatchPa build() { return new BatchPa(fields.clone()); }
            }
        }
    }
}
