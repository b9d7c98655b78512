/*
 * Recycles byte arrays: returned buffers are kept in a size-sorted list for lookup and an
 * insertion-ordered list for eviction, and the pooled bytes are capped at sizeLimit by dropping
 * the oldest first.
 */
package com.sdk.http.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ByteArrayPool {
	
    protected static final Comparator<byte[]> comparator = new Comparator<byte[]>() {
		@Override
		public int compare(byte[] lhs, byte[] rhs) {
			return compareBySize(lhs, rhs);
		}

		public int compareBySize(byte[] lhs, byte[] rhs) {
			return lhs.length - rhs.length;
		}
    };

    private List<byte[]> lruList;
    private List<byte[]> sizeSortedList;
    private int currentSize = 0;

    private final int sizeLimit;
    
    public ByteArrayPool(int sizeLimit) {
        lruList = new LinkedList<byte[]>();
        sizeSortedList = new ArrayList<byte[]>(64);
		this.sizeLimit = sizeLimit;
	}
    
    public synchronized byte[] getBuf(int len) {
        byte[] buf = null;
        for (int i = 0; i < sizeSortedList.size(); i++) {
            buf = sizeSortedList.get(i);
            // The list is sorted ascending, so the first match is the smallest buffer that fits;
            // it may be longer than len.
            if (buf.length >= len) {
                currentSize -= buf.length;
                sizeSortedList.remove(i);
                lruList.remove(buf);
                return buf;
            }
        }
    	return new byte[len];
    }
    
    public synchronized void returnBuf(byte[] buf) {
        // Null and arrays over sizeLimit are dropped, not pooled.
        if (buf == null || buf.length > sizeLimit) {
            return;
        }
        lruList.add(buf);
        int pos = Collections.binarySearch(sizeSortedList, buf, comparator);
        if (pos < 0) {
            pos = -pos - 1;
        }
        sizeSortedList.add(pos, buf);
        currentSize += buf.length;
        trimToSize();
    }

    private synchronized void trimToSize() {
        // Example: limit 4096 holding 1024, then 4096 returned gives 5120, so the oldest entry,
        // the 1024 array, is evicted, leaving 4096.
        while (currentSize > sizeLimit) {
            byte[] buf = lruList.remove(0);
            sizeSortedList.remove(buf);
            currentSize -= buf.length;
        }
    }
}
