package com.galdarix.uhome.uAnalytics.model;

/**
 * Outcome of one send; success stays false until setSuccess(true) is called.
 */
public class SendResult {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
