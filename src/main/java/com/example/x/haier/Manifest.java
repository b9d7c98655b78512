/*
 * Holds one custom permission name as a constant inside a nested permission class.
 */
package com.example.x.haier;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.example.x.servicehub.permission.JPUSH_MESSAGE";
    }
}
