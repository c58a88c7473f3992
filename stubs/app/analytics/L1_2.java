/*
 * Stand-in for the measurement SDK's log: n is its verbose level, written to android.util.Log.
 */
package app.analytics;

import android.util.Log;

public final class L1_2 {
    public final Level n = new Level(Log.VERBOSE);

    public static final class Level {
        public final int priority;

        public Level(int priority) {
            this.priority = priority;
        }

        public void b(Object value, String message) {
            Log.println(priority, "FA", message + ": " + value);
        }
    }
}
