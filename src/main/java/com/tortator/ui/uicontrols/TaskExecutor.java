/*
 * Single shared instance, created when the class loads, that runs submitted Runnables on a fixed
 * pool of five threads per available processor, so four processors give twenty.
 */
package com.tortator.ui.uicontrols;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor
{
	private TaskExecutor()
	{
		executor =  Executors.newFixedThreadPool( Runtime.getRuntime().availableProcessors()*5);
	}
	public static TaskExecutor getInstance() {
		return instance;
	}
	public void execute( Runnable r)
	{
		executor.submit(r);
	}
	private static TaskExecutor instance = new TaskExecutor();
	private ExecutorService executor;
}
