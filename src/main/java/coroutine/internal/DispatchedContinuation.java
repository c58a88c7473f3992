package coroutine.internal;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import coroutine.ContinuationDispatcher;
import coroutine.ResumeTask;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * A continuation that resumes through its dispatcher: each result becomes a ResumeTask that the
 * dispatcher runs, unless the dispatcher needs no dispatch. Its state is CLAIMED while a task is
 * being handed over, then holds the task until the dispatcher runs it.
 */
public final class DispatchedContinuation<T> implements Continuation<T> {
    public static final AtomicReferenceFieldUpdater<DispatchedContinuation, Object> updater =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "state");

    public final ContinuationDispatcher dispatcher;
    public final Continuation<? super T> continuation;
    public volatile Object state;

    public DispatchedContinuation(ContinuationDispatcher dispatcher, Continuation<? super T> continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        CoroutineContext context = getContext();
        if (!dispatcher.isDispatchNeeded(context)) {
            new ResumeTask(continuation, result).run();
            return;
        }
        updater.set(this, SpecialValues.CLAIMED);
        ResumeTask task = new ResumeTask(continuation, result);
        updater.set(this, task);
        dispatcher.dispatch(context, () -> {
            updater.compareAndSet(this, task, null);
            task.run();
        });
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + dispatcher + ", " + continuation + "]";
    }
}
