// Stand-in for org.apache.http.util.ByteArrayBuffer (Android's removed Apache HTTP legacy library): a growable byte buffer.
package org.apache.http.util;

import java.util.Arrays;

public final class ByteArrayBuffer {
    private byte[] buffer;
    private int len;

    public ByteArrayBuffer(int capacity) {
        buffer = new byte[Math.max(capacity, 1)];
    }

    public void append(int b) {
        if (len == buffer.length) buffer = Arrays.copyOf(buffer, buffer.length * 2);
        buffer[len++] = (byte) b;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, len);
    }
}
