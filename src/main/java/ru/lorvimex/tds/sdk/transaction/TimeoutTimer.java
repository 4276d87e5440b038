/*
 * One-shot timer that sleeps on its own named thread for the timeout and then runs the callback,
 * unless cancel() interrupts the thread first.
 */
package ru.lorvimex.tds.sdk.transaction;

import ru.lorvimex.tds.sdk.log.LogLevel;
import ru.lorvimex.tds.sdk.log.Logger;

public class TimeoutTimer {

    /**
     * Shared by all instances and used only to make thread names distinct; it goes up by one for
     * each timer built.
     */
    public static int threadCounter;
    public final Thread thread;
    public boolean started;

    public TimeoutTimer(final String sdkTransactionID, final int timeout, final Runnable timeoutCallback){
        thread = new Thread(() -> {
            try {
                Logger.log(LogLevel.INFO, "Timer started. sdkTransactionID: " + sdkTransactionID);
                // The timeout is in milliseconds; an interrupt during the sleep skips the
                // callback.
                Thread.sleep(timeout);
                if (timeoutCallback != null) {
                    Logger.log(LogLevel.INFO, "Timer timed out. sdkTransactionID: " + sdkTransactionID);
                    timeoutCallback.run();
                }
            } catch (InterruptedException e) {
                Logger.log(LogLevel.INFO, "Timer interrupted. sdkTransactionID: " + sdkTransactionID);
            }
        }, "trn-timeout-" + sdkTransactionID + "-" + threadCounter++);
    }

    public synchronized void start() {
        // Only a thread that has never run can start, so once the thread has been started, start()
        // does nothing later, even after cancel() clears started.
        if (!started && thread.getState() == Thread.State.NEW) {
            thread.start();
            started = true;
        }
    }

    public synchronized void cancel() {
        thread.interrupt();
        started = false;
    }
}
