package ru.lorvimex.tds.sdk.async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background executor for CReq rounds and fire-and-forget messages to the ACS.
 */
public final class AsyncExecutor {

    /**
     * Cached pool: idle threads are reused, and new ones are created on demand with no upper
     * bound.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
}
