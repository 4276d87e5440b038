/*
 * Bridges a Timer thread to a Handler: each timer tick posts the task to the handler's looper
 * instead of running it on the timer thread.
 */
package org.welverex.inetprovider;

import android.os.Handler;

import compat.UpdateRunnable;

import java.util.TimerTask;

public final class PostingTimerTask extends TimerTask {
    public final Handler handler;
    public final Runnable task;

    public PostingTimerTask(Handler handler, UpdateRunnable task) {
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void run() {
        handler.post(task);
    }
}
