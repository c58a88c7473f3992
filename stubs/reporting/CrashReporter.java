/*
 * Stand-in for the crash-reporting SDK's entry point (its client and core), which no registry
 * here serves: exceptions handed to it are recorded in memory on its worker thread, and sent
 * nowhere.
 */
package reporting;

import crashlog.CrashCore;

public final class CrashReporter {
    public static final CrashReporter INSTANCE = new CrashReporter();

    public final Client client = new Client();

    private CrashReporter() {
    }

    public static final class Client {
        public final CrashCore core = new CrashCore();
    }
}
