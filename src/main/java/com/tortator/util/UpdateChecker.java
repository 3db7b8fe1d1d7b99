/*
 * Starts a background update check at most once a day. It resumes the session timer, then launches
 * an UpdateThread unless one is already running or SessionTimer.lastTime is under a day old.
 */
package com.tortator.util;

import android.content.Context;
import android.text.format.DateUtils;

import com.tortator.model.SessionTimer;

public final class UpdateChecker {    
	static Thread checkThread = null;
	
    public static void checkUpdate(Context context)
    {
    	SessionTimer.resumeSession();
    	if (context != null && checkThread == null)
    	{
    	    long lastTime = SessionTimer.lastTime;
    	    long currentTime = System.currentTimeMillis();
    	    // check at most once a day
    	    if (lastTime <= 0 || (currentTime - lastTime) >= DateUtils.DAY_IN_MILLIS)
    	    {
	    		// The handler is created on the calling thread, which therefore needs a Looper for
	    		// the result message to arrive.
	    		UpdateHandler handler = new UpdateHandler(context);
	    		checkThread = new UpdateThread(context, handler);
	    		checkThread.start();
    	    }
    	}
    }
    
    public static void cancel()
    {
    }
}
