package com.solvavik.common.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.lifecycle.c_2;
import androidx.lifecycle.s_2;

import callback.DefaultHttpErrorHandler;

import e3.h_2;

import o3.l_2;
import o3.r_2;

import collections.k_2;

import webview.JsBridge;
import webview.WebViewHolder;

public abstract class BaseWebView extends WebView implements c_2 {
	public static final int DEFAULT_STYLE;
	public WebViewHolder<? extends WebView> jsInterface;
	public r_2<? super Integer, ? super Integer, ? super Integer, ? super Integer, h_2>	onScrollChanged;
	/**
	 * Starts with a default handler, so the field holds a handler before any setter call.
	 */
	public l_2<? super Integer, h_2> onHttpError = new DefaultHttpErrorHandler(0);

	/**
	 * WebView 웹 컨텐츠 오류가 발생할 경우 콜백 리스너
	 */
	@SuppressWarnings("unchecked")
	public l_2<Integer, h_2> getOnHttpError() {
		return (l_2<Integer, h_2>) onHttpError;
	}

	/**
	 * WebView 웹 컨텐츠 오류가 발생할 경우 콜백 리스너 설정
	 */
	public void setOnHttpError(l_2<? super Integer, h_2> onHttpError) {
		k_2.e(onHttpError, "<set-?>");
		this.onHttpError = onHttpError;
	}

	public final WebViewHolder<? extends WebView> getJsInterface() {
		return this.jsInterface;
	}

	/**
	 * This getter always returns null.
	 */
	public final JsBridge getJsInterfaceV2() {
		return null;
	}

	@SuppressWarnings("unchecked")
	public final r_2<Integer, Integer, Integer, Integer, h_2> getOnScrollChanged() {
		return (r_2<Integer, Integer, Integer, Integer, h_2>) this.onScrollChanged;
	}

	public final void setOnScrollChanged(r_2<? super Integer, ? super Integer, ? super Integer, ? super Integer, h_2> listener) {
		this.onScrollChanged = listener;
	}

	static {
		DEFAULT_STYLE = 0;
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		// Delegates with defStyleAttr 0, so no default style attribute is applied.
		this(context, attrs, 0);
		k_2.e(context, "context");
	}

	public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		k_2.e(context, "context");
		this.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
	}

	public abstract String getUserAgentString();

	@Override
	public final void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
		// The field is copied to a local, so the null check and the call use the same listener.
		r_2 listener = this.onScrollChanged;
		if(listener != null) {
			listener.o();
		}
	}

	@Override
	public final void a(s_2 owner) {
	}

	/**
	 * Pages are cleared in this order: a blank page replaces the current one, then history and
	 * cache are cleared, then the view is destroyed. The view must not be used after this call.
	 */
	@Override
	public final void b(s_2 owner) {
		this.loadUrl("about:blank");
		this.clearHistory();
		// Passing true also removes the cache files on disk.
		this.clearCache(true);
		this.destroy();
	}

	@Override
	public final void c(s_2 owner) {
	}

	@Override
	public final void e(s_2 owner) {
	}

	@Override
	public final void f(s_2 owner) {
	}

	@Override
	public final void g(s_2 owner) {
	}
}
