package adrequest;

import ads.result.AdResult;
import aa.a_2;
import ba.h_2;
import ja.f_2;
import q9.n_2;

/**
 * Resolves the stored callback with null, the same "no ad" value that FailedHandler delivers.
 */
public final class NullResume extends h_2 implements a_2 {
    public final f_2<AdResult> continuation;

    public NullResume(f_2<? super AdResult> resultCallback) {
        super(0);
        this.continuation = (f_2<AdResult>) resultCallback;
    }

    @Override
    public Object b() {
        this.continuation.g(null);
        return n_2.a;
    }
}
