/*
 * Mutable holder for one cached record, matching the columns LocalDatabase inserts; all fields
 * start at zero or null.
 */
package com.galdarix.uhome.uAnalytics.database;

/**
 * 发送失败或批量策略下缓存的一条记录
 */
public class CacheRecord {
    private long sessionId;
    private byte[] data;
    private int type;
    private String userIdentifier;

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getInfo() {
        // Requires data to be set, since its length is read. Example output: session:7 type:3
        // size:120 user:null when userIdentifier is null.
        return "session:" + sessionId + " type:" + type + " size:" + data.length + " user:" + userIdentifier;
    }
}
