/*
 * Periodic timer that, while running and while the download page has tasks, posts a
 * RefreshRunnable to the page handler, so row updates run there and not on the timer thread.
 */
package com.tortator.ui.page;

import java.util.Timer;
import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    final DownloadPage page;
    private Timer  timer;
    boolean refreshEnabled;
    private Runnable refreshTask;
    RefreshTimerTask(DownloadPage downloadpage) {
        page = downloadpage;
        timer = null;
        refreshEnabled = true;
        refreshTask = new RefreshRunnable(this);
    }

    public synchronized void start() {
        if(timer != null)
        {
            return;
        }
        timer = new Timer();
        // The first tick comes after 1000 ms, then one every 500 ms; a second start is ignored
        // while a timer exists.
        timer.schedule(this, 1000L, 500L);
    }

    public synchronized void setRefreshEnabled(boolean flag) {
        refreshEnabled = flag;
    }

    public synchronized void stop() {
        if(timer == null)
        {
            return;
        } else
        {
            timer.cancel();
            timer = null;
            return;
        }
    }

    public void run() {
        if(page.downloadTasks != null && page.downloadTasks.size() > 0)
            page.handler.post(refreshTask);
    }

}
