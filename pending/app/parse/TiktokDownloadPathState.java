/*
 * Continuation state for the suspending TiktokParse.getDownloadPath. It holds the resumed result,
 * a step label and the parser, and invokeSuspend re-enters that method with this object as its
 * continuation.
 */
package app.parse;

import continuations.Continuation;
import suspend.ContinuationImpl;
import suspend.DebugMetadata;

@DebugMetadata(c = "com.system.all.alldownloader.core.parse.parseImpl.TiktokParse", f = "TiktokParse.kt", l = 82, m = "getDownloadPath")
public final class TiktokDownloadPathState extends ContinuationImpl {

    public Object result;
    public int label;
    public final TiktokParse parser;

    public TiktokDownloadPathState(TiktokParse tiktokParse, Continuation<? super TiktokDownloadPathState> continuation) {
        super((Continuation) continuation);
        this.parser = tiktokParse;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in the sign bit flags the label while keeping its low bits; the three other
        // arguments are passed as null.
        this.label |= Integer.MIN_VALUE;
        return TiktokParse.getDownloadPath(this.parser, null, null, null, this);
    }
}
