/*
 * Describes a family of analytics records: a common block of client fields, first start, start,
 * event duration, event with key-value pairs, exception, location, and a batch that wraps them.
 * The static block builds the file descriptor once, through DescriptorAssigner, then picks each
 * message type by position and pairs it with its field names in a FieldAccessorTable. Each record
 * keeps its values in an Object array that a Builder fills through numbered set and add calls, and
 * build passes a copy of that array to the record's constructor. The OrBuilder interfaces give the
 * read side: String and ByteString getters and a has check per field.
 */
package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.Descriptor;
import com.galdarix.uhome.a.FileDescriptor;
import com.galdarix.uhome.a.FieldAccessorTable;
import com.galdarix.uhome.a.MessageOrBuilder;
import com.galdarix.uhome.a.ByteString;

import java.util.List;

/**
 * Holds only statics and nested types; the first use of a static member here runs the static
 * block, which must finish before any descriptor or table is read.
 */
public final class MessageAnalytics {
    /**
     * Each table pairs a descriptor with the names of its fields in field-number order; the
     * descriptors are final and the tables plain statics, all assigned once in the static block.
     */
    static FieldAccessorTable commonFieldAccessorTable;
    static final Descriptor commonDescriptor;
    static FieldAccessorTable exceptionDataFieldAccessorTable;
    static final Descriptor exceptionDataDescriptor;
    static FieldAccessorTable locationDataFieldAccessorTable;
    static final Descriptor locationDataDescriptor;
    static FieldAccessorTable batchDataFieldAccessorTable;
    static final Descriptor batchDataDescriptor;
    /**
     * Not written by the static block directly: DescriptorAssigner.assignDescriptors writes it
     * while internalBuildGeneratedFileFrom runs, and getDescriptor reads it.
     */
    static FileDescriptor fileDescriptor;
    static final Descriptor firstStartDataDescriptor;
    static FieldAccessorTable firstStartDataFieldAccessorTable;
    static final Descriptor eventDurationDataDescriptor;
    static FieldAccessorTable eventDurationDataFieldAccessorTable;
    static FieldAccessorTable startDataFieldAccessorTable;
    static final Descriptor eventPaDescriptor;
    static FieldAccessorTable eventPaFieldAccessorTable;
    static final Descriptor eventDataDescriptor;
    static FieldAccessorTable eventDataFieldAccessorTable;
    static final Descriptor startDataDescriptor;
    static final Descriptor batchPaDescriptor;
    static FieldAccessorTable batchPaFieldAccessorTable;

    static {
        String[] descriptorData = {"",
                "",
                "",
                ""};
        // Builds the file descriptor; the assigner stores it in fileDescriptor.
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new FileDescriptor[0], new DescriptorAssigner());
        // Every getDescriptor() call below depends on the assigner having stored the descriptor
        // during the build call above; otherwise it returns null and getMessageTypes throws a
        // NullPointerException. Top-level types are taken by index 0 to 7 in the order of the
        // assignments that follow.
        commonDescriptor = getDescriptor().getMessageTypes().get(0);
        // Position in this array is field number minus one: Appkey at position 0 matches
        // setAppkey's set(1, ...), and Uanalyticsversion at position 9 matches set(10, ...).
        commonFieldAccessorTable = new FieldAccessorTable(commonDescriptor, new String[]{"Appkey", "Clientid", "Session", "Userid", "Appversion", "Channel", "Agent", "Extendid", "Adid", "Uanalyticsversion"});
        firstStartDataDescriptor = getDescriptor().getMessageTypes().get(1);
        firstStartDataFieldAccessorTable = new FieldAccessorTable(firstStartDataDescriptor, new String[]{"Common", "", "Screen", "Sim", "Screensize", "Time", "Net"});
        startDataDescriptor = getDescriptor().getMessageTypes().get(2);
        startDataFieldAccessorTable = new FieldAccessorTable(startDataDescriptor, new String[]{"Common", "Time", "Net"});
        eventDurationDataDescriptor = getDescriptor().getMessageTypes().get(3);
        eventDurationDataFieldAccessorTable = new FieldAccessorTable(eventDurationDataDescriptor, new String[]{"Common", "Starttime", "Endtime", "Eventid", "Label", "Net"});
        eventDataDescriptor = getDescriptor().getMessageTypes().get(4);
        eventDataFieldAccessorTable = new FieldAccessorTable(eventDataDescriptor, new String[]{"Common", "", "Time", "Count", "EventPa", "Net"});
        // EventPa is nested, so it comes from eventDataDescriptor's own nested list, not the
        // file's top-level list, and this line has to follow the eventDataDescriptor assignment.
        eventPaDescriptor = eventDataDescriptor.getNestedTypes().get(0);
        eventPaFieldAccessorTable = new FieldAccessorTable(eventPaDescriptor, new String[]{"EventKey", "EventValue"});
        exceptionDataDescriptor = getDescriptor().getMessageTypes().get(5);
        exceptionDataFieldAccessorTable = new FieldAccessorTable(exceptionDataDescriptor, new String[]{"Common", "Errorinfo", "Errortype", "Usdkversion", "Time", "Net"});
        locationDataDescriptor = getDescriptor().getMessageTypes().get(6);
        locationDataFieldAccessorTable = new FieldAccessorTable(locationDataDescriptor, new String[]{"Common", "Location", "Source", "Time", "Net"});
        // Index 7 is the last top-level type; its nested BatchPa is read two lines down in the
        // same way as EventPa.
        batchDataDescriptor = getDescriptor().getMessageTypes().get(7);
        batchDataFieldAccessorTable = new FieldAccessorTable(batchDataDescriptor, new String[]{"Common", "BatchPa"});
        batchPaDescriptor = batchDataDescriptor.getNestedTypes().get(0);
        // These eight names fix BatchPa's layout: Session 1, Cmd 2, then FirstStartData 3 through
        // LocationData 8, the range that setRecord maps command codes onto.
        batchPaFieldAccessorTable = new FieldAccessorTable(batchPaDescriptor, new String[]{"Session", "Cmd", "FirstStartData", "StartData", "EventDurationData", "EventData", "ExceptionData", "LocationData"});
    }

    /**
     * Returns whatever the assigner stored; before the build call in the static block has run it
     * is null.
     */
    public static FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    /**
     * Read-side view of the common block: each text field has a String getter, a ByteString getter
     * for its bytes and a has check.
     */
    public interface CommonDataOrBuilder extends MessageOrBuilder {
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

    /**
     * Common block taken as field 1 by every record type whose builder has setCommon: first start,
     * start, event duration, event, exception, location and batch.
     */
    public static final class CommonData extends ProtoMessage {
        /**
         * Package-private; instances come from Builder.build with a fresh copy of the builder's
         * array.
         */
        CommonData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            /**
             * Ten slots, one for each name in commonFieldAccessorTable.
             */
            Builder() { super(10); }
            /**
             * Setters return the builder that set returns, so calls chain, as in
             * newBuilder().setAppkey(k).setSession(s).build().
             */
            public Builder setAppkey(String value) { return set(1, value); }
            public Builder setClientid(String value) { return set(2, value); }
            public Builder setSession(String value) { return set(3, value); }
            public Builder setUserid(String value) { return set(4, value); }
            public Builder setAppversion(String value) { return set(5, value); }
            public Builder setChannel(String value) { return set(6, value); }
            public Builder setAgent(String value) { return set(7, value); }
            public Builder setUanalyticsversion(String value) { return set(10, value); }
            /**
             * clone gives the message its own array, so later changes to this builder's slots do
             * not reach it, while objects held in the slots are shared.
             */
            public CommonData build() { return new CommonData(fields.clone()); }
        }
    }

    /**
     * Read-side view of a first start record: the common block plus six text fields.
     */
    public interface FirstStartDataOrBuilder extends MessageOrBuilder {
        MessageAnalytics.CommonData getCommon();

        CommonDataOrBuilder getCommonOrBuilder();

        String getNet();

        ByteString getNetBytes();

        String getOs();

        ByteString getOsBytes();

        String getScreen();

        ByteString getScreenBytes();

        String getScreensize();

        ByteString getScreensizeBytes();

        String getSim();

        ByteString getSimBytes();

        String getTime();

        ByteString getTimeBytes();

        boolean hasCommon();

        boolean hasNet();

        boolean hasOs();

        boolean hasScreen();

        boolean hasScreensize();

        boolean hasSim();

        boolean hasTime();
    }

    /**
     * Common block at field 1 and six text fields at 2 to 7; its builder's seven slots match the
     * seven names in firstStartDataFieldAccessorTable.
     */
    public static final class FirstStartData extends ProtoMessage {
        FirstStartData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }
        /**
         * Reads slot 4, the one setSim writes, in its ByteString form through bytes.
         */
        public ByteString getSimBytes() { return bytes(4); }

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

    /**
     * Read-side view of a start record: common block, time and net.
     */
    public interface StartDataOrBuilder extends MessageOrBuilder {
        MessageAnalytics.CommonData getCommon();

        CommonDataOrBuilder getCommonOrBuilder();

        String getNet();

        ByteString getNetBytes();

        String getTime();

        ByteString getTimeBytes();

        boolean hasCommon();

        boolean hasNet();

        boolean hasTime();
    }

    /**
     * Three slots: common block, time and net, in the same order as startDataFieldAccessorTable.
     */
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

    /**
     * Read-side view of a duration record; start and end times are text fields, not numbers.
     */
    public interface EventDurationDataOrBuilder extends MessageOrBuilder {
        MessageAnalytics.CommonData getCommon();

        CommonDataOrBuilder getCommonOrBuilder();

        String getEndtime();

        ByteString getEndtimeBytes();

        String getEventid();

        ByteString getEventidBytes();

        String getLabel();

        ByteString getLabelBytes();

        String getNet();

        ByteString getNetBytes();

        String getStarttime();

        ByteString getStarttimeBytes();

        boolean hasCommon();

        boolean hasEndtime();

        boolean hasEventid();

        boolean hasLabel();

        boolean hasNet();

        boolean hasStarttime();
    }

    /**
     * Start and end times are kept as the strings given to setStarttime and setEndtime; no
     * duration is worked out here.
     */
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

    /**
     * Read-side view of an event record: count is its only int field, and EventPa entries form a
     * repeated field read by index, as a count or as a list.
     */
    public interface EventDataOrBuilder extends MessageOrBuilder {
        MessageAnalytics.CommonData getCommon();

        CommonDataOrBuilder getCommonOrBuilder();

        int getCount();

        String getEid();

        ByteString getEidBytes();

        MessageAnalytics.EventData.EventPa getEventPa(int i);

        int getEventPaCount();

        List getEventPaList();

        EventData.EventPaOrBuilder getEventPaOrBuilder(int i);

        List getEventPaOrBuilderList();

        String getNet();

        ByteString getNetBytes();

        String getTime();

        ByteString getTimeBytes();

        boolean hasCommon();

        boolean hasCount();

        boolean hasEid();

        boolean hasNet();

        boolean hasTime();
    }

    /**
     * Event record with six slots; slot 5 is the repeated EventPa field.
     */
    public static final class EventData extends ProtoMessage {
        EventData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            Builder() { super(6); }
            public Builder setCommon(CommonData value) { return set(1, value); }
            public Builder setEid(String value) { return set(2, value); }
            public Builder setTime(String value) { return set(3, value); }
            /**
             * Count goes into the Object array at slot 4 like the text fields, matching Count at
             * position 3 of eventDataFieldAccessorTable.
             */
            public Builder setCount(int value) { return set(4, value); }
            /**
             * add, not set: slot 5 is a repeated field held as a List;
             * BatchData.Builder.getBatchPaCount shows such a slot stays null until the first add.
             */
            public Builder addEventPa(EventPa value) { return add(5, value); }
            public Builder setNet(String value) { return set(6, value); }
            /**
             * Only the array is new; the EventPa list object in slot 5 is shared with the builder.
             */
            public EventData build() { return new EventData(fields.clone()); }
        }

        /**
         * Read-side view of one key-value pair.
         */
        public interface EventPaOrBuilder extends MessageOrBuilder {
            String getEventKey();

            ByteString getEventKeyBytes();

            String getEventValue();

            ByteString getEventValueBytes();

            boolean hasEventKey();

            boolean hasEventValue();
        }

        /**
         * Key-value pair nested in EventData, with the key at field 1 and the value at field 2.
         */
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

    /**
     * Read-side view of an exception record: error info, error type, Usdkversion, time and net as
     * text.
     */
    public interface ExceptionDataOrBuilder extends MessageOrBuilder {
        MessageAnalytics.CommonData getCommon();

        CommonDataOrBuilder getCommonOrBuilder();

        String getErrorinfo();

        ByteString getErrorinfoBytes();

        String getErrortype();

        ByteString getErrortypeBytes();

        String getNet();

        ByteString getNetBytes();

        String getTime();

        ByteString getTimeBytes();

        String getUsdkversion();

        ByteString getUsdkversionBytes();

        boolean hasCommon();

        boolean hasErrorinfo();

        boolean hasErrortype();

        boolean hasNet();

        boolean hasTime();

        boolean hasUsdkversion();
    }

    /**
     * Six slots; Usdkversion sits at field 4, between Errortype and Time, in both the setters and
     * exceptionDataFieldAccessorTable.
     */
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

    /**
     * Read-side view of a location record; location and source are both text.
     */
    public interface LocationDataOrBuilder extends MessageOrBuilder {
        MessageAnalytics.CommonData getCommon();

        CommonDataOrBuilder getCommonOrBuilder();

        String getLocation();

        ByteString getLocationBytes();

        String getNet();

        ByteString getNetBytes();

        String getSource();

        ByteString getSourceBytes();

        String getTime();

        ByteString getTimeBytes();

        boolean hasCommon();

        boolean hasLocation();

        boolean hasNet();

        boolean hasSource();

        boolean hasTime();
    }

    /**
     * Five slots: common block, location, source, time and net, matching
     * locationDataFieldAccessorTable.
     */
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

    /**
     * Read-side view of a batch: one common block and a repeated list of BatchPa entries.
     */
    public interface BatchDataOrBuilder extends MessageOrBuilder {
        MessageAnalytics.BatchData.BatchPa getBatchPa(int i);

        int getBatchPaCount();

        List getBatchPaList();

        BatchData.BatchPaOrBuilder getBatchPaOrBuilder(int i);

        List getBatchPaOrBuilderList();

        MessageAnalytics.CommonData getCommon();

        CommonDataOrBuilder getCommonOrBuilder();

        boolean hasCommon();
    }

    /**
     * Outer envelope: a single common block for the whole batch at field 1 and any number of
     * BatchPa entries at field 2.
     */
    public static final class BatchData extends ProtoMessage {
        BatchData(Object[] fields) { super(fields); }
        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder extends ProtoMessage.Builder<Builder> {
            Builder() { super(2); }
            public Builder setCommon(CommonData value) { return set(1, value); }
            public Builder addBatchPa(BatchPa value) { return add(2, value); }
            /**
             * Counts entries without building: fields[1] holds the list for field 2, so a null
             * slot, meaning addBatchPa was never called, gives 0, and a list holding three entries
             * gives 3.
             */
            public int getBatchPaCount() { return fields[1] == null ? 0 : ((List) fields[1]).size(); }
            /**
             * The built batch gets a new array but the same BatchPa list object as the builder.
             */
            public BatchData build() { return new BatchData(fields.clone()); }
        }

        /**
         * Read-side view of one batch entry: session and cmd as text, and a getter and has check
         * for each of the six record types.
         */
        public interface BatchPaOrBuilder extends MessageOrBuilder {
            String getCmd();

            ByteString getCmdBytes();

            MessageAnalytics.EventData getEventData();

            EventDataOrBuilder getEventDataOrBuilder();

            MessageAnalytics.EventDurationData getEventDurationData();

            EventDurationDataOrBuilder getEventDurationDataOrBuilder();

            MessageAnalytics.ExceptionData getExceptionData();

            ExceptionDataOrBuilder getExceptionDataOrBuilder();

            MessageAnalytics.FirstStartData getFirstStartData();

            FirstStartDataOrBuilder getFirstStartDataOrBuilder();

            MessageAnalytics.LocationData getLocationData();

            LocationDataOrBuilder getLocationDataOrBuilder();

            String getSession();

            ByteString getSessionBytes();

            MessageAnalytics.StartData getStartData();

            StartDataOrBuilder getStartDataOrBuilder();

            boolean hasCmd();

            boolean hasEventData();

            boolean hasEventDurationData();

            boolean hasExceptionData();

            boolean hasFirstStartData();

            boolean hasLocationData();

            boolean hasSession();

            boolean hasStartData();
        }

        /**
         * One batch entry: session, command and a slot for each of six record types.
         */
        public static final class BatchPa extends ProtoMessage {
            BatchPa(Object[] fields) { super(fields); }
            public static Builder newBuilder() { return new Builder(); }

            public static final class Builder extends ProtoMessage.Builder<Builder> {
                /**
                 * Eight slots: Session 1, Cmd 2, record slots 3 to 8.
                 */
                Builder() { super(8); }
                public Builder setSession(String value) { return set(1, value); }
                public Builder setCmd(String value) { return set(2, value); }
                /**
                 * A cached record of type (cmd) 1001 to 1006, as its bytes, into its field, 3 to 8 in the
                 * same order.
                 */
                public Builder setRecord(int cmd, byte[] data) {
                    // Example: cmd 1003 gives 1003 - 998 = 5, the EventDurationData slot in
                    // batchPaFieldAccessorTable; the raw byte array is handed to set unchanged,
                    // and no range check is made here, so a cmd outside 1001 to 1006 gives a field
                    // number outside 3 to 8.
                    return set(cmd - 998, data);
                }
                /**
                 * As in the other builders, a fresh copy of the eight-slot array goes to the new
                 * entry.
                 */
                public BatchPa build() { return new BatchPa(fields.clone()); }
            }
        }
    }
}
