// Stand-in for the absent payment SDK.
package r8;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class p_2 {
    public Function0<Unit> b;
    public Function0<Unit> c_4;
    public Function0<Unit> d;
    public Function0<Unit> e;
}
