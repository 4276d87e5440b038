package api;

import ru.lorvimex.tds.sdk.transaction.TransactionResult;
import ru.lorvimex.tds.sdk.errors.ErrorMessage;
import ru.lorvimex.tds.sdk.errors.TransactionErrorInfo;

/**
 * Implemented by the caller; exactly one of these ends a challenge.
 */
public interface ChallengeStatusReceiver {

    /**
     * Success path; under the contract above, no other method follows it.
     */
    void completed(TransactionResult result);

    void cancelled();

    void timedout();

    void protocolError(TransactionErrorInfo errorInfo);

    void runtimeError(ErrorMessage errorMessage);
}
