/*
 * Packs many small Kotlin lambdas into one Function1, with the branch picked by kind. Kinds 0 to 7
 * and 11 only check that the argument is non-null and of the expected type. Kind 8 sets up a
 * square crop request. Kinds 9, 10, 12, 13 and 14 call JavaScript functions in the page of a
 * SpaceWebView. Kinds 15 and 16 configure a BaseWebView and its WebSettings. Any other kind
 * records a Throwable through the crash reporter's background worker. The whole switch sits inside
 * a try, so checked exceptions leave invoke unchanged through sneakyThrow.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.WebSettings;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;

import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.solvavik.common.ui.webview.BaseWebView;

import crashlog.BackgroundWorker;
import crashlog.CrashCore;
import crashlog.RecordExceptionTask;
import crashlog.TaskWrapper;

import util.LogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kr.solvavik.spacehost.ui.webview.SpaceWebView;
import kr.solvavik.spacehost.ui.webview.WebViewEvent;

import reporting.CrashReporter;

public final class ActionHandler implements Function1 {

    /**
     * Values 0 through 16 each have their own case, and every other value falls through to the
     * crash-recording default.
     */
    public final int kind;

    public ActionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    ((Integer) obj).getClass();
                    return Unit.INSTANCE;
                }
                case 1: {
                    ((Integer) obj).getClass();
                    return Unit.INSTANCE;
                }
                case 2: {
                    Throwable throwable = (Throwable) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "it");
                    return Unit.INSTANCE;
                }
                case 3:
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter((FragmentTransaction) obj, "<this>");
                    return Unit.INSTANCE;
                case 4:
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter((Intent) obj, "<this>");
                    return Unit.INSTANCE;
                case 5:
                    ((Boolean) obj).getClass();
                    return Unit.INSTANCE;
                case 6:
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter((CropImageContractOptions) obj, "<this>");
                    return Unit.INSTANCE;
                case 7: {
                    OnBackPressedCallback callback = (OnBackPressedCallback) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "$this$setBackPress");
                    return Unit.INSTANCE;
                }
                case 8: {
                    CropImageContractOptions request = (CropImageContractOptions) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "$this$launch");
                    CropImageOptions settings = request.getCropImageOptions();
                    settings.guidelines = CropImageView.Guidelines.ON;
                    // An aspect ratio of 1 to 1 combined with fixAspectRatio locks the crop frame
                    // to a square. Without the fix flag, the ratio would only set the frame's
                    // starting shape.
                    settings.aspectRatioX = 1;
                    settings.aspectRatioY = 1;
                    settings.fixAspectRatio = true;
                    // The compression quality is on a 0 to 100 scale, so 70 trades some image
                    // quality for a smaller output file.
                    settings.outputCompressQuality = 70;
                    return Unit.INSTANCE;
                }
                case 9: {
                    SpaceWebView webView = (SpaceWebView) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "$this$webViewAsync");
                    // Loading a "javascript:" URL runs the script in the current page instead of
                    // navigating away. Here it calls the page's onAppForeground function, and
                    // kinds 12, 13 and 14 work the same way.
                    webView.loadUrl("javascript:onAppForeground()");
                    return Unit.INSTANCE;
                }
                case 10: {
                    SpaceWebView webView = (SpaceWebView) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "$this$webViewAsync");
                    Context context = webView.getContext();
                    // When the view has no context, versionName stays null and the page receives
                    // the text 'null'.
                    String versionName = context != null ? context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName : null;
                    LogUtils.log("setAppVersionToWeb appVersion = " + versionName);
                    // The version is placed between single quotes as it stands. For example,
                    // versionName 1.2 produces javascript:setAppVersionToWeb('1.2').
                    webView.loadUrl("javascript:setAppVersionToWeb('" + versionName + "')");
                    return Unit.INSTANCE;
                }
                case 11:
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter((WebViewEvent) obj, "it");
                    return Unit.INSTANCE;
                case 12: {
                    SpaceWebView webView = (SpaceWebView) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "$this$webViewAsync");
                    webView.loadUrl("javascript:dismissWebViewLoadingPopup()");
                    return Unit.INSTANCE;
                }
                case 13: {
                    SpaceWebView webView = (SpaceWebView) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "$this$webViewAsync");
                    webView.loadUrl("javascript:androidBackButton()");
                    return Unit.INSTANCE;
                }
                case 14: {
                    SpaceWebView webView = (SpaceWebView) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webView, "$this$webViewAsync");
                    webView.loadUrl("javascript:sendPermissionDenied()");
                    return Unit.INSTANCE;
                }
                case 15: {
                    BaseWebView baseWebView = (BaseWebView) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(baseWebView, "<this>");
                    baseWebView.setScrollbarFadingEnabled(true);
                    return Unit.INSTANCE;
                }
                case 16: {
                    WebSettings webSettings = (WebSettings) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(webSettings, "<this>");
                    // setSafeBrowsingEnabled exists only from API 26, so this guard keeps older
                    // devices from hitting a missing method.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        webSettings.setSafeBrowsingEnabled(true);
                    }
                    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                    webSettings.setSupportZoom(true);
                    // A text zoom of 100 keeps page text at 100 percent rather than a scaled size.
                    webSettings.setTextZoom(100);
                    webSettings.setBuiltInZoomControls(false);
                    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // Resources are always fetched from the network.
                    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    return Unit.INSTANCE;
                }
                default: {
                    Throwable throwable = (Throwable) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(throwable, "it");
                    // The timestamp and the current thread are captured here, at the moment invoke
                    // runs, so the record names the thread that reported the Throwable and not the
                    // worker thread.
                    CrashCore core = CrashReporter.INSTANCE.client.core;
                    Thread currentThread = Thread.currentThread();
                    // Both getClass calls act as null checks. A missing core or worker throws
                    // NullPointerException before any task is queued.
                    core.getClass();
                    RecordExceptionTask task = new RecordExceptionTask(core, System.currentTimeMillis(), throwable, currentThread);
                    BackgroundWorker worker = core.worker;
                    worker.getClass();
                    worker.submit(new TaskWrapper(task));
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so the outer throw never receives a value. It exists only
            // because Java requires this branch to end in a throw or return.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from getPackageInfo) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
