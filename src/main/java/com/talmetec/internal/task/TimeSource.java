/*
 * Single-method interface for a long reading from now(); its unit and clock are left to
 * implementers.
 */
package com.talmetec.internal.task;

public interface TimeSource {
  long now();
}
