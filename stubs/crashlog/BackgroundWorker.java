/*
 * Stand-in for the crash-reporting SDK's worker: one background thread that runs the tasks in
 * order.
 */
package crashlog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BackgroundWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "crash-reporter-worker");
        thread.setDaemon(true);
        return thread;
    });

    public Future<?> submit(TaskWrapper task) {
        return executor.submit(task);
    }
}
