// Stand-in for the absent payment SDK: its Kotlin null checks.
package util;

import kotlin.jvm.internal.Intrinsics;

/**
 * The Kotlin null checks under the names the callbacks use; each hands on to Intrinsics.
 */
public final class Checks {

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
