package functions;

import kotlin.jvm.functions.Function0;

/**
 * A no-argument callback, as the login dialog takes it: Kotlin's {@link Function0}.
 */
public interface Callback<R> extends Function0<R> {
}
