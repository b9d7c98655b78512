/*
 * Keeps one shared TaskWorker and hands tasks to it.
 */
package com.sdk.module.core.analytics.task;

import com.talmetec.internal.task.Task;
import com.talmetec.internal.task.TaskWorker;

/**
 * The one worker thread that runs the SDK's requests.
 */
public class TaskExecutor extends TaskWorker {

	private static TaskExecutor instance;

	/**
	 * Created on the first call. The method is synchronized, so threads racing on that first call
	 * still get the same instance.
	 */
	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	/**
	 * Passes the task to TaskWorker's submit.
	 */
	public void execute(Task task) {
		submit(task);
	}
}
