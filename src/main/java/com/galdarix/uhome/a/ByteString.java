/*
 * Wraps the UTF-8 encoding of a string and decodes it back through toText. The private array is
 * never handed out, so the content can't change after creation. A null text throws when getBytes
 * is called.
 */
package com.galdarix.uhome.a;

import com.galdarix.uhome.proto.ByteData;

import java.nio.charset.Charset;

/**
 * An immutable byte string: the UTF-8 bytes of a string field.
 */
public final class ByteString implements ByteData {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFromUtf8(String text) {
        return new ByteString(text.getBytes(UTF_8));
    }

    @Override
    public String toText() {
        return new String(bytes, UTF_8);
    }
}
