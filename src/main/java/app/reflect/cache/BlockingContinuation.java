/*
 * Continuation with an empty coroutine context that stores the boxed result under its own monitor
 * and wakes every waiting thread, so a caller can block on it until resumeWith runs.
 */
package app.reflect.cache;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.jetbrains.annotations.NotNull;

public final class BlockingContinuation implements Continuation<Unit> {

    public Result<Unit> result;

    @Override
    @NotNull
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(@NotNull Object result) {
        synchronized (this) {
            this.result = Result.box_impl(result);
            notifyAll();
            Unit unit = Unit.INSTANCE;
        }
    }
}
