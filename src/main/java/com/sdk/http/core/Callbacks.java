/*
 * Holds Listener, an empty marker type that Request2 keeps as its listener.
 */
package com.sdk.http.core;

public class Callbacks<T> {

    public interface Listener {
        
    }

	
}
