/*
 * Stand-in for the measurement SDK's flag definitions; n0 decides whether an engagement record
 * also stores the current time when the service is disabled.
 */
package app.analytics;

public final class C_2 {
    public static final C_2 n0 = new C_2("measurement.engagement_time_main_thread", true);

    public final String name;
    public final boolean defaultValue;

    public C_2(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
