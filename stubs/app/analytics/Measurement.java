/*
 * Stand-in for the measurement SDK's service object: its clock (n), its flags (g), the thread it
 * runs on and whether it is enabled (j()).
 */
package app.analytics;

public final class Measurement {
    public final Clock n = new Clock();
    public final Flags g = new Flags();
    public final Thread thread = Thread.currentThread();
    public boolean enabled = true;

    public boolean j() {
        return enabled;
    }

    /** The service's clock; the tracker reads the system's time itself. */
    public static final class Clock {
    }

    /** The service's flags: each flag's value, read per app id. */
    public static final class Flags {
        public final java.util.Map<C_2, Boolean> values = new java.util.HashMap<>();
        public boolean screenParamsAllowed = true;

        public boolean r(String appId, C_2 flag) {
            Boolean value = values.get(flag);
            return value != null ? value : flag.defaultValue;
        }

        /** Whether screen parameters may be added to events. */
        public boolean v() {
            return screenParamsAllowed;
        }
    }
}
