/*
 * Stand-in for the Firebase app (FirebaseApp of firebase-common): the served FirebaseApp needs
 * google-services options and Firebase's component runtime, which this build does not have. It
 * holds the application context that the app starts it with.
 */
package firebasecore;

import android.content.Context;

public final class FirebaseCoreApp {
    private static FirebaseCoreApp instance;

    public final Context applicationContext;

    private FirebaseCoreApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseCoreApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseCoreApp(context.getApplicationContext());
        }
        return instance;
    }

    public static synchronized FirebaseCoreApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return instance;
    }

    /** Fails for an app that is no longer the process's default one. */
    public void checkNotDeleted() {
        if (instance != this) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
