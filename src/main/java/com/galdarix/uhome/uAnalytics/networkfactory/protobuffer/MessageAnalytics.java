package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.cy;
import com.galdarix.uhome.a.dj;
import com.galdarix.uhome.a.ei;
import com.galdarix.uhome.a.h;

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

    public static final class CommonData extends ProtoMessage {
        CommonData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }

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

    public static final class FirstStartData extends ProtoMessage {
        FirstStartData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }
        public h getSimBytes() { return bytes(4); }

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

    public static final class StartData extends ProtoMessage {
        StartData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            Builder() { super(3); }
            public Builder setCommon(CommonData value) { return set(1, value); }
            public Builder setTime(String value) { return set(2, value); }
            public Builder setNet(String value) { return set(3, value); }
            public StartData build() { return new StartData(fields.clone()); }
        }
    }

    public static final class EventDurationData extends ProtoMessage {
        EventDurationData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }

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

    public static final class EventData extends ProtoMessage {
        EventData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }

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

        public static final class EventPa extends ProtoMessage {
            EventPa(Object[] fields) { super(fields); }
            public static Builder newBuilder() { return new Builder(); }

            public static final class Builder extends ProtoMessage.Builder<Builder> {
                Builder() { super(2); }
                public Builder setEventKey(String value) { return set(1, value); }
                public Builder setEventValue(String value) { return set(2, value); }
                public EventPa build() { return new EventPa(fields.clone()); }
            }
        }
    }

    public static final class ExceptionData extends ProtoMessage {
        ExceptionData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }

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

    public static final class LocationData extends ProtoMessage {
        LocationData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }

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

    public static final class BatchData extends ProtoMessage {
        BatchData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            Builder() { super(2); }
            public Builder setCommon(CommonData value) { return set(1, value); }
            public Builder addBatchPa(BatchPa value) { return add(2, value); }
            public int getBatchPaCount() { return fields[1] == null ? 0 : ((List) fields[1]).size(); }
            public BatchData build() { return new BatchData(fields.clone()); }
        }

        public static final class BatchPa extends ProtoMessage {
            BatchPa(Object[] fields) { super(fields); }
            public static Builder newBuilder() { return new Builder(); }

            public static final class Builder extends ProtoMessage.Builder<Builder> {
                Builder() { super(8); }
                public Builder setSession(String value) { return set(1, value); }
                public Builder setCmd(String value) { return set(2, value); }
                /**
                 * A cached record of type (cmd) 1001 to 1006, as its bytes, into its field, 3 to 8 in the
                 * same order.
                 */
                public Builder setRecord(int cmd, byte[] data) {
                    return set(cmd - 998, data);
                }
                public BatchPa build() { return new BatchPa(fields.clone()); }
            }
        }
    }
}
