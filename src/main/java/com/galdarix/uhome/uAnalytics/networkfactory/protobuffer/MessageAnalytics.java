package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.cy;
import com.galdarix.uhome.a.dj;
import com.galdarix.uhome.a.ei;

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
}
