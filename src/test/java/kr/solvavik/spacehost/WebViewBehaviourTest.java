package kr.solvavik.spacehost;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebChromeClient;

import app.webview.WebViewFragment;
import app.webview.AppWebChromeClient;
import app.webview.AppWebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import kr.solvavik.spacehost.databinding.FragmentWebBinding;
import kr.solvavik.spacehost.ui.main.MainActivity;
import kr.solvavik.spacehost.ui.webview.SpaceWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Links, page state, JS dialogs, the offline dialog, back and foreground, in the started app. */
@RunWith(RobolectricTestRunner.class)
public class WebViewBehaviourTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    SpaceWebView webView;
    AppWebViewClient client;

    @Before
    public void start() {
        // setup() runs create, start, postCreate, resume and visible. Idling then delivers what
        // those steps posted, so the fragment, its web view and the client exist before they are
        // looked up.
        controller = AppStartTest.controller("https://example.com/").setup();
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.get();
        webView = AppStartTest.webView(activity);
        client = webView.getClient();
    }

    static WebResourceRequest request(String url) {
        return request(url, true);
    }

    /**
     * A minimal request: always a GET with a gesture, never a redirect, with no headers. Only the
     * URL and the main-frame flag vary, which the error test uses to tell a page load from a
     * sub-resource.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The app's network and download receivers that are registered now. */
    static long receivers() {
        // Counts only registrations of the two receiver types among all the application's
        // receivers. The scroll test expects 2 while the activity is started and 0 after it stops.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof receiver.NetworkChangeReceiver
                        || w.broadcastReceiver instanceof app.receiver.StateReceiver).count();
    }

    /**
     * Each call removes and returns the oldest unread started intent, or null when none is left,
     * so the test makes one call per expected start.
     */
    Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    String lastPageCall() {
        return AppStartTest.lastPageCall(activity);
    }

    @Test
    public void telMailtoAndMarketLinksStartIntents() {
        // True means the client handled the URL itself instead of letting the web view load it.
        // tel: becomes a dial intent, the market URI is passed on as the intent's data, and the
        // https link returns false and starts nothing, as the null confirms.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("tel:0101234")));
        assertEquals(Intent.ACTION_DIAL, nextStarted().getAction());
        assertTrue(client.shouldOverrideUrlLoading(webView, request("market://details?id=a.b")));
        assertEquals(Uri.parse("market://details?id=a.b"), nextStarted().getData());
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://example.com/next")));
        assertNull(nextStarted());
    }

    @Test
    public void mailtoWithoutMailAppAsksToCheckMailSettings() {
        // With activity checking on, starting an intent that no installed activity handles throws
        // ActivityNotFoundException. The test expects the client still to report the mailto link
        // as handled and to show its mail-settings toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, request("mailto:a@example.com")));
        assertEquals("이메일 발송을 위해서는 메일 설정 확인이 필요합니다.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void progressViewFollowsPageStartAndFinish() {
        View progress = ((FragmentWebBinding) ((WebViewFragment) activity.getSupportFragmentManager().getFragments().get(0)).binding).progressView;
        // The idle after each callback lets any change posted to the main looper land before the
        // visibility is read.
        client.onPageStarted(webView, "https://example.com/", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(webView, "https://example.com/");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void httpErrorAndRendererLossReachOnHttpError() {
        List<Integer> statuses = new ArrayList<>();
        webView.setOnHttpError(status -> { statuses.add(status); return Unit.INSTANCE; });
        WebResourceResponse notFound = new WebResourceResponse("text/html", "utf-8", 404, "Not Found", Collections.emptyMap(), null);
        client.onPageStarted(webView, "https://example.com/", null);
        // A sub-resource error must not end the page load: loadingState stays true, and nothing is
        // added to the statuses.
        client.onReceivedHttpError(webView, request("https://example.com/image.png", false), notFound);
        assertTrue(client.loadingState.getValue());
        client.onReceivedHttpError(webView, request("https://example.com/x"), notFound);
        // A missing response is reported as status 0.
        client.onReceivedHttpError(webView, request("https://example.com/y"), null);
        // Renderer loss returns true, so the app keeps running. It is reported as status -1,
        // destroys the web view and ends the loading state.
        assertTrue(client.onRenderProcessGone(webView, new RenderProcessGoneDetail() {
            public boolean didCrash() { return true; }
            public int rendererPriorityAtExit() { return 0; }
        }));
        // Trace: 404 from the failed main-frame load of /x, 0 from /y with no response, -1 from
        // the renderer loss; the image error left no entry.
        assertEquals(List.of(404, 0, -1), statuses);
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertFalse(client.loadingState.getValue());
    }

    @Test
    public void jsAlertDialogButtonsAnswerTheResult() {
        AppWebChromeClient chrome = webView.getChromeClient();
        List<String> answers = new ArrayList<>();
        JsResult result = new JsResult(r -> answers.add(r.getResult() ? "yes" : "no"));
        // True tells the web view that the app shows the dialog itself; the positive button then
        // confirms the result, so the receiver sees getResult() true and records yes.
        assertTrue(chrome.onJsAlert(webView, "https://example.com/", "hello", result));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("hello", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("yes"), answers);
        // This receiver records no whatever the outcome; pressing the negative button must cancel
        // the result, which the shadow's wasCancelled confirms.
        JsResult second = new JsResult(r -> answers.add("no"));
        chrome.onJsAlert(webView, "https://example.com/", "again", second);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(second).wasCancelled());
        // Kept so the end of the test can show that a finished activity opens no new dialog.
        dialog = ShadowAlertDialog.getLatestAlertDialog();

        List<Object> chooser = new ArrayList<>();
        chrome.onShowFileChooser(webView, chooser::add, null);
        chrome.onShowFileChooser(webView, value -> { }, null);
        // Both calls pass no parameters; the first callback must have been called exactly once,
        // with null.
        assertEquals(Collections.singletonList(null), chooser);
        List<Object> picked = new ArrayList<>();
        chrome.onShowFileChooser(webView, picked::add, new WebChromeClient.FileChooserParams() {
            public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[] {"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
        });
        Intent chooserScreen = PhotoPickerTest.nextScreen(activity).intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooserScreen.getAction());
        // The result from the chooser screen reaches the callback as an array holding the one
        // returned URI.
        shadowOf(activity).receiveResult(chooserScreen, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://files/1")));
        assertArrayEquals(new Uri[] {Uri.parse("content://files/1")}, (Uri[]) picked.get(0));
        assertEquals(10, chrome.getDefaultVideoPoster().getWidth());

        activity.finish();
        // After finish(), the alert still reports itself handled, but the latest dialog is still
        // the one kept above, so no new dialog was shown.
        assertTrue(chrome.onJsAlert(webView, "https://example.com/", "late", new JsResult(r -> { })));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineDialogRetriesWhenConnectedElseShowsAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means offline; the broadcast reaches the network receiver once the
        // looper is idled, and the offline dialog appears.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog offline = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offline.isShowing());

        // Retrying while still offline replaces the dialog with a new one that is showing.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog again = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(again != offline && again.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // With a connected Wi-Fi network, retry reloads the page URL. The check runs without
        // idling, so the reload happens within the click itself.
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("https://example.com/", lastPageCall());
    }

    @Test
    public void backPressAndResumeCallThePage() {
        activity.onBackPressed();
        assertEquals("javascript:androidBackButton()", lastPageCall());
        // Pausing and resuming tells the page the app came back to the foreground.
        controller.pause().resume();
        assertEquals("javascript:onAppForeground()", lastPageCall());
    }

    @Test
    public void scrollListenerGetsItsValuesAndDestroyEndsTheWebView() {
        List<Integer> values = new ArrayList<>();
        // The listener gets the new left and top, then the old ones: scrolling from 0,0 to 3,4
        // gives 3, 4, 0, 0. It returns Unit.INSTANCE because the listener has a Kotlin function
        // type.
        webView.setOnScrollChanged((l, t, ol, ot) -> { values.addAll(List.of(l, t, ol, ot)); return Unit.INSTANCE; });
        webView.scrollTo(3, 4);
        assertEquals(List.of(3, 4, 0, 0), values);
        assertEquals(2, receivers());
        // Stopping must unregister both receivers; the idle lets any posted unregistering finish
        // first.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, receivers());
        // Destroying the activity must destroy the web view, after which no JavaScript interface
        // named x is registered.
        controller.destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        assertSame(null, shadowOf(webView).getJavascriptInterface("x"));
    }
}
