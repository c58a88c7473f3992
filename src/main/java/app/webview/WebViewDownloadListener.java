/*
 * Starts a web-view download only after the fragment's required permissions are granted, routing
 * both outcomes to callbacks built from the same download arguments.
 */
package app.webview;

import android.webkit.DownloadListener;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import app.lifecycle.PermissionUtils;

public final class WebViewDownloadListener implements DownloadListener {
    public final WebViewFragment fragment;

    public WebViewDownloadListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNull(url);
        Intrinsics.checkNotNull(userAgent);
        Intrinsics.checkNotNull(contentDisposition);
        Intrinsics.checkNotNull(mimetype);
        FragmentActivity activity = fragment.getActivity();
        // Without a hosting activity, such as after detach, the download request is dropped.
        if (activity != null) {
            // Mode 0 is used for this first request; DownloadPermissionCallback builds the same
            // action with mode 1 when it asks again.
            DownloadStartAction downloadStartAction = new DownloadStartAction(fragment, url, userAgent, contentDisposition, mimetype, 0);
            PermissionUtils.requestPermissions(activity, fragment.permissions, downloadStartAction, new DownloadPermissionCallback(fragment, url, userAgent, contentDisposition, mimetype));
        }
    }
}
