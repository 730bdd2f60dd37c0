/*
 * A zero-argument function that resumes the captured continuation with null instead of an
 * AdResult. NativeLoadAction stores it as AdResult.retryAction.
 */
package adrequest;

import ads.result.AdResult;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.Unit;

public final class NullResume extends Lambda implements Function0 {
    public final CancellableContinuation<AdResult> continuation;

    public NullResume(CancellableContinuation<? super AdResult> continuation) {
        super(0);
        this.continuation = (CancellableContinuation<AdResult>) continuation;
    }

    @Override
    public Object invoke() {
        this.continuation.resumeWith(null);
        return Unit.INSTANCE;
    }
}
