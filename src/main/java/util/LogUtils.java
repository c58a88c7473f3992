package util;

import android.util.Log;

import crypto.CryptoKt;

/**
 * The app's log, and the decrypt step of page messages.
 */
public final class LogUtils {
    public static final String TAG = "SpaceHost";

    private LogUtils() {
    }

    public static final void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * The JSON that a page message carries: the message decrypted, or null when it is not one.
     */
    public static final String asJson(String raw) {
        return CryptoKt.decrypt(raw);
    }
}
