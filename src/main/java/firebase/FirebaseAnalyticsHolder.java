package firebase;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics instance, made once under the lock.
 */
public final class FirebaseAnalyticsHolder {
    public static final Object lock = new Object();
    public static volatile FirebaseAnalytics firebaseAnalytics;

    private FirebaseAnalyticsHolder() {
    }
}
