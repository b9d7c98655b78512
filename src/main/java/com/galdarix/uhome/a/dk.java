package com.galdarix.uhome.a;

/**
 * Receives a file descriptor once it is built.
 */
public interface dk {

    dr a(dj root);
}
