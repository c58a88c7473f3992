package app.lifecycle;

import app.webview.ResultActivityDelegate;
import app.webview2.WebViewResultHandler;

public final class PermissionRequester {
    public static final void requestPermissions(ResultActivityDelegate delegate, String[] permissions, o3.a_2 onSuccess, WebViewResultHandler onDenied) {
        p3.k_2.e(permissions, "permissions");
        // The result map goes to PermissionResultHandler kind 0, which calls onSuccess or
        // onDenied.
        delegate.createPermissionLauncher(new PermissionResultHandler(onSuccess, 0, onDenied)).a(permissions);
    }
}
