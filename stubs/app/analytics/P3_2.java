/*
 * Stand-in for the measurement SDK's screen service: q() gives the current screen's parameters,
 * D() copies parameters into an event's.
 */
package app.analytics;

import android.os.Bundle;

public final class P3_2 {
    /** No screen is tracked here, so there are no screen parameters to add. */
    public Bundle q(boolean allowed) {
        return new Bundle();
    }

    public static void D(Bundle source, Bundle target, boolean overwrite) {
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
