/*
 * Stand-in for the crash-reporting SDK's task wrapper: runs the wrapped task on the worker.
 */
package crashlog;

public final class TaskWrapper implements Runnable {
    public final Runnable task;

    public TaskWrapper(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
