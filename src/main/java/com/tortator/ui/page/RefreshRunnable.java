/*
 * Posted by RefreshTimerTask to the page handler, it refreshes task rows only while the list view
 * exists and refreshing is enabled.
 */
package com.tortator.ui.page;

class RefreshRunnable implements Runnable {

    final RefreshTimerTask timerTask;

    RefreshRunnable(RefreshTimerTask refreshtimertask) {
        timerTask = refreshtimertask;
    }

    public void run() {
        if(timerTask.page.listView != null && timerTask.refreshEnabled)
            timerTask.page.refreshTaskItems();
    }
}
