/*
 * Continuation state for the suspending PostParser.privateCountParse. It holds the resumed result,
 * a step label and the parser, and invokeSuspend re-enters that method with this object as its
 * continuation.
 */
package app.parse;

import continuations.Continuation;
import suspend.ContinuationImpl;
import suspend.DebugMetadata;

@DebugMetadata(c = "com.system.all.alldownloader.core.parse.parseImpl.PostParser", f = "PostParser.kt", l = 73, m = "privateCountParse")
public final class PrivateCountParseState extends ContinuationImpl {
    public Object result;
    public int label;
    public final PostParser parser;

    public PrivateCountParseState(PostParser postParser, Continuation<? super PrivateCountParseState> continuation) {
        super((Continuation) continuation);
        this.parser = postParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in the sign bit flags the label while keeping its low bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return PostParser.privateCountParse(this.parser, null, this);
    }
}
