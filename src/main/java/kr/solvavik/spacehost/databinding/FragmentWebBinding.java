/*
 * Holds the web fragment's views, handed in once through the constructor: the root layout, a
 * progress bar and the SpaceWebView. The tests reach each WebViewFragment's web view through this
 * binding, and getRoot returns the root.
 */
package kr.solvavik.spacehost.databinding;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.solvavik.spacehost.ui.webview.SpaceWebView;

/**
 * Binding of layout fragment_web.
 */
public final class FragmentWebBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ProgressBar progressView;
    public final SpaceWebView webview;

    public FragmentWebBinding(ConstraintLayout rootView, ProgressBar progressView, SpaceWebView webview) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.webview = webview;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
