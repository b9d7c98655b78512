package com.tamic.novate;

/**
 * Stand-in for Novate's error type: why a request failed (no answer, or an answer that was not
 * a success), handed to BaseSubscriber.onError.
 */
public class Throwable extends Exception {

    public Throwable(String message, java.lang.Throwable cause) {
        super(message, cause);
    }
}
