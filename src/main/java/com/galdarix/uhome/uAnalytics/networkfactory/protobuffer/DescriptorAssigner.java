package com.galdarix.uhome.uAnalytics.networkfactory.protobuffer;

import com.galdarix.uhome.a.dj;
import com.galdarix.uhome.a.dk;
import com.galdarix.uhome.a.dr;

final class DescriptorAssigner implements dk {
    // Stores the built file descriptor; no extensions are registered.
    @Override
    public dr a(dj root) {
        MessageAnalytics.fileDescriptor = root;
        return null;
    }
}
