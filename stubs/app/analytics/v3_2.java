/*
 * Stand-in for the measurement SDK's engagement host (the object ScreenTimeTracker works for):
 * it hands out the service's clock and flags, the storage, the log, the screen service and the
 * event sender, and checks that it runs where it may.
 */
package app.analytics;

public final class v3_2 {
    public final Measurement a;
    private final W1_2 storage = new W1_2();
    private final L1_2 log = new L1_2();
    private final P3_2 screen = new P3_2();
    public final EventSender events = new EventSender();

    public v3_2(Measurement measurement) {
        this.a = measurement;
    }

    /** Checks that the service was set up. */
    public void j() {
        if (a == null) {
            throw new IllegalStateException("Measurement service not initialized");
        }
    }

    /** Checks that the host runs on the thread that made it. */
    public void n() {
        if (Thread.currentThread() != a.thread) {
            throw new IllegalStateException("Called on the wrong thread");
        }
    }

    public W1_2 f() {
        return storage;
    }

    public L1_2 g() {
        return log;
    }

    public P3_2 l() {
        return screen;
    }

    public EventSender k() {
        return events;
    }
}
