package coroutine;

import kotlin.coroutines.Continuation;

/**
 * Resumes a continuation with a result, as a block that a dispatcher runs.
 */
public final class ResumeTask implements Runnable {
    public final Continuation<Object> continuation;
    public final Object result;

    @SuppressWarnings("unchecked")
    public ResumeTask(Continuation<?> continuation, Object result) {
        this.continuation = (Continuation<Object>) continuation;
        this.result = result;
    }

    @Override
    public void run() {
        continuation.resumeWith(result);
    }
}
