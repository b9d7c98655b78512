/*
 * Hands the file descriptor built in the MessageAnalytics static block to that class's static
 * field, where getDescriptor reads it; null is returned as the extension registry.
 */
package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.FileDescriptor;
import com.galdarix.uhome.a.InternalDescriptorAssigner;
import com.galdarix.uhome.a.ExtensionRegistry;

final class DescriptorAssigner implements InternalDescriptorAssigner {
    // Stores the built file descriptor; no extensions are registered.
    @Override
    public ExtensionRegistry assignDescriptors(FileDescriptor root) {
        MessageAnalytics.fileDescriptor = root;
        return null;
    }
}
