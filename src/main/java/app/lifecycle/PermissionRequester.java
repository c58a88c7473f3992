/*
 * Launches a permission request through the delegate's launcher. The callbacks are wrapped in a
 * kind-0 PermissionResultHandler, so onSuccess runs when every permission is granted and onDenied
 * receives the denied names otherwise.
 */
package app.lifecycle;

import app.webview.WebViewResultHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import result.ResultActivityDelegate;

public final class PermissionRequester {
    public static final void requestPermissions(ResultActivityDelegate delegate, String[] permissions, Function0 onSuccess, WebViewResultHandler onDenied) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        delegate.createPermissionLauncher(new PermissionResultHandler(onSuccess, 0, onDenied)).launch(permissions);
    }
}
