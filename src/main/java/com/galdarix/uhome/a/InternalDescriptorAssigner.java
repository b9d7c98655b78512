/*
 * Callback that internalBuildGeneratedFileFrom calls once with a new empty root.
 */
package com.galdarix.uhome.a;

/**
 * Receives a file descriptor once it is built.
 */
public interface InternalDescriptorAssigner {

    ExtensionRegistry assignDescriptors(FileDescriptor root);
}
