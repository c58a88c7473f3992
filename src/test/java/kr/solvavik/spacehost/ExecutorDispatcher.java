package kr.solvavik.spacehost;

import coroutine.ContinuationDispatcher;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.coroutines.CoroutineContext;

/** A dispatcher that runs each block on one thread of its own. */
public final class ExecutorDispatcher extends ContinuationDispatcher {
    private final Executor executor = Executors.newSingleThreadExecutor(block -> new Thread(block, "dispatcher-thread"));

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        executor.execute(block);
    }
}
