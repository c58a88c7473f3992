/*
 * Stand-in for the measurement SDK's storage: the time of the last user engagement.
 */
package app.analytics;

public final class MeasurementStorage {
    public final LongValue lastEngagementTime = new LongValue();

    public static final class LongValue {
        private long value;

        public void set(long value) {
            this.value = value;
        }

        public long get() {
            return value;
        }
    }
}
