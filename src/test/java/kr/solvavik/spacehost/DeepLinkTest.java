/*
 * Deep link tests: SchemeActivity is set up with an intent, and the activity it starts is read
 * from the application's queue and then used to build MainActivity. The last test sends new
 * intents to a running main screen and counts its fragments, to see which links add a second web
 * fragment.
 */
package kr.solvavik.spacehost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.webview.WebViewFragment;

import java.util.List;

import kr.solvavik.spacehost.databinding.FragmentWebBinding;
import kr.solvavik.spacehost.scheme.SchemeActivity;
import kr.solvavik.spacehost.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Deep links through SchemeActivity, and new intents of the running main screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    static Intent startedBy(Intent intent) {
        // setup runs the scheme screen; the next started activity is the one it launched.
        Robolectric.buildActivity(SchemeActivity.class, intent).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void linkOpensMainScreenWithTheLinkedUrl() {
        // The url query parameter is expected as EXTRA_URL on the main screen intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("spacehost://main?url=https://example.com/event"));
        Intent main = startedBy(link);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://example.com/event", main.getStringExtra("EXTRA_URL"));
        // Masking with the expected set checks that all of its flags are present, while still
        // allowing other flags to be set.
        assertEquals(0x24008000, main.getFlags() & 0x24008000);

        // Only created and started, so the linked URL is still the last load.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).create().start();
        assertEquals("https://example.com/event",
                shadowOf(AppStartTest.webView(controller.get())).getLastLoadedUrl());
    }

    @Test
    public void noLinkOpensMainScreen() {
        // An intent with no link still opens the main screen, but without EXTRA_URL.
        Intent main = startedBy(new Intent(RuntimeEnvironment.getApplication(), SchemeActivity.class));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertNull(main.getStringExtra("EXTRA_URL"));
    }

    @Test
    public void newIntentWithUrlOpensASecondWebFragment() {
        ActivityController<MainActivity> controller = AppStartTest.controller("https://example.com/").setup();
        // A blank url, a missing url and a foreign scheme must each be ignored, leaving only the
        // one fragment from the launch.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("spacehost://main?url=%20")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("spacehost://main")));
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("other://main?url=https://example.com/x")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());

        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("spacehost://main?url=https://example.com/second")));
        // the fragment transaction alone: the page loads before the resume's page call
        shadowOf(Looper.getMainLooper()).runOneTask();
        List<Fragment> fragments = controller.get().getSupportFragmentManager().getFragments();
        assertEquals(2, fragments.size());
        WebViewFragment second = (WebViewFragment) fragments.get(1);
        // The new fragment takes the link's URL as its url argument, and its web view loads it.
        assertEquals("https://example.com/second", second.getArguments().getString("url"));
        assertEquals("https://example.com/second",
                shadowOf(((FragmentWebBinding) second.binding).webview).getLastLoadedUrl());
    }
}
