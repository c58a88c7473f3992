package app.webview;

import androidx.fragment.app.Fragment;

import app.di.DelegatingProvider;
import app.di.DoubleCheckProvider;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

import javax.inject.Provider;

import result.ResultActivityDelegate;

/**
 * The web fragment's component, built by hand where Hilt's code generation would: the result
 * delegate is scoped to the fragment (one instance), the download manager is made for each
 * injection, and inject sets both on the fragment.
 */
public final class WebViewFragmentComponent implements FragmentComponent {
    public final Fragment fragment;
    public final Provider<ResultActivityDelegate> resultActivityDelegate;
    public final Provider<Object> webViewDownloadManager;

    public WebViewFragmentComponent(Fragment fragment) {
        this.fragment = fragment;
        this.resultActivityDelegate = DoubleCheckProvider.of((Provider<ResultActivityDelegate>) () -> new ResultActivityDelegate(fragment));
        this.webViewDownloadManager = new DelegatingProvider(() -> new WebViewDownloader(fragment.requireContext().getApplicationContext()));
    }

    public final void inject(WebViewFragment webViewFragment) {
        webViewFragment.resultActivityDelegate = resultActivityDelegate.get();
        webViewFragment.webViewDownloadManager = (WebViewDownloader) webViewDownloadManager.get();
    }

    public static final class Builder implements FragmentComponentBuilder {
        public Fragment fragment;

        @Override
        public final Builder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        @Override
        public final WebViewFragmentComponent build() {
            return new WebViewFragmentComponent(fragment);
        }
    }
}
