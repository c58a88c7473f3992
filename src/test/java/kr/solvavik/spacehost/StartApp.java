/*
 * Runs the app under Robolectric from system properties. A non-empty link property becomes a
 * browsable VIEW intent; otherwise a launcher MAIN intent for the app's own package carries the
 * url property. The first activity that resolves the intent is built, then each activity it
 * starts, so the chain ends on the last screen opened. The final activity's fragments and web view
 * state are then printed, and its window is saved as an image.
 */
package kr.solvavik.spacehost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import kr.solvavik.appbase.exception.GCUncaughtExceptionHandlerContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start command (README): launches the app under Robolectric as the launcher does, with
 * -Durl=... as EXTRA_URL, or opens -Dlink=... as a VIEW intent the way a deep link does, then
 * prints what the screen holds and writes a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Android creates the app's content providers at its start, attached to the application;
        // Robolectric leaves that out.
        new GCUncaughtExceptionHandlerContentProvider().attachInfo(RuntimeEnvironment.getApplication(), new ProviderInfo());
        // An empty value counts as no link, so -Dlink= alone still takes the launcher path.
        String link = System.getProperty("link");
        Intent intent;
        if (link != null && !link.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        } else {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            intent.putExtra("EXTRA_URL", System.getProperty("url"));
        }
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // get(0) throws IndexOutOfBoundsException when no activity in the manifest matches the
        // intent; with several matches, the first one the package manager returns is started.
        Activity activity = start(intent, found.get(0).activityInfo.name);
        // A deep link's activity hands on to the screens it starts.
        Intent next;
        // getNextStartedActivity removes each intent it returns, so the loop ends once every start
        // has been consumed, including starts made by activities built inside the loop. Each such
        // intent needs an explicit component, since getComponent() is read without a check.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            activity = start(next, next.getComponent().getClassName());
        }
        System.out.println("Resumed activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("Fragment: " + fragment.getClass().getName() + " " + fragment.getArguments());
                WebView webView = findWebView(fragment.getView());
                if (webView != null) {
                    ShadowWebView shadow = shadowOf(webView);
                    System.out.println("  web view's last load: " + shadow.getLastLoadedUrl()
                            + ", JS interface \"Android\": " + shadow.getJavascriptInterface("Android"));
                }
            }
        }
        View root = activity.getWindow().getDecorView();
        // A window that was never measured is 0 by 0, and createBitmap rejects zero sizes, so the
        // minimum of 1 turns that case into a 1 by 1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist or
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    private static Activity start(Intent intent, String className) throws ClassNotFoundException {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(className).asSubclass(Activity.class), intent).create().start();
        Activity activity = controller.get();
        // Pages load when the view is made; the JavaScript calls of onResume come after.
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                WebView webView = findWebView(fragment.getView());
                if (webView != null) {
                    System.out.println("Page loaded in " + fragment.getClass().getSimpleName() + ": " + shadowOf(webView).getLastLoadedUrl());
                }
            }
        }
        // postCreate gets no saved state, and visible attaches the window so the decor view can be
        // drawn. Idling the main looper runs what resume posted before the caller inspects the
        // screen.
        controller.postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Searches depth first in child index order and returns the first WebView found. A fragment
     * with no view passes null, which matches neither check and gives null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
