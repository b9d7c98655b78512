/*
 * Constructing one has no effect: the descriptor and field names are not kept.
 */
package com.galdarix.uhome.a;

/**
 * Field accessor table. The messages read their fields directly, so nothing is kept.
 */
public final class FieldAccessorTable {

    public FieldAccessorTable(Descriptor descriptor, String[] fieldNames) {
    }
}
