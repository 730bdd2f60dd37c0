package app.consent;

import kotlin.ResultKt;

/**
 * kotlin.Result's failure helpers, as the decompiled coroutine code calls them.
 */
public final class ResultHelper {
    private ResultHelper() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
