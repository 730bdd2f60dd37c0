package util;

import java.util.Collections;
import java.util.List;

/**
 * Collection helpers the app's code calls under this name.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The scope the dialogs' delayed work runs in: the main thread's. */
    public static kotlinx.coroutines.CoroutineScope defaultScope() {
        // Each call makes a new scope, so cancelling one leaves the others running.
        return kotlinx.coroutines.CoroutineScopeKt.MainScope();
    }

    /** A value built by the function on first use (kotlin.Lazy). */
    public static <T> kotlin.Lazy<T> lazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }

    /**
     * An empty or one-element list becomes a shared immutable one; a longer list is kept as is.
     */
    public static <T> List<T> toReadOnlyList(List<T> list) {
        // A list of two or more is returned as given, so it stays mutable through the caller's
        // reference.
        switch (list.size()) {
            case 0:
                return Collections.emptyList();
            case 1:
                // The element is taken now, so later changes to the source list don't reach the
                // result.
                return Collections.singletonList(list.get(0));
            default:
                return list;
        }
    }
}
