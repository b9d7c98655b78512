/*
 * Holds a protobuf message as an array of field values and writes it out in the wire format.
 * Builders fill the array through set and add, then hand it to a subclass, which keeps it as
 * fields. toByteArray walks the array from field 1 upward and calls write for each value. write
 * nests a sub-message by calling that message's own toByteArray, so encoding recurses down the
 * message tree.
 */
package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.MessageOrBuilder;
import com.galdarix.uhome.a.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A message of MessageAnalytics as its fields by number (field n at index n - 1): a String, an
 * Integer, a message, a message's bytes as already encoded, or a List of messages for a repeated
 * field. It is written in the protobuf wire format, fields in number order.
 */
public abstract class ProtoMessage implements MessageOrBuilder {
    /**
     * Index n - 1 holds field n; a null entry means the field is unset, and write and toString
     * skip it.
     */
    final Object[] fields;

    ProtoMessage(Object[] fields) {
        this.fields = fields;
    }

    /**
     * An unset field reads as an empty string, so callers never get null; a value of any other
     * type fails the cast.
     */
    String string(int number) {
        Object value = fields[number - 1];
        return value == null ? "" : (String) value;
    }

    ByteString bytes(int number) {
        return ByteString.copyFromUtf8(string(number));
    }

    /**
     * Because the loop runs by index, the output is always in field-number order, whatever order
     * the builder set the fields in.
     */
    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        try {
            for (int i = 0; i < fields.length; i++) {
                write(out, i + 1, fields[i]);
            }
            // CodedOutputStream buffers its writes, so without this flush the returned array could
            // be empty or cut short.
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * A List writes each item under the same number, one after another, as a repeated field.
     * byte[] is written length-delimited as it stands. Any other non-null value is cast to
     * ProtoMessage and throws ClassCastException if it is not one.
     */
    private static void write(CodedOutputStream out, int number, Object value) throws IOException {
        if (value instanceof String) {
            out.writeString(number, (String) value);
        } else if (value instanceof Integer) {
            out.writeInt32(number, (Integer) value);
        } else if (value instanceof List) {
            for (Object item : (List) value) {
                write(out, number, item);
            }
        } else if (value instanceof byte[]) {
            out.writeByteArray(number, (byte[]) value);
        } else if (value != null) {
            out.writeByteArray(number, ((ProtoMessage) value).toByteArray());
        }
    }

    /**
     * Lists only set fields, one "number: value" per line: fields {"a", null, 5} give "1: a\n3:
     * 5\n".
     */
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

    /**
     * B is the concrete builder type, so chained set and add calls return the subclass.
     */
    abstract static class Builder<B extends Builder<B>> {
        final Object[] fields;

        Builder(int count) {
            fields = new Object[count];
        }

        B set(int number, Object value) {
            // Numbers are 1-based and overwrite any earlier value; a number past count throws
            // ArrayIndexOutOfBoundsException.
            fields[number - 1] = value;
            return (B) this;
        }

        B add(int number, Object value) {
            // The list is created on the first add. A field already given a non-List value by set
            // makes the cast below fail.
            if (fields[number - 1] == null) {
                fields[number - 1] = new ArrayList();
            }
            ((List) fields[number - 1]).add(value);
            return (B) this;
        }
    }
}
