package coroutine;

import kotlin.coroutines.CoroutineContext;

/**
 * Runs each block at once on the thread that resumes it; it never needs a dispatch.
 */
public final class UnconfinedDispatcher extends ContinuationDispatcher {
    public static final UnconfinedDispatcher INSTANCE = new UnconfinedDispatcher();

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        block.run();
    }
}
