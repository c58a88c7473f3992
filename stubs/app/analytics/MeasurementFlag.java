/*
 * Stand-in for the measurement SDK's flag definitions; ENGAGEMENT_TIME_MAIN_THREAD decides whether
 * an engagement record also stores the current time when the service is disabled.
 */
package app.analytics;

public final class MeasurementFlag {
    public static final MeasurementFlag ENGAGEMENT_TIME_MAIN_THREAD = new MeasurementFlag("measurement.engagement_time_main_thread", true);

    public final String name;
    public final boolean defaultValue;

    public MeasurementFlag(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
