/*
 * Content provider whose only work is in onCreate: when its context is the Application, it
 * installs a CrashHandler as the process-wide default uncaught exception handler. The CrashHandler
 * wraps an ActionCallback built with 1 and that application. All five data operations reject a
 * null Uri and otherwise throw UnsupportedOperationException, so the provider serves no data.
 */
package kr.solvavik.appbase.exception;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.webview.ActionCallback;

import kotlin.jvm.internal.Intrinsics;

import crash.CrashHandler;

public final class GCUncaughtExceptionHandlerContentProvider extends ContentProvider {

    @Override
    public final boolean onCreate() {
        Context context = getContext();
        Application application;
        // Any context that is not the Application leaves application null, so no handler is
        // installed.
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            application = null;
        }
        if (application != null) {
            CrashHandler exceptionHandler = new CrashHandler(new ActionCallback(1, application));
            Thread.getDefaultUncaughtExceptionHandler();
            // Replaces whatever default handler was set before; it applies to every thread without
            // its own handler.
            Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        }
        // Returns true even when no handler was installed, so the provider still counts as loaded.
        return true;
    }

    @Override
    public final int delete(Uri p0, String selection, String[] selectionArgs) {
        // A null Uri fails here with NullPointerException before the UnsupportedOperationException
        // is reached.
        Intrinsics.checkNotNullParameter(p0, "p0");
        throw new UnsupportedOperationException();
    }

    @Override
    public final String getType(Uri p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        throw new UnsupportedOperationException();
    }

    @Override
    public final Uri insert(Uri p0, ContentValues values) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        throw new UnsupportedOperationException();
    }

    @Override
    public final Cursor query(Uri p0, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        throw new UnsupportedOperationException();
    }

    @Override
    public final int update(Uri p0, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        throw new UnsupportedOperationException();
    }
}
