package application;

import android.app.Application;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.Set;

/**
 * The app's base: starts the Firebase app with the process, as Firebase's init provider does, and
 * is the application component that Hilt's fragment code asks for its flags.
 */
public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {
    public final Component component = new Component();

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }

    @Override
    public final Object generatedComponent() {
        return component;
    }

    public static final class Component implements GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
        /** No @DisableFragmentGetContextFix binding: Hilt's default applies. */
        @Override
        public final Set<Boolean> getDisableFragmentGetContextFix() {
            return Collections.emptySet();
        }
    }
}
