/*
 * Plain holder for an update-check reply with public mutable fields; success() is true only when
 * status is 1, so the default status 0 of both constructors and of the shared EMPTY instance
 * reports failure.
 */
package com.dorrobex.sdk.analytics;

public class Result {
    public static Result EMPTY = new Result();
    public String time;
    public String version;
    public String updateTip;
    public boolean closed;
    public boolean push;
    public String closeTip;
    public String source;
    public boolean update;
    public int status = 0;
    public int errorCode = 0;
    public boolean hasResult = false;

    public Result() {
    }

    public Result(int status) {
        this.status = status;
    }

    public boolean success() {
        return status == 1;
    }

    public boolean hasResult() {
        return hasResult;
    }
}
