/*
 * Stand-in for the measurement SDK's log: its verbose level, written to android.util.Log.
 */
package app.analytics;

import android.util.Log;

public final class MeasurementLog {
    public final Level verbose = new Level(Log.VERBOSE);

    public static final class Level {
        public final int priority;

        public Level(int priority) {
            this.priority = priority;
        }

        public void log(Object value, String message) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }
}
