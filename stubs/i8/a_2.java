// Stand-in for the absent payment SDK.
package i8;

import kotlin.jvm.functions.Function1;

public class a_2 {
    public Function1 b;
    public Function1 c;
}
