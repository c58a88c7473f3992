/*
 * Stand-in for the measurement SDK's engagement host (the object ScreenTimeTracker works for):
 * it hands out the service's clock and flags, the storage, the log, the screen service and the
 * event sender, and checks that it runs where it may.
 */
package app.analytics;

public final class EngagementHost {
    public final Measurement measurement;
    private final MeasurementStorage storage = new MeasurementStorage();
    private final MeasurementLog log = new MeasurementLog();
    private final ScreenService screen = new ScreenService();
    public final EventSender events = new EventSender();

    public EngagementHost(Measurement measurement) {
        this.measurement = measurement;
    }

    /** Checks that the service was set up. */
    public void checkInitialized() {
        if (measurement == null) {
            throw new IllegalStateException("Measurement service not initialized");
        }
    }

    /** Checks that the host runs on the thread that made it. */
    public void checkOnWorkerThread() {
        if (Thread.currentThread() != measurement.thread) {
            throw new IllegalStateException("Called on the wrong thread");
        }
    }

    public MeasurementStorage getStorage() {
        return storage;
    }

    public MeasurementLog getLog() {
        return log;
    }

    public ScreenService getScreenService() {
        return screen;
    }

    public EventSender getEventSender() {
        return events;
    }
}
