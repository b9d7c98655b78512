/*
 * Stateless descriptor whose one method hands out further empty descriptors.
 */
package com.galdarix.uhome.a;

import java.util.Collections;
import java.util.List;

/**
 * A message descriptor. The messages encode themselves without one, so it describes nothing.
 */
public final class Descriptor {

    /**
     * Nested types: every index gives a blank descriptor.
     */
    public List<Descriptor> getNestedTypes() {
        // nCopies gives an immutable view over one shared instance, so the huge size costs no
        // memory.
        return Collections.nCopies(Integer.MAX_VALUE, new Descriptor());
    }
}
