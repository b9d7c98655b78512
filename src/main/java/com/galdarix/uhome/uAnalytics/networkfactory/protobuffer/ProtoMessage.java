package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.fl;
import com.galdarix.uhome.a.h;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A message of MessageAnalytics as its fields by number (field n at index n - 1): a String, an
 * Integer, a message, or a List of messages for a repeated field. It is written in the protobuf wire
 * format, fields in number order, and read back the same way.
 */
public abstract class ProtoMessage implements fl {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    final Object[] fields;

    ProtoMessage(Object[] fields) {
        this.fields = fields;
    }

    /**
     * Reads an encoded message of count fields; child tells which length-delimited fields are
     * messages.
     */
    ProtoMessage(byte[] data, int count) throws IOException {
        this(new Object[count]);
        CodedInputStream in = CodedInputStream.newInstance(data);
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            int i = WireFormat.getTagFieldNumber(tag) - 1;
            Object value;
            if (WireFormat.getTagWireType(tag) == WireFormat.WIRETYPE_VARINT) {
                value = in.readInt32();
            } else {
                byte[] bytes = in.readByteArray();
                value = child(i + 1, bytes);
                if (value == null) {
                    value = new String(bytes, UTF_8);
                }
            }
            if (fields[i] == null) {
                fields[i] = value;
            } else {
                List list = new ArrayList(list(i + 1));
                list.add(value);
                fields[i] = list;
            }
        }
    }

    /**
     * The message held in field number, read from its bytes; null for a string field.
     */
    ProtoMessage child(int number, byte[] data) throws IOException {
        return null;
    }

    String string(int number) {
        Object value = fields[number - 1];
        return value == null ? "" : (String) value;
    }

    h bytes(int number) {
        return h.a(string(number));
    }

    boolean has(int number) {
        return fields[number - 1] != null;
    }

    <T> T message(int number) {
        return (T) fields[number - 1];
    }

    List list(int number) {
        Object value = fields[number - 1];
        if (value == null) {
            return Collections.emptyList();
        }
        return value instanceof List ? (List) value : Collections.singletonList(value);
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            for (int i = 0; i < fields.length; i++) {
                write(out, i + 1, fields[i]);
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void write(CodedOutputStream out, int number, Object value) throws IOException {
        if (value instanceof String) {
            out.writeString(number, (String) value);
        } else if (value instanceof Integer) {
            out.writeInt32(number, (Integer) value);
        } else if (value instanceof List) {
            for (Object item : (List) value) {
                write(out, number, item);
            }
        } else if (value != null) {
            out.writeByteArray(number, ((ProtoMessage) value).toByteArray());
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i] != null) {
                text.append(i + 1).append(": ").append(fields[i]).append('\n');
            }
        }
        return text.toString();
    }

    abstract static class Builder<B extends Builder<B>> {
        final Object[] fields;

        Builder(int count) {
            fields = new Object[count];
        }

        B set(int number, Object value) {
            fields[number - 1] = value;
            return (B) this;
        }

        B add(int number, Object value) {
            if (fields[number - 1] == null) {
                fields[number - 1] = new ArrayList();
            }
            ((List) fields[number - 1]).add(value);
            return (B) this;
        }
    }
}
