/*
 * Start-up tests of the main screen, with helpers that the other test classes reuse. A
 * launcher-style intent, carrying the URL when one is given, is built into MainActivity, and the
 * main looper is drained so that posted work runs. The first web fragment, its web view and its
 * Android JavaScript bridge are then reached through the fragment manager and the binding.
 */
package kr.solvavik.spacehost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;

import androidx.fragment.app.Fragment;

import app.webview.WebViewFragment;

import firebase.FirebaseAnalyticsHolder;

import kr.solvavik.spacehost.databinding.FragmentWebBinding;
import kr.solvavik.spacehost.ui.main.MainActivity;
import kr.solvavik.spacehost.ui.webview.SpaceJsInterface;
import kr.solvavik.spacehost.ui.webview.SpaceWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import preference.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    static ActivityController<MainActivity> controller(String url) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("kr.solvavik.spacehost", MainActivity.class.getName());
        // With no URL the extra is left out entirely, which is how the no-URL test sees that
        // nothing loads.
        if (url != null) {
            intent.putExtra("EXTRA_URL", url);
        }
        return Robolectric.buildActivity(MainActivity.class, intent);
    }

    static MainActivity launch(String url) {
        MainActivity activity = controller(url).setup().get();
        // setup runs create through resume; idling afterwards runs what those steps posted to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static WebViewFragment fragment(MainActivity activity) {
        // Index 0 is the fragment that the launch made; a deep link sent to a running screen can
        // add more after it.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        return (WebViewFragment) fragment;
    }

    static SpaceWebView webView(MainActivity activity) {
        return ((FragmentWebBinding) fragment(activity).binding).webview;
    }

    static SpaceJsInterface bridge(MainActivity activity) {
        return (SpaceJsInterface) shadowOf(webView(activity)).getJavascriptInterface("Android");
    }

    /** The page's last javascript: call, once the main thread ran what was posted. */
    static String lastPageCall(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    @Test
    public void launcherOpensMainScreenAndLoadsTheUrl() {
        // Set before the screen exists; start-up is expected to have removed it by the time the
        // screen is created.
        CookieManager.getInstance().setCookie("https://example.com/", "old=1");
        // Stopped after start so that the URL load is still the last one, before resume's page
        // call replaces it.
        ActivityController<MainActivity> controller = controller("https://example.com/home").create().start();
        MainActivity activity = controller.get();
        SpaceWebView webView = webView(activity);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://example.com/home", shadow.getLastLoadedUrl());
        assertNull(CookieManager.getInstance().getCookie("https://example.com/"));

        controller.resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:onAppForeground()", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // The suffix from SpaceWebView.getUserAgentString must reach the settings' own user agent.
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" SpaceHost"));
        // Both must be the very objects the view hands out: the chrome client made on first use,
        // and the client recorded by setWebViewClient.
        assertSame(webView.getChromeClient(), shadow.getWebChromeClient());
        assertSame(webView.getClient(), shadow.getWebViewClient());
        Object bridge = shadow.getJavascriptInterface("Android");
        assertTrue(bridge instanceof SpaceJsInterface);
        assertSame(webView, ((SpaceJsInterface) bridge).webView);
        assertNotNull(fragment(activity).resultActivityDelegate);
        assertNotNull(fragment(activity).webViewDownloadManager);
        assertNotNull(FirebaseAnalyticsHolder.firebaseAnalytics);
        assertNotNull(AppPreferences.prefs);
        // The fragment's log tag has a variable part, hence the pattern.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("[MainActivity] Created")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.matches("\\[WebViewFragment\\(.*\\)] ViewCreated")));
    }

    @Test
    public void withoutUrlTheWebViewIsSetUpAndNothingLoads() {
        // Created and started only; without EXTRA_URL the bridge is still added, but no URL is
        // loaded.
        SpaceWebView webView = webView(controller(null).create().start().get());
        assertNotNull(shadowOf(webView).getJavascriptInterface("Android"));
        assertNull(shadowOf(webView).getLastLoadedUrl());
    }
}
