package tasks;

import android.webkit.WebView;

import kotlin.jvm.functions.Function1;

import toast.Toasts;

import webview.WebViewHolder;

/**
 * Work posted to the main thread: kind 5 runs a block on the holder's web view, kind 17 shows a
 * toast of the message on the holder's web view.
 */
public final class ActionRunnable implements Runnable {
    public final Object action;
    public final int kind;
    public final Object holder;

    public ActionRunnable(Object action, int kind, Object holder) {
        this.action = action;
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void run() {
        if (kind == 5) {
            ((Function1<Object, ?>) action).invoke(((WebViewHolder<? extends WebView>) holder).webView);
        } else {
            WebView webView = ((WebViewHolder<? extends WebView>) action).webView;
            Toasts.show(webView.getContext(), (String) holder);
        }
    }
}
