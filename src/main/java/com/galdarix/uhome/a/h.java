package com.galdarix.uhome.a;

import com.galdarix.uhome.proto.ByteData;

import java.nio.charset.Charset;

/**
 * An immutable byte string: the UTF-8 bytes of a string field.
 */
public final class h implements ByteData {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final byte[] bytes;

    private h(byte[] bytes) {
        this.bytes = bytes;
    }

    public static h a(String text) {
        return new h(text.getBytes(UTF_8));
    }

    @Override
    public String toText() {
        return new String(bytes, UTF_8);
    }
}
