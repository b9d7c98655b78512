/*
 * Immutable record of one timed event; the start and end times are kept as the given strings and
 * are not parsed.
 */
package com.galdarix.uhome.uAnalytics.model;

import android.content.Context;

/**
 * 一次时长事件: label 为事件id, tags 为附加的标签
 */
public class DurationEventInfo {
    private String label;
    private int type;
    private String startTime;
    private String endTime;
    private String tags;

    public DurationEventInfo(String label, int type, String startTime, String endTime, String tags,
                             Context context) {
        // The context is not stored, and nothing is checked, so nulls are kept as given.
        this.label = label;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.tags = tags;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTags() {
        return tags;
    }
}
