/*
 * Holder for one custom event with a raw, untyped attribute map; only the count can change after
 * construction.
 */
package com.galdarix.uhome.uAnalytics.model;

import android.content.Context;

import java.util.Map;

/**
 * 一次自定义事件
 */
public class EventInfo {
    private String eventId;
    private Map attributes;
    private String sessionId;
    private int acc;

    public EventInfo(String eventId, Map attributes, String sessionId, int acc, Context context) {
        // The context is not kept, and acc is stored unchecked: isAccValid passes 0 and fails -1.
        this.eventId = eventId;
        this.attributes = attributes;
        this.sessionId = sessionId;
        this.acc = acc;
    }

    /**
     * 事件次数不能为负
     */
    public boolean isAccValid() {
        return acc >= 0;
    }

    public void setAcc(int acc) {
        this.acc = acc;
    }

    public int getAcc() {
        return acc;
    }

    public String getEventId() {
        return eventId;
    }

    public Map getAttributes() {
        return attributes;
    }

    public String getSessionId() {
        return sessionId;
    }
}
