/*
 * A WebView base class that passes scroll changes to an optional four-integer listener and holds
 * an HTTP-error callback and a JS interface holder. It also clears and destroys itself when the
 * lifecycle it observes is destroyed. Subclasses supply the user agent string. The other lifecycle
 * callbacks do nothing and are final.
 */
package com.solvavik.common.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.webview.ActionHandler;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import kotlin.jvm.internal.Intrinsics;

import webview.JsBridge;
import webview.WebViewHolder;

public abstract class BaseWebView extends WebView implements DefaultLifecycleObserver {
	public WebViewHolder<? extends WebView> jsInterface;
	public Function4<? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit>	onScrollChanged;
	/**
	 * Starts as an ActionHandler, so getOnHttpError returns a handler even if the setter is never
	 * called.
	 */
	public Function1<? super Integer, Unit> onHttpError = new ActionHandler(0);

	/**
	 * WebView 웹 컨텐츠 오류가 발생할 경우 콜백 리스너
	 */
	@SuppressWarnings("unchecked")
	public Function1<Integer, Unit> getOnHttpError() {
		// The cast only changes the static type seen by callers, and the stored object is returned
		// unchanged.
		return (Function1<Integer, Unit>) onHttpError;
	}

	/**
	 * WebView 웹 컨텐츠 오류가 발생할 경우 콜백 리스너 설정
	 */
	public void setOnHttpError(Function1<? super Integer, Unit> onHttpError) {
		// The Kotlin null check throws on null, so this setter never leaves the field null.
		Intrinsics.checkNotNullParameter(onHttpError, "<set-?>");
		this.onHttpError = onHttpError;
	}

	public final WebViewHolder<? extends WebView> getJsInterface() {
		return this.jsInterface;
	}

	public final JsBridge getJsInterfaceV2() {
		return null;
	}

	@SuppressWarnings("unchecked")
	public final Function4<Integer, Integer, Integer, Integer, Unit> getOnScrollChanged() {
		// Returns null when no listener has been set.
		return (Function4<Integer, Integer, Integer, Integer, Unit>) this.onScrollChanged;
	}

	/**
	 * Passing null removes the listener, and after that onScrollChanged only runs the WebView's
	 * own handling.
	 */
	public final void setOnScrollChanged(Function4<? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> listener) {
		this.onScrollChanged = listener;
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		// Delegates with defStyleAttr 0, and the context check runs again after the other
		// constructor has already done it.
		this(context, attrs, 0);
		Intrinsics.checkNotNullParameter(context, "context");
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		Intrinsics.checkNotNullParameter(context, "context");
		// Draws the scrollbars over the edge of the content instead of insetting the content for
		// them.
		this.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
	}

	public abstract String getUserAgentString();

	@Override
	public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		// The superclass handles the scroll first, and then the listener receives the new and old
		// positions boxed as Integers.
		super.onScrollChanged(left, top, oldLeft, oldTop);
		Function4 listener = this.onScrollChanged;
		if(listener != null) {
			listener.invoke(left, top, oldLeft, oldTop);
		}
	}

	@Override
	public final void onCreate(LifecycleOwner owner) {
	}

	@Override
	public final void onDestroy(LifecycleOwner owner) {
		// Loading about:blank replaces the current page before the history and the cache are
		// cleared, and true also deletes the disk cache. destroy must stay last because the
		// WebView can't be used after it.
		this.loadUrl("about:blank");
		this.clearHistory();
		this.clearCache(true);
		this.destroy();
	}

	@Override
	public final void onPause(LifecycleOwner owner) {
	}

	@Override
	public final void onResume(LifecycleOwner owner) {
	}

	@Override
	public final void onStart(LifecycleOwner owner) {
	}

	@Override
	public final void onStop(LifecycleOwner owner) {
	}
}
