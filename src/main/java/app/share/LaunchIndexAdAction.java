/*
 * Wraps a request to show the index screen's native ad as a no-argument function. Each invoke
 * starts a ShowNativeAdJob for the held activity in a main-thread scope and returns Unit at once.
 */
package app.share;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Unit;
import com.system.all.alldownloader.ui.activity.IndexActivity;

import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LaunchIndexAdAction extends Lambda<Unit> implements Function0<Unit> {
    public final IndexActivity activity;

    public LaunchIndexAdAction(IndexActivity indexActivity) {
        super(0);
        this.activity = indexActivity;
    }

    @Override // aa.a_2
    public Unit invoke() {
        IndexActivity indexActivity = this.activity;
        int noFlag = IndexActivity.NO_FLAG;
        Objects.requireNonNull(indexActivity);
        // Each call creates its own MainScope, so jobs started by separate calls run independently
        // of one another.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ShowNativeAdJob(indexActivity, null));
        return Unit.INSTANCE;
    }
}
