package spec;

import ru.lorvimex.tds.sdk.core.SdkException;

/**
 * The service was used before initialize.
 */
public class NotInitializedException extends SdkException {

    public NotInitializedException(String message) {
        super(message);
    }
}
