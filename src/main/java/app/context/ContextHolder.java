/*
 * Holds an AppContext as a plain Context in a public final field.
 */
package app.context;

import android.content.Context;

import app.AppContext;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(AppContext context) {
        this.context = context;
    }
}
