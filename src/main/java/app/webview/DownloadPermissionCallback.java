/*
 * Re-requests download permissions after a denial. It overwrites the fragment's deniedPermissions
 * list with the denied names, then asks for exactly those again through the fragment's
 * resultActivityDelegate. The captured download arguments go on to a mode-1 DownloadStartAction,
 * and a kind-7 WebViewResultHandler is the other callback.
 */
package app.webview;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.lifecycle.PermissionRequester;
import result.ResultActivityDelegate;

public final class DownloadPermissionCallback implements Function1 {
    public final WebViewFragment fragment;
    public final String url;
    public final String userAgent;
    public final String contentDisposition;
    public final String mimetype;

    public DownloadPermissionCallback(WebViewFragment fragment, String url, String userAgent, String contentDisposition, String mimetype) {
        this.fragment = fragment;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(url, "$url");
        Intrinsics.checkNotNullParameter(userAgent, "$userAgent");
        Intrinsics.checkNotNullParameter(contentDisposition, "$contentDisposition");
        Intrinsics.checkNotNullParameter(mimetype, "$mimetype");
        // The argument must be a String[] of denied permission names; anything else fails this
        // cast.
        String[] denied = (String[]) obj;
        Intrinsics.checkNotNullParameter(denied, "denied");
        List<String> deniedPermissions = fragment.deniedPermissions;
        // Clearing first leaves only this round's denials in the shared list, which later requests
        // and the settings branch of WebViewResultHandler read.
        deniedPermissions.clear();
        CollectionsKt.addAll(deniedPermissions, denied);
        ResultActivityDelegate delegate = fragment.resultActivityDelegate;
        if (delegate == null) {
            // An unset delegate throws here, so the following throw is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("resultActivityDelegate");
            throw null;
        }
        PermissionRequester.requestPermissions(
                delegate,
                deniedPermissions.toArray(new String[0]),
                new DownloadStartAction(fragment, url, userAgent, contentDisposition, mimetype, 1),
                new WebViewResultHandler(fragment, 7)
        );
        return Unit.INSTANCE;
    }
}
