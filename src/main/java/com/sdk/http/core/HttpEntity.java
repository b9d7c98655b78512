package com.sdk.http.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Base for request bodies. The defaults describe an empty, non-streaming entity with no content
 * stream and no bytes; subclasses override getContent, getContentBytes and writeTo.
 */
public abstract class HttpEntity {

    /**
     * The Content-Type header, populated by setContentType.
     */
    protected String contentType;

    /**
     * The Content-Encoding header, populated by setContentEncoding.
     */
    protected String contentEncoding;

    /**
     * The content length, populated by setContentLength.
     */
    protected int contentLength;

    protected HttpEntity() {
        // prevent direct instantiation
    }
    
    /**
     * Obtains the Content-Type header.
     * @return the Content-Type header for this entity, or
     *         null if the content type is unknown
     */
    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public void setContentEncoding(final String contentEncoding) {
        this.contentEncoding = contentEncoding;
    }

	public String getContentEncoding(){
		return contentEncoding;
	}

    /**
     * Cleans up the content body. This implementation throws an
     * exception if the entity is streaming.
     */
    public void consumeContent() throws IOException, UnsupportedOperationException {
		if (isStreaming()) {
		    throw new UnsupportedOperationException(
	            "streaming entity does not implement consumeContent()");
		}
    }

    public void setContentLength(final int contentLength) {
        this.contentLength = contentLength;
    }

    /**
     * Tells the length of the content, as set by setContentLength.
     * @return the number of bytes of the content
     */
    public long getContentLength() {
        return contentLength;
    }

    /**
     * Returns a stream of the content body. This implementation returns null.
     * 
     * @throws IOException if the stream could not be created
     * @throws IllegalStateException if the content can not be read
     */
	public InputStream getContent() throws IOException, IllegalStateException {
		return null;
	}
    
    /**
     * Writes the entity content out to the output stream.
     * This implementation writes nothing.
     * @param outstream the output stream to write entity content to
     * @throws IOException if an I/O error occurs
     */
    public void writeTo(final OutputStream outstream) throws IOException {
    }
    
    
    
    /**
     * null means no byte form; ParamsRequest.getBody passes this value through unchanged.
     */
    public byte[] getContentBytes() {
    	return null;
    }

    /**
     * Returns <code>true</code> if this entity is streaming.
     * @return  <code>false</code> in this implementation.
     */
    public boolean isStreaming() {
        return false;
    }

   
}
