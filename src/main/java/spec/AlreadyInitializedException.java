package spec;

import ru.lorvimex.tds.sdk.core.SdkException;

/**
 * initialize was called again before cleanup.
 */
public class AlreadyInitializedException extends SdkException {

    public AlreadyInitializedException(int code) {
        super("SDK is already initialized");
    }
}
