// Stand-in for the absent payment SDK.
package x9;

import ru.tinkoff.acquiring.sdk.requests.AcquiringRequest;

public final class g_2 {
    public final String requestKey;
    public final long amount;

    public g_2(String requestKey, long amount) {
        this.requestKey = requestKey;
        this.amount = amount;
    }

    public void invoke(AcquiringRequest request) {
    }
}
