/*
 * Stand-in for the crash-reporting SDK's record task: files a non-fatal exception, with its time
 * and thread, in the core.
 */
package crashlog;

public final class RecordExceptionTask implements Runnable {
    public final CrashCore core;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;

    public RecordExceptionTask(CrashCore core, long timestamp, Throwable throwable, Thread thread) {
        this.core = core;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        core.recorded.add(this);
    }
}
