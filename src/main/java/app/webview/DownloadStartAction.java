/*
 * Runs a file download once permission to do so is in hand. The permission flow builds it with the
 * fragment and the four download values from the WebView. invoke null-checks all five and passes
 * the four values to the fragment's downloadFile. It then returns Unit so that it fits the Kotlin
 * Function0 callback the permission helpers expect.
 */
package app.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both kinds run the same download. kind marks the call site: 0 is a direct grant from the
 * download listener, 1 is a grant after DownloadPermissionCallback asks again.
 */
public final class DownloadStartAction implements Function0 {
    public final int kind;
    public final WebViewFragment fragment;
    public final String url;
    public final String userAgent;
    public final String contentDisposition;
    public final String mimetype;

    /**
     * kind is stored but does not change what invoke does. It only separates the direct path from
     * the retry path at construction.
     */
    public DownloadStartAction(WebViewFragment fragment, String url, String userAgent, String contentDisposition, String mimetype, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.url = url;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
        this.mimetype = mimetype;
    }

    @Override
    public final Object invoke() {
        // The two branches are identical, so any kind value, not only 0 and 1, gives the same
        // download.
        switch (this.kind) {
            case 0 -> {
                // Every captured value must be non-null, or the check throws before downloadFile
                // runs.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(url, "$url");
                Intrinsics.checkNotNullParameter(userAgent, "$userAgent");
                Intrinsics.checkNotNullParameter(contentDisposition, "$contentDisposition");
                Intrinsics.checkNotNullParameter(mimetype, "$mimetype");
                // The values go to downloadFile in the order onDownloadStart received them: url,
                // user agent, content disposition, mimetype.
                fragment.downloadFile(url, userAgent, contentDisposition, mimetype);
                return Unit.INSTANCE;
            }
            default -> {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(url, "$url");
                Intrinsics.checkNotNullParameter(userAgent, "$userAgent");
                Intrinsics.checkNotNullParameter(contentDisposition, "$contentDisposition");
                Intrinsics.checkNotNullParameter(mimetype, "$mimetype");
                fragment.downloadFile(url, userAgent, contentDisposition, mimetype);
                return Unit.INSTANCE;
            }
        }
    }
}
