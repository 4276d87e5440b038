// Stand-in for the absent payment SDK.
package u9;

import kotlin.Lazy;

public class d_2 {
    public Lazy<p9.c_2> Z;

    public void g() {
    }
}
