// Stand-in for the absent payment SDK.
package x9;

import ru.tinkoff.acquiring.sdk.requests.AcquiringRequest;

public class a_2 {
    public i7.a_2 f;
    public Sdk g;

    public interface Sdk {
        void a(AcquiringRequest request, f_2 callback, Object extra);
    }
}
