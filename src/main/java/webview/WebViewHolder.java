package webview;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import tasks.ActionRunnable;

/**
 * WebView 를 보유하는 추상 클래스
 *
 * @param <T> WebView 및 서브 클래스
 */
public abstract class WebViewHolder<T extends WebView> {

    /**
     * Must be assigned before postToWebView is called.
     */
    public T webView;

    /**
     * @param action WebView 를 매개변수로 받는 동작
     */
    public final void postToWebView(final Function1<? super T, Unit> action) {
        webView.post(new ActionRunnable(action, 5, this));
    }

    /**
     * Js 로부터 결과를 받는 콜백 (결과는 사용하지 않는다)
     *
     * @param result Js 함수로부터 받는 문자열
     */
    @JavascriptInterface
    public final void onResult(String result) {
        // Throws when Js passes null, so a null result fails instead of being ignored.
        Intrinsics.checkNotNullParameter(result, "result");
    }

}
