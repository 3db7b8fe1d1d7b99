/*
 * Limits how many downloads run at once by counting live threads in one ThreadGroup. canStart
 * compares its activeCount with the limit, startTask makes a DownloadThread in the group, which
 * marks the task downloading, and cancel stops a running task. DownloadManager checks canStart
 * before each startTask.
 */
package com.tortator.download;

import android.os.Handler;

public class DownloadThreadPool {
	public ThreadGroup group;
	
	private int maxThreads;
	
	public DownloadThreadPool()
	{
		this(5);
	}
	
	public DownloadThreadPool(int maxThreads)
	{
		this.group = new ThreadGroup("TortaTor Downloads");
		this.maxThreads = maxThreads;
	}
	
	public boolean canStart()
	{
		// A thread counts until its run returns, so one that has just posted its end message may
		// still hold a slot.
		return group.activeCount() < maxThreads;
	}
	
	public boolean cancel(DownloadTask task)
	{
		boolean result = false;
		if (task != null && task.isRunning())
		{
			task.stop();
			result = true;
		}
		return result;
	}
	
	public boolean startTask(DownloadTask task, Handler listener)
	{
		boolean result = false;
		if (task != null && canStart() && (task.isPending() || task.isPaused() || task.isFailed()))
		{
			DownloadThread downloadThread = new DownloadThread(task, listener, group);
			downloadThread.start();
			result = true;
		}
		return result;

		
	}
	public void joinAll() {
		// activeCount is an estimate, so threads started after this snapshot are not joined and
		// unused array slots stay null.
		Thread[] threads = new Thread[group.activeCount()];
		group.enumerate(threads);
		for (int i = 0; i < threads.length; i++) {
			if (threads[i] != null) {
				try {
					threads[i].join();
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
