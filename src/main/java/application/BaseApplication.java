package application;

import android.app.Application;

import firebasecore.FirebaseCoreApp;

/**
 * The app's base: starts the Firebase app with the process, as Firebase's init provider does.
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseCoreApp.initializeApp(this);
    }
}
