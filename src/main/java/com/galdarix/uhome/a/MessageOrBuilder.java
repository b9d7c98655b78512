package com.galdarix.uhome.a;

/**
 * What every message and its OrBuilder view share.
 */
public interface MessageOrBuilder {
}
