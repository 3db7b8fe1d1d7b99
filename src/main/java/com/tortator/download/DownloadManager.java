package com.tortator.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tortator.file.AppStorage;
import com.tortator.util.NetworkUtil;

import java.io.File;
import java.util.Vector;

import org.json.JSONObject;

/**
 * Owns the download tasks, keeps them in AppStorage and runs them through DownloadThreadPool.
 * Listeners are told on the main thread.
 */
public class DownloadManager {
	private static DownloadManager instance = null;

	private Context context;
	private AppStorage storage;
	private Vector tasks = new Vector();
	private Vector listeners = new Vector();
	private DownloadThreadPool threads = new DownloadThreadPool();

	// DownloadThread posts what 2 for progress, or the end state 4, 8 or 16
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 2) {
				// a thread has ended: save the state and start the next waiting task
				start();
			}
			fire(msg.what, (DownloadTask) msg.obj);
		}
	};

	private DownloadManager(Context context) {
		this.context = context;
		storage = AppStorage.getInstance(context);
		storage.queryAllTasks(tasks);
		for (int i = 0; i < tasks.size(); i++) {
			DownloadTask task = (DownloadTask) tasks.get(i);
			// a task that was running when the app died comes back paused
			if (task.isRunning())
				task.state = 4;
		}
		update();
	}

	public static DownloadManager getInstance() {
		return instance;
	}

	public static DownloadManager getInstance(Context context) {
		if (instance == null && context != null) {
			instance = new DownloadManager(context.getApplicationContext());
		}
		return getInstance();
	}

	/**
	 * Stops every task, saves them and drops the instance.
	 */
	public static void release() {
		if (instance != null) {
			instance.pauseAll();
			instance = null;
		}
	}

	/**
	 * event: 0 removed, 1 added, 2 or 4 progress, 8 completed, 16 failed.
	 */
	private void fire(int event, DownloadTask task) {
		Object[] list = listeners.toArray();
		for (int i = 0; i < list.length; i++) {
			DownloadListener listener = (DownloadListener) list[i];
			switch (event) {
			case 0:
				listener.onTaskRemoved(task);
				break;
			case 1:
				listener.onTaskAdded(task);
				break;
			case 8:
				listener.onTaskCompleted(task);
				break;
			case 16:
				listener.onTaskFailed(task);
				break;
			default:
				listener.onTaskProgress(task);
				break;
			}
		}
	}

	/**
	 * False when a task with the same path or url is in the list.
	 */
	public boolean addTask(DownloadTask task) {
		for (int i = 0; i < tasks.size(); i++) {
			DownloadTask t = (DownloadTask) tasks.get(i);
			if (task.path.equals(t.path) || task.url.equals(t.url))
				return false;
		}
		tasks.add(task);
		storage.saveTasks(tasks);
		fire(1, task);
		return true;
	}

	/**
	 * Starts waiting tasks while threads are free.
	 */
	public void start() {
		for (int i = 0; i < tasks.size() && threads.canStart(); i++) {
			DownloadTask task = (DownloadTask) tasks.get(i);
			if (task.isPending()) {
				// DownloadThread reaches the phone's proxy through the task
				try {
					task.setConnParams(NetworkUtil.isProxyEnabled(context) ? new JSONObject().put("proxy", NetworkUtil.getProxyHost(context)) : null);
				} catch (Exception e) {
				}
				threads.startTask(task, handler);
			}
		}
		storage.saveTasks(tasks);
	}

	/**
	 * Resumes a paused or failed task, or one reset to waiting.
	 */
	public void start(DownloadTask task) {
		if (!task.isRunning()) {
			task.setState(1);
			start();
		}
	}

	public void pause(DownloadTask task) {
		if (task.isPending())
			task.setState(4);
		else
			threads.cancel(task);
		storage.saveTasks(tasks);
	}

	public void delete(DownloadTask task) {
		task.stop();
		tasks.remove(task);
		storage.deleteTask(task);
		new File(task.path).delete();
		fire(0, task);
	}

	public void pauseAll() {
		for (int i = 0; i < tasks.size(); i++) {
			pause((DownloadTask) tasks.get(i));
		}
	}

	public void startAll() {
		for (int i = 0; i < tasks.size(); i++) {
			DownloadTask task = (DownloadTask) tasks.get(i);
			if (task.isPaused() || task.isFailed())
				task.setState(1);
		}
		start();
	}

	public Vector getTasks() {
		return tasks;
	}

	public void addListener(DownloadListener listener) {
		listeners.add(listener);
	}

	public void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Drops finished tasks from the list and the storage; their files are on the shelf.
	 */
	public void update() {
		for (int i = tasks.size() - 1; i >= 0; i--) {
			DownloadTask task = (DownloadTask) tasks.get(i);
			if (task.state == 8) {
				tasks.remove(i);
				storage.deleteTask(task);
			}
		}
	}
}
