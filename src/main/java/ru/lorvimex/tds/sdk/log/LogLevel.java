package ru.lorvimex.tds.sdk.log;

import android.util.Log;

/**
 * Each level carries the android.util.Log priority it is written with.
 */
public enum LogLevel {

    /**
     * The levels run from least to most severe.
     */
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARNING(Log.WARN),
    ERROR(Log.ERROR);

    public final int priority;

    LogLevel(final int priority) {
        this.priority = priority;
    }
}
