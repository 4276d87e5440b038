// Stand-in for the absent payment SDK.
package x9;

import ru.tinkoff.acquiring.sdk.requests.AcquiringRequest;

public final class g_2 {
    public g_2(String requestKey, long amount) {
    }

    public void invoke(AcquiringRequest request) {
    }
}
