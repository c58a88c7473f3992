/*
 * Stand-in for the measurement SDK's screen service: the current screen's parameters, and the copy
 * of parameters into an event's.
 */
package app.analytics;

import android.os.Bundle;

public final class ScreenService {
    /** No screen is tracked here, so there are no screen parameters to add. */
    public Bundle getScreenParams(boolean allowed) {
        return new Bundle();
    }

    public static void copyParams(Bundle source, Bundle target, boolean overwrite) {
        if (source == null || target == null) {
            return;
        }
        for (String key : source.keySet()) {
            if (overwrite || !target.containsKey(key)) {
                target.putString(key, source.getString(key));
            }
        }
    }
}
