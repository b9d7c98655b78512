package com.galdarix.uhome.a;

import java.util.List;

/**
 * A file descriptor. The serialized descriptor is not read: the messages encode themselves
 * without it, so it only hands out blank message descriptors.
 */
public final class dj {

    public static void a(String[] descriptorData, dj[] dependencies, dk assigner) {
        assigner.a(new dj());
    }

    /**
     * Message types: every index gives a blank descriptor.
     */
    public List<cy> d() {
        return new cy().g();
    }
}
