/*
 * Suspend lambda body, typed as a two-argument function, that scrapes a token. create and invoke
 * each build a new instance that shares the same emitter and records the scope. invokeSuspend then
 * fetches a fixed page, scans its input elements, resumes emitter at most once, and rethrows any
 * failure unchecked.
 */
package app.parse;

import kotlin.jvm.functions.Function2;

import checks.Preconditions;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScopeKt;

import java.util.Iterator;

import kotlin.Unit;

import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.internal.Normalizer;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

import org.jsoup.select.Collector;
import org.jsoup.select.Evaluator;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.consent.ResultHelper;

/**
 * Fetches the page and parses it into a document. It resumes emitter with the value of the first
 * input named "_token" and cancels the scope, or resumes with "" if the scope is still active
 * afterwards.
 */
@DebugMetadata(c = "com.system.all.alldownloader.core.parse.parseImpl.TiktokParse$getToken$2$1", f = "TiktokParse.kt", l = {}, m = "invokeSuspend")
final public class TiktokTokenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Shared by every copy that create and invoke make, so the token reaches the one caller
    // awaiting it.
    public final CancellableContinuation<String> emitter;

    // Set by create or invoke and read as the CoroutineScope in invokeSuspend, so it must be set
    // before the body runs.
    public Object scope;

    public TiktokTokenCoroutine(CancellableContinuation<? super String> resultCallback, Continuation<? super TiktokTokenCoroutine> continuation) {
        // Arity 2 matches the scope and continuation parameters.
        super(2, (Continuation) continuation);
        this.emitter = (CancellableContinuation<String>) resultCallback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        TiktokTokenCoroutine tiktokTokenCoroutine = new TiktokTokenCoroutine(this.emitter, (Continuation) continuation);
        tiktokTokenCoroutine.scope = obj;
        return (Continuation) tiktokTokenCoroutine;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Runs the body at once on a fresh instance and always returns Unit, never a suspension
        // marker.
        TiktokTokenCoroutine tiktokTokenCoroutine = new TiktokTokenCoroutine(this.emitter, continuation);
        tiktokTokenCoroutine.scope = coroutineScope;
        Unit unit = Unit.INSTANCE;
        tiktokTokenCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultHelper.throwOnFailure(obj);
            CoroutineScope coroutineScope = (CoroutineScope) this.scope;
            // Blocks on the network; an IOException here escapes through sneakyThrow.
            Document doc = Jsoup.connect("https://tikdown.org/").get();
            Validate.notEmpty("input");
            String tagName = Normalizer.normalize("input");
            // Collects every input element under the document in document order, so the first
            // match is the earliest one in the page.
            Iterable inputs = Collector.collect(new Evaluator.Tag(tagName), doc);
            Continuation callback = this.emitter;
            Iterator iterator = inputs.iterator();
            while (iterator.hasNext()) {
                Node el = (Element) iterator.next();
                boolean hasName = el.hasAttr("name");
                String val = el.attr("name");
                if (hasName && Preconditions.areEqual(val, "_token")) {
                    callback.resumeWith(el.attr("value"));
                    // Cancelling makes isActive false below, which skips the empty-string
                    // fallback.
                    CoroutineScopeKt.cancel(coroutineScope, null);
                    // Only the first token is sent: a second resume would throw.
                    break;
                }
            }

            // No token was found while the scope is still running
            if (CoroutineScopeKt.isActive(coroutineScope)) {
                this.emitter.resumeWith("");
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Checked exceptions, such as the IOException from Jsoup, leave without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Casting to the inferred type parameter lets a checked Throwable be thrown from a method that
    // declares none. Generics erase the cast at runtime.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
