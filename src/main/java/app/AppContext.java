package app;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The application context, as a type of its own.
 */
public final class AppContext extends ContextWrapper {
    public AppContext(Context base) {
        super(base.getApplicationContext());
    }
}
