/*
 * Implemented by ByteString, whose toText decodes its stored bytes as UTF-8.
 */
package com.galdarix.uhome.proto;

/**
 * Bytes of a message field that can be shown as text.
 */
public interface ByteData {

    String toText();
}
