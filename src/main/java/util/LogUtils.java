/*
 * Writes messages to the debug log under one tag; a null message is logged as the text null.
 */
package util;

import android.util.Log;

/**
 * The app's log.
 */
public final class LogUtils {
    public static final String TAG = "SpaceHost";

    private LogUtils() {
    }

    public static final void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
