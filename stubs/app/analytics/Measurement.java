/*
 * Stand-in for the measurement SDK's service object: its clock, its flags, the thread it runs on
 * and whether it is enabled.
 */
package app.analytics;

public final class Measurement {
    public final Clock clock = new Clock();
    public final Flags flags = new Flags();
    public final Thread thread = Thread.currentThread();
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    /** The service's clock; the tracker reads the system's time itself. */
    public static final class Clock {
    }

    /** The service's flags: each flag's value, read per app id. */
    public static final class Flags {
        public final java.util.Map<MeasurementFlag, Boolean> values = new java.util.HashMap<>();
        public boolean screenParamsAllowed = true;

        public boolean getBoolean(String appId, MeasurementFlag flag) {
            Boolean value = values.get(flag);
            return value != null ? value : flag.defaultValue;
        }

        /** Whether screen parameters may be added to events. */
        public boolean areScreenParamsAllowed() {
            return screenParamsAllowed;
        }
    }
}
