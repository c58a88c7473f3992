/*
 * Stand-in for the crash-reporting SDK's core: it keeps the exceptions recorded on its worker.
 */
package crashlog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CrashCore {
    public final BackgroundWorker worker = new BackgroundWorker();
    public final List<RecordExceptionTask> recorded = new CopyOnWriteArrayList<>();
}
