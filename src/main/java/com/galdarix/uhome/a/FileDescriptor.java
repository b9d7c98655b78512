/*
 * Holds no state. Building one ignores the serialized data and the dependencies, and every message
 * type it lists is an empty descriptor.
 */
package com.galdarix.uhome.a;

import java.util.List;

/**
 * A file descriptor. The serialized descriptor is not read: the messages encode themselves
 * without it, so it only hands out blank message descriptors.
 */
public final class FileDescriptor {

    public static void internalBuildGeneratedFileFrom(String[] descriptorData, FileDescriptor[] dependencies, InternalDescriptorAssigner assigner) {
        // The assigner is called once, synchronously, with a new empty root, and the registry it
        // returns is not used.
        assigner.assignDescriptors(new FileDescriptor());
    }

    /**
     * Message types: every index gives a blank descriptor.
     */
    public List<Descriptor> getMessageTypes() {
        return new Descriptor().getNestedTypes();
    }
}
