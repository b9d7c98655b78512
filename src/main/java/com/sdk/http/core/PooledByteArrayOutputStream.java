/*
 * A ByteArrayOutputStream whose backing array is taken from and given back to a ByteArrayPool at
 * creation, on growth and on close.
 */
package com.sdk.http.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PooledByteArrayOutputStream extends ByteArrayOutputStream {

	private final ByteArrayPool pool;

	public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
		this.pool = pool;
		// Sizes below 256, zero or negative included, are raised to 256.
		buf = pool.getBuf(Math.max(size, 256));
	}

	@Override
	public void close() throws IOException {
		this.pool.returnBuf(buf);
		buf = null;
		super.close();
	}

	@Override
	public void finalize() {
		this.pool.returnBuf(buf);
	}

	private void ensureCapacity(int i) {
		if (count + i > buf.length) {
			// Grows to twice the needed size, e.g. 256 held plus 100 written asks for 712.
			byte[] newbuf = pool.getBuf((count + i) * 2);
			System.arraycopy(buf, 0, newbuf, 0, count);
			pool.returnBuf(buf);
			buf = newbuf;
		}
	}

	@Override
	public synchronized void write(byte[] buffer, int offset, int len) {
		ensureCapacity(len);
		super.write(buffer, offset, len);
	}

	@Override
	public synchronized void write(int oneByte) {
		ensureCapacity(1);
		super.write(oneByte);
	}
}
