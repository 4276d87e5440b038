package ru.lorvimex.tds.sdk.challenge;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Callbacks of the running transactions by sdkTransactionId. A handler is registered on the
 * background thread and looked up by the challenge screens on the UI thread.
 */
public final class HandlerRegistry {

    /**
     * ConcurrentHashMap rejects null keys and values, so register and unregister need a non-null
     * id and handler.
     */
    public static final Map<String, ChallengeCallback> handlers = new ConcurrentHashMap<>();

    public static void registerHandler(final String sdkTransactionId, final ChallengeCallback handler) {
        handlers.put(sdkTransactionId, handler);
    }

    /**
     * Returns null for an unknown or null id.
     */
    public static ChallengeCallback getHandler(final String sdkTransactionId) {
        // Checked here because ConcurrentHashMap.get throws on a null key.
        if (sdkTransactionId == null) {
            return null;
        }
        return handlers.get(sdkTransactionId);
    }

    public static void unregisterHandler(final String sdkTransactionId) {
        handlers.remove(sdkTransactionId);
    }
}
