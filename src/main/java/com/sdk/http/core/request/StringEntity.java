/*
 * Holds a request body fixed at construction as bytes in the named charset, and writes those bytes
 * to an output stream.
 */
package com.sdk.http.core.request;

import com.sdk.http.core.HttpEntity;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Text body: the string encoded in the given charset, sent as text/plain.
 */
public class StringEntity extends HttpEntity {

	protected final byte[] content;

	public StringEntity(final String string, String charset) throws UnsupportedEncodingException {
		// An unknown charset name throws here, so no entity is built.
		content = string.getBytes(charset);
		setContentType("text/plain; charset=" + charset);
		setContentLength(content.length);
	}

	@Override
	public byte[] getContentBytes() {
		return content;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		outstream.write(content);
		// Flushes, but does not close, the caller's stream.
		outstream.flush();
	}
}
