package ru.lorvimex.tds.sdk.log;

import android.util.Log;

/**
 * Writes every SDK message to android.util.Log under one tag.
 */
public final class Logger {

    public static final String TAG = "ThreeDS2Sdk";

    public static void log(final LogLevel level, final String message) {
        // String.valueOf writes a null message as the text "null".
        Log.println(level.priority, TAG, String.valueOf(message));
    }

    public static void log(final LogLevel level, final Throwable throwable) {
        Log.println(level.priority, TAG, Log.getStackTraceString(throwable));
    }

    /**
     * The stack trace follows the message on the next line.
     */
    public static void log(final LogLevel level, final String message, final Throwable throwable) {
        // A null message is written as "null" by the concatenation.
        Log.println(level.priority, TAG, message + '\n' + Log.getStackTraceString(throwable));
    }
}
