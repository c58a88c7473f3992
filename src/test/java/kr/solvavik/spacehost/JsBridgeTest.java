/*
 * Drives the bridge's page-facing methods on a freshly launched MainActivity and checks each
 * visible effect: the javascript: URL last sent to the page, the activity Intent the app starts, a
 * toast, a stored preference or the activity finishing. Each test launches its own activity on a
 * test URL in start and takes the bridge from that activity.
 */
package kr.solvavik.spacehost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import kr.solvavik.spacehost.ui.main.MainActivity;
import kr.solvavik.spacehost.ui.webview.SpaceJsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import preference.AppPreferences;

/** The page's calls on window.Android, in the started app. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {
    MainActivity activity;
    SpaceJsInterface bridge;

    @Before
    public void start() {
        // Launching before every test gives the bridge a live activity; the bridge is taken from
        // that activity, not built here.
        activity = AppStartTest.launch("https://example.com/");
        bridge = AppStartTest.bridge(activity);
    }

    String lastPageCall() {
        return AppStartTest.lastPageCall(activity);
    }

    /**
     * Takes the oldest Intent the application recorded as started; once the queue is empty it
     * returns null, which the SMS test relies on.
     */
    Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void loginTokenIsStoredAndHandedToThePage() {
        // With no token saved yet, the page is handed an empty string in quotes, not null.
        bridge.getLoginToken();
        assertEquals("javascript:setLoginTokenToWeb(\"\")", lastPageCall());
        bridge.setLoginTokenToApp("token-1");
        // The token is kept in preferences under user_token, and the next getLoginToken reads it
        // from there.
        assertEquals("token-1", AppPreferences.prefs.getString("user_token", null));
        bridge.getLoginToken();
        assertEquals("javascript:setLoginTokenToWeb(\"token-1\")", lastPageCall());
    }

    @Test
    public void phoneCallAndExternalBrowserStartTheirIntents() {
        // ACTION_DIAL only opens the dialer with the number filled in; the number becomes a tel:
        // URI.
        bridge.requestPhoneCall("0101234");
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:0101234"), dial.getData());
        bridge.openExternalBrowser("https://example.org/a");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/a"), view.getData());
    }

    @Test
    public void smsStartsSendToWithBodyAndIgnoresBadJson() {
        // A compose activity with a matching smsto SENDTO filter is registered so the SMS intent
        // has an activity to resolve to.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("smsto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName sms = new ComponentName("com.example.sms", "com.example.sms.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sms);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sms, filter);

        // The argument is a JSON object: number becomes the smsto: data and msg the sms_body
        // extra.
        bridge.sendSMS("{\"number\":\"0105555\",\"msg\":\"hello\"}");
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals(Uri.parse("smsto:0105555"), intent.getData());
        assertEquals("hello", intent.getStringExtra("sms_body"));

        // Broken JSON, blank text and null must each be dropped without throwing or starting
        // anything, so the queue stays empty.
        bridge.sendSMS("{not json");
        bridge.sendSMS("  ");
        bridge.sendSMS(null);
        assertNull(nextStarted());
    }

    @Test
    public void toastVersionAndExit() {
        bridge.showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        bridge.getAppVersion();
        // The version goes to the page in single quotes, unlike the token and image calls.
        assertEquals("javascript:setAppVersionToWeb('1.0.0')", lastPageCall());
        bridge.appExit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void systemSettingOpensThisAppsDetails() {
        // The settings screen is started for a result, so it sits in the activity's for-result
        // queue, not the application's; PhotoPickerTest uses that result to check permissions
        // again.
        bridge.openSystemSetting();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", intent.getAction());
        assertEquals(Uri.parse("package:kr.solvavik.spacehost"), intent.getData());
    }
}
