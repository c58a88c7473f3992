package app.webview2;

import androidx.fragment.app.Fragment;

import app.webview.WebViewDownloader;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

import result.ResultActivityDelegate;

/**
 * The web fragment's component, built by hand where Hilt's code generation would: it injects the
 * fragment's result delegate and download manager.
 */
public final class ResumeTask implements FragmentComponent {
    public final Fragment fragment;

    public ResumeTask(Fragment fragment) {
        this.fragment = fragment;
    }

    public final void inject(WebViewFragment webViewFragment) {
        webViewFragment.resultActivityDelegate = new ResultActivityDelegate(webViewFragment);
        webViewFragment.webViewDownloadManger = new WebViewDownloader(webViewFragment.requireContext().getApplicationContext());
    }

    public static final class Builder implements FragmentComponentBuilder {
        public Fragment fragment;

        @Override
        public final Builder fragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        @Override
        public final ResumeTask build() {
            return new ResumeTask(fragment);
        }
    }
}
