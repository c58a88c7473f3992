package kr.solvavik.spacehost.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

import app.webview.ActionHandler;
import app.webview.AppWebChromeClient;
import app.webview.AppWebViewClient;

import com.solvavik.common.ui.webview.BaseWebView;

/**
 * The app's web view: its view and settings configuration, its user agent, and the clients the
 * fragment sets on it.
 */
public final class SpaceWebView extends BaseWebView {

    private AppWebChromeClient chromeClient;
    private AppWebViewClient client;

    public SpaceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final ActionHandler getViewConfig() {
        return new ActionHandler(15);
    }

    public final ActionHandler getSettingsConfig() {
        return new ActionHandler(16);
    }

    @Override
    public final String getUserAgentString() {
        return getSettings().getUserAgentString() + " SpaceHost";
    }

    /**
     * The chrome client, made on first use with the activity this view is shown in, so that it
     * sees when the activity finishes.
     */
    public final AppWebChromeClient getChromeClient() {
        if (chromeClient == null) {
            Context context = getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            chromeClient = new AppWebChromeClient(context);
        }
        return chromeClient;
    }

    /**
     * The app's client last set on this view, or null before one is set.
     */
    public final AppWebViewClient getClient() {
        return client;
    }

    @Override
    public final void setWebViewClient(WebViewClient webViewClient) {
        super.setWebViewClient(webViewClient);
        client = webViewClient instanceof AppWebViewClient ? (AppWebViewClient) webViewClient : null;
    }
}
