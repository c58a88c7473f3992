/*
 * Stand-in for the measurement SDK's storage: o holds the time of the last user engagement.
 */
package app.analytics;

public final class W1_2 {
    public final LongValue o = new LongValue();

    public static final class LongValue {
        private long value;

        public void b(long value) {
            this.value = value;
        }

        public long a() {
            return value;
        }
    }
}
