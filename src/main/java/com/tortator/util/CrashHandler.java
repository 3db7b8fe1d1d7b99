/*
 * Installs a process-wide uncaught-exception handler that writes the crash's stack trace to a text
 * file. It then passes the crash to whichever handler was the default at registration. register
 * picks the file location and unregister restores the earlier default. Registering twice wraps the
 * first instance, and each unregister removes one layer.
 */
package com.tortator.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private String logPath;
	private String info;

	private CrashHandler(String path, String info) {
		this.logPath = path;
		this.info = info;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static void unregister() {
		// puts back the handler found at register, so the platform's stays in force after an exit
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		if (handler instanceof CrashHandler)
			Thread.setDefaultUncaughtExceptionHandler(((CrashHandler) handler).defaultHandler);
	}
	
	public static void register(Context context) {
		// Fallback path, used when the external storage directory is null, does not exist, or its
		// lookup throws.
		String filePath = "/sdcard/tortator_log.txt";
		try {
			File dir = Environment.getExternalStorageDirectory();
			if (dir != null) {
				if (dir.exists())
					filePath = dir.getAbsolutePath() + "/tortator_log.txt";
			}
		} catch (Exception ex) {
		}
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(filePath, null));
	}

	private void writeToFile(String content, String path) {		
		try {
			// FileWriter without append overwrites the file, so it holds only the latest crash;
			// write failures are swallowed so the delegation below still runs.
			BufferedWriter writer = new BufferedWriter(new FileWriter(path));
			writer.write(content);
			writer.flush();
			writer.close();
		} catch (Exception e) {
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		String content = sw.toString();
		pw.close();
		
		if (logPath != null)
			writeToFile(content, logPath);
		defaultHandler.uncaughtException(thread, ex);
	}
}
