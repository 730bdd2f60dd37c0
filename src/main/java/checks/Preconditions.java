/*
 * Static forwarders to Kotlin's Intrinsics; they keep no state, and the private constructor blocks
 * instances. Each check throws when its value is null, naming the parameter or expression it was
 * given. areEqual counts two nulls as equal and otherwise calls equals on first.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null and equality checks the app's code calls, over Kotlin's Intrinsics. Some checks are
 * called under two spellings; each pair does the same thing.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /**
     * Returns -1, 0 or 1 rather than a difference, so compare(3, 7) is -1 and no subtraction can
     * overflow.
     */
    public static int compare(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void checkNotNullParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void requireParameterNotNull(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void requireValueNotNull(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Always throws, with a message naming the lateinit property that was read before it was set.
     */
    public static void throwUninitializedPropertyAccessException(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
