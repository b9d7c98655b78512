package com.sdk.http;

/**
 * Outcome passed to deliver; status 0 means the request failed.
 */
public class Response2 {
	
	public String message;
	public final int statusCode;
	
	public Response2(int statusCode) {
		this.statusCode = statusCode;
	}

	/** Returns whether the request was successful or not. */
	public boolean isSuccess() {
		return statusCode >= 100 && statusCode < 300;
	}
	
	@Override
	public String toString() {
		return "["+statusCode+"]"+message;
	}


}
