/*
 * A WebViewClient that hands tel, mailto and market links to other apps, tracks whether a page is
 * loading, and reports failures as an integer code. Navigation callbacks write loadingState. HTTP
 * errors in the main frame and loss of the renderer also go to httpStatusCallback, which is a
 * public field callers can replace. When starting another app's activity throws, the exception
 * goes to the function returned by getExceptionHandler.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvavik.common.ui.webview.BaseWebView;

import util.LogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import toast.Toasts;

/**
 * loadingState becomes true when a page starts. It becomes false on finish, on either kind of
 * error (for an HTTP error, only the main frame's) and on renderer loss. readOnlyLoadingState
 * exposes it without a setter.
 */
public class AppWebViewClient extends WebViewClient {

    /**
     * Starts as false. As a StateFlow, it keeps only the latest value and skips a set that equals
     * the current value, so collectors see only changes.
     */
    public final MutableStateFlow<Boolean> loadingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final StateFlow<Boolean> readOnlyLoadingState = FlowKt.asStateFlow(loadingState);

    /**
     * Receives main-frame HTTP status codes, 0 for a missing response and -1 for renderer loss.
     * The default ActionHandler(1) only checks for a non-null Integer.
     */
    public Function1<? super Integer, Unit> httpStatusCallback = new ActionHandler(1);
    public final NoOpPairHandler errorLogger = new NoOpPairHandler();

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        Uri url;
        // When the request or its URL is null, the scheme is null and the default handling below
        // applies.
        String scheme = request != null && (url = request.getUrl()) != null ? url.getScheme() : null;
        if (scheme != null) {
            // Matching on the scheme is case-sensitive, so a link written "TEL:" is not caught
            // here.
            switch (scheme) {
                case "tel": {
                    if (view != null) {
                        try {
                            Context context = view.getContext();
                            if (context != null) {
                                // ACTION_DIAL opens the dialer with the number filled in but does
                                // not place the call.
                                context.startActivity(new Intent("android.intent.action.DIAL", request.getUrl()));
                            }
                        } catch (Exception e) {
                            // For example, ActivityNotFoundException is thrown when no installed
                            // app handles the intent.
                            getExceptionHandler().invoke(e);
                        }
                    }

                    // Returning true stops the WebView from loading the link itself, even when
                    // view is null or starting the activity failed.
                    return true;
                }
                case "mailto": {
                    if (view != null) {
                        try {
                            Context context = view.getContext();
                            if (context != null) {
                                context.startActivity(new Intent("android.intent.action.SENDTO", request.getUrl()));
                            }
                        } catch (Exception e) {
                            getExceptionHandler().invoke(e);
                            Context context = view.getContext();
                            if (context != null) {
                                Toasts.show(context, "이메일 발송을 위해서는 메일 설정 확인이 필요합니다.");
                            }
                        }
                    }

                    return true;
                }
                case "market": {
                    if (view != null) {
                        try {
                            Context context = view.getContext();
                            if (context != null) {
                                context.startActivity(new Intent("android.intent.action.VIEW", request.getUrl()));
                            }
                        } catch (Exception e) {
                            getExceptionHandler().invoke(e);
                            view.loadUrl("http://play.google.com/store/apps/" + request.getUrl().getHost() + "?" + request.getUrl().getQuery());
                        }
                    }

                    return true;
                }
            }
        }

        // Every other scheme, http and https included, gets the default, which lets the WebView
        // load the link itself.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadingState.setValue(true);
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);

        // The error code and description exist only from API 23. On older devices nothing is
        // logged, but loading still ends below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Integer code = error != null ? error.getErrorCode() : null;
            CharSequence msg = error != null ? error.getDescription() : null;
            LogUtils.log("error: " + code + ", " + msg);
        }
        loadingState.setValue(false);
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        String mimeType = errorResponse != null ? errorResponse.getMimeType() : null;
        String encoding = errorResponse != null ? errorResponse.getEncoding() : null;
        Integer statusCode = errorResponse != null ? errorResponse.getStatusCode() : null;

        LogUtils.log("errorResponse: mimeType:" + mimeType + ", encoding:" + encoding + ", statusCode:" + statusCode);
        // A sub-resource's error, such as an image's, is logged only; the page goes on loading.
        if (request != null && !request.isForMainFrame()) return;

        // A null response sends 0. For example, a main-frame 404 sends 404 and then sets
        // loadingState to false.
        httpStatusCallback.invoke(errorResponse != null ? errorResponse.getStatusCode() : 0);
        loadingState.setValue(false);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loadingState.setValue(false);
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(detail, "detail");
        // From API 26, the details of the loss are logged, the view is torn down and -1 is
        // reported. On older devices, only loadingState is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            StringBuilder sb = new StringBuilder("onRenderProcessGone : System killed the WebView rendering process (didCrash = ");
            sb.append(detail.didCrash());
            sb.append(", url = ");
            sb.append(view.getUrl());
            sb.append(')');
            LogUtils.log(sb.toString());
            // The BaseWebView is torn down whether the renderer crashed or was stopped by the
            // system. destroy comes last because the view must not be used after it.
            if (view instanceof BaseWebView) {
                BaseWebView webView = (BaseWebView) view;
                webView.removeAllViews();
                webView.loadUrl("about:blank");
                webView.removeJavascriptInterface("Android");
                webView.stopLoading();
                webView.clearHistory();
                webView.clearCache(true);
                webView.destroy();
            }
            // The value -1 reports renderer loss and stays apart from real HTTP status codes and
            // from the 0 sent for a missing response.
            httpStatusCallback.invoke(-1);
        }
        loadingState.setValue(false);
        // Returning true tells the system the app has dealt with the lost renderer. Returning
        // false would let the system end the app's process.
        return true;
    }

    // Told of each exception that starting a link's activity throws.
    public ActionHandler getExceptionHandler() {
        // Each call builds a new ActionHandler(2), whose branch only checks that the Throwable is
        // non-null and then returns.
        return new ActionHandler(2);
    }
}
