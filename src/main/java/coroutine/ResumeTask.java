package coroutine;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;

/**
 * Resumes a continuation with a result, as a block that a dispatcher runs; only its first run
 * resumes.
 */
public final class ResumeTask implements Runnable {
    public final Continuation<Object> continuation;
    public final Object result;
    private final AtomicBoolean ran = new AtomicBoolean();

    @SuppressWarnings("unchecked")
    public ResumeTask(Continuation<?> continuation, Object result) {
        this.continuation = (Continuation<Object>) continuation;
        this.result = result;
    }

    @Override
    public void run() {
        if (ran.compareAndSet(false, true)) {
            continuation.resumeWith(result);
        }
    }
}
