/*
 * Tests of the web view's download listener for each kind of URL. Http links become
 * DownloadManager requests carrying the page's cookie and user agent, and a completion broadcast
 * is reported back to the page. Other schemes fail at once. A blob goes through a save-document
 * screen and a page script, and denied media permissions end in a toast or a settings dialog. Each
 * test launches the main screen with those permissions granted and takes the listener from the web
 * view's shadow.
 */
package kr.solvavik.spacehost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import java.io.File;
import java.nio.file.Files;

import kr.solvavik.spacehost.ui.main.MainActivity;
import kr.solvavik.spacehost.ui.webview.SpaceJsInterface;
import kr.solvavik.spacehost.ui.webview.SpaceWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Files the page offers, from the web view's download listener on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    MainActivity activity;
    SpaceWebView webView;
    DownloadListener listener;

    @Before
    public void start() {
        // Granted before launch so that downloads need no prompt; the denial tests take them back.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PhotoPickerTest.MEDIA);
        activity = AppStartTest.launch("https://example.com/");
        webView = AppStartTest.webView(activity);
        listener = shadowOf(webView).getDownloadListener();
    }

    String lastPageCall() {
        return AppStartTest.lastPageCall(activity);
    }

    /** The request the web view's context enqueued last. */
    ShadowDownloadManager.ShadowRequest lastRequest() {
        ShadowDownloadManager manager = shadowOf((DownloadManager) webView.getContext().getSystemService(Context.DOWNLOAD_SERVICE));
        // Requests are counted from zero, so the newest one sits at the count minus one.
        return shadowOf(manager.getRequest(manager.getRequestCount() - 1));
    }

    @Test
    public void httpDownloadIsEnqueuedWithCookieUserAgentAndTitle() {
        // The cookie is stored for the download's own URL, so the request must copy it into a
        // cookie header.
        CookieManager.getInstance().setCookie("https://example.com/files/my%20report.pdf", "sid=42");
        // The filename in the disposition is percent-encoded, and the title is expected to be
        // decoded, as my report.pdf.
        listener.onDownloadStart("https://example.com/files/my%20report.pdf", "TestAgent/1",
                "attachment; filename=\"my%20report.pdf\"", "application/pdf", 10);
        ShadowDownloadManager.ShadowRequest request = lastRequest();
        assertTrue(request.getRequestHeaders().contains(Pair.create("User-Agent", "TestAgent/1")));
        assertTrue(request.getRequestHeaders().contains(Pair.create("cookie", "sid=42")));
        assertEquals("my report.pdf", request.getTitle().toString());
        assertEquals(Uri.parse("https://example.com/files/my%20report.pdf"), request.getUri());
    }

    @Test
    public void finishedDownloadTellsThePageAndToasts() {
        listener.onDownloadStart("https://example.com/a.zip", "UA", "", "application/zip", 1);
        lastRequest().setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The test takes the last index as the id that the completion broadcast names.
        long id = shadowOf((DownloadManager) webView.getContext().getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount() - 1;
        // The broadcast must make the page dismiss its loading popup and show the
        // download-complete toast.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        assertEquals("javascript:dismissWebViewLoadingPopup()", lastPageCall());
        assertEquals(activity.getString(R.string.download_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherSchemesDismissThePageLoadingAndToast() {
        // A data URL is neither http nor blob, so it fails at once.
        listener.onDownloadStart("data:text/plain;base64,SGk=", "UA", "", "text/plain", 2);
        assertEquals("javascript:dismissWebViewLoadingPopup()", lastPageCall());
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blobIsSavedWhereTheUserPicksWithANotification() throws Exception {
        // A picker activity that accepts text/plain create-document intents is registered so that
        // the save screen can resolve.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CREATE_DOCUMENT);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_OPENABLE);
        filter.addDataType("text/plain");
        ComponentName picker = new ComponentName("com.example.files", "com.example.files.Picker");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(picker);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(picker, filter);

        // A blob URL asks the user where to save, with the disposition's filename as the title.
        listener.onDownloadStart("blob:https://example.com/1234", "UA", "attachment; filename=\"note.txt\"", "text/plain", 2);
        ShadowActivity.IntentForResult create = PhotoPickerTest.nextScreen(activity);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.getAction());
        assertEquals("note.txt", create.intent.getStringExtra(Intent.EXTRA_TITLE));

        // The save screen is answered with a temporary file's URI.
        File target = File.createTempFile("saved", ".txt");
        shadowOf(activity).receiveResult(create.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        // Once a target is chosen, the page is given a script that fetches the blob.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("xhr.open('GET', 'blob:https://example.com/1234', true);"));

        SpaceJsInterface bridge = AppStartTest.bridge(activity);
        // The page's reply, the blob as a data URL, is handed to the bridge directly.
        bridge.getBase64FromBlobData("data:text/plain;base64,SGk=");
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The save ends later, so this polls up to 100 times at 50 ms each, about 5 seconds, with
        // lastPageCall idling the main looper every round.
        for (int i = 0; i < 100 && !"javascript:dismissWebViewLoadingPopup()".equals(lastPageCall()); i++) {
            Thread.sleep(50);
        }
        // The file holds the decoded content of the data URL.
        assertEquals("Hi", new String(Files.readAllBytes(target.toPath())));
        assertEquals("webview_download_channel", shadowOf(notifications).getAllNotifications().get(0).getChannelId());
        assertEquals("javascript:dismissWebViewLoadingPopup()", lastPageCall());
    }

    @Test
    public void blobThatCannotBeWrittenToastsTheFailure() throws Exception {
        // The fragment's download manager is cast to WebViewDownloader so it can be called without
        // the save screen.
        app.webview.WebViewDownloader downloader = (app.webview.WebViewDownloader)
                ((app.webview.WebViewFragment) activity.getSupportFragmentManager().getFragments().get(0)).webViewDownloadManager;
        // The target lies in a directory that does not exist, so writing to it must fail.
        downloader.buildBlobScript("blob:x", Uri.fromFile(new File("/no/such/dir/f.txt")), "f.txt");
        downloader.saveBase64Data("data:text/plain;base64,SGk=");
        // Polls until some toast shows; each round idles the main looper through lastPageCall so
        // that posted work runs.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            lastPageCall();
        }
        assertEquals(activity.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("javascript:dismissWebViewLoadingPopup()", lastPageCall());
    }

    @Test
    public void deniedDownloadAsksAgainThenShowsTheDialog() {
        // Taken back after the setup's grant, so the listener has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PhotoPickerTest.MEDIA);
        listener.onDownloadStart("https://example.com/a.zip", "UA", "", "application/zip", 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Denies the request that the download raised.
        PhotoPickerTest.answerPermissions(activity, false);
        assertEquals("javascript:dismissWebViewLoadingPopup()", lastPageCall());
        // With no rationale to show, the denial ends in a dialog whose positive button carries the
        // settings label.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.common_setting),
                dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void deniedDownloadWithRationaleToasts() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PhotoPickerTest.MEDIA);
        // With a rationale due for video, the denial ends in the rationale toast instead of the
        // dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VIDEO, true);
        listener.onDownloadStart("https://example.com/a.zip", "UA", "", "application/zip", 1);
        shadowOf(Looper.getMainLooper()).idle();
        PhotoPickerTest.answerPermissions(activity, false);
        assertEquals(activity.getString(R.string.permission_rationale), ShadowToast.getTextOfLatestToast());
    }
}
