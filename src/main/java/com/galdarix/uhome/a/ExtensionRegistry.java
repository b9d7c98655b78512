package com.galdarix.uhome.a;

/**
 * Extension registry: no extensions are used.
 */
public final class ExtensionRegistry {
}
