/*
 * Declares only a name in this package, with no fields or methods.
 */
package com.example.x.haier.util;

public class CaptureActivityAnyOrientation {
}
