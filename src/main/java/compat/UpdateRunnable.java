package compat;

import org.welverex.inetprovider.MainActivity;

/**
 * Run every second by MainActivity's timer through a main-looper Handler.
 */
public final class UpdateRunnable implements Runnable {
    public final MainActivity activity;

    public UpdateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.update();
    }
}
