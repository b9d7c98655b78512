/*
 * A SplitTimer that adds only getLabel, which returns the label passed to the constructor or to a
 * later setLabel.
 */
package com.talmetec.internal.task;

class LabeledTimer extends SplitTimer{

  public LabeledTimer(String label) {
    super(label);
  }
  private String label2 = "";

  public String getLabel() {
    return label;
  }
}
