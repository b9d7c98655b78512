/*
 * Base for work queued on TaskWorker; compareWith sets the queue order (by default 0, so all tasks
 * rank equal), and onError runs when run throws.
 */
package com.talmetec.internal.task;

public abstract class Task implements Comparable, Runnable{
  @Override
  public int compareTo(Object o) {
    // Casts to Task, so comparing with any other type throws ClassCastException.
    return compareWith((Task)o);
  }

  public int compareWith(Task another) {
    return 0;
  }

  protected void onError() {

  }

}
