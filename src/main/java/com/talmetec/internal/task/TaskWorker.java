/*
 * A single background thread takes Tasks from an unbounded priority queue and runs them one at a
 * time; submit enqueues a task and starts the thread on first use.
 */
package com.talmetec.internal.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

public class TaskWorker extends Thread {
  private volatile boolean stopped = false;
  private boolean started = false;
  private final BlockingQueue<Task> queue;

  public synchronized void startWorker() {
    // two first submits may both get here; only the first starts the thread
    if (!started) {
      started = true;
      start();
    }
  }

  public TaskWorker() {
    super();
    queue = new PriorityBlockingQueue<>();
  }

  @Override
  public void run() {
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
    setName("##Thread-" + Thread.currentThread().getId() + "####");
    while (true) {
      Task task;
      try {
        task = queue.take();
      } catch (InterruptedException e) {
        // an interrupt only ends the worker once it has been stopped
        if (stopped){
          return;
        }
        continue;
      }
      // Exceptions are caught per task, so one failure calls onError and the loop goes on; Errors
      // are not caught and end the thread.
      try {
        task.run();
      } catch (Exception e) {
        e.printStackTrace();
        task.onError();
      }
    }
  }

  public final void submit(Task action) {

    queue.add(action);
    // Unsynchronized fast path; startWorker rechecks started under the lock, so Thread.start runs
    // once.
    if (!started) {
      startWorker();
    }
  }
}
