/*
 * Handles two kinds of ActivityResult callback in one Function1, chosen by the kind passed at
 * construction; target, extra and data are untyped slots whose meaning depends on kind. Kind 0
 * re-checks each permission in extra against the delegate's activity and passes true to the block
 * in data only when every one is granted. Any other kind reads the uri from the returned intent
 * and has the WebViewFragment's webview evaluate a script built by its download handler from the
 * url, uri and file name.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.webview.WebViewDownloadHandler;
import app.webview.WebViewFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kr.solvavik.spacehost.databinding.FragmentWebBinding;

import result.ResultActivityDelegate;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * invoke casts the slots without checking them, so a kind that does not match the payload types
 * throws ClassCastException.
 */
public final class ActivityResultAction implements Function1 {
    /**
     * 0 selects the permission re-check; every other value selects the download path.
     */
    public final int kind;
    public final Object target;
    public final Serializable extra;
    public final Object data;

    public ActivityResultAction(Object target, Serializable extra, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.data = data;
    }

    @Override
    public final Object invoke(Object input) {
        switch (kind) {
            case 0: {
                 ResultActivityDelegate applicationDetailsSettings = (ResultActivityDelegate)target;
                String[] permissions = (String[])extra;
                Function1 block = (Function1)data;
                 ActivityResult it = (ActivityResult)input;
                Intrinsics.checkNotNullParameter(applicationDetailsSettings, "$this_applicationDetailsSettings");
                Intrinsics.checkNotNullParameter(permissions, "$permissions");
                Intrinsics.checkNotNullParameter(block, "$block");
                Intrinsics.checkNotNullParameter(it, "it");
                 // Permissions are checked against the delegate's current activity, not against
                 // anything carried in the ActivityResult.
                 FragmentActivity activity = applicationDetailsSettings.getActivity();
                Intrinsics.checkNotNullParameter(activity, "<this>");
                // LinkedHashMap keeps the permissions in the order given in the array.
                LinkedHashMap result = new LinkedHashMap();
                // With an empty array the map stays empty, and the block then receives true.
                if (permissions.length != 0) {
                    for (String permission : permissions) {
                        // For example, {CAMERA: true, RECORD_AUDIO: false} reports FALSE.
                        result.put(permission, ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED);
                    }
                }
                // Only the denied entries are kept; granted ones drop out.
                LinkedHashMap deniedMap = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) result.entrySet()) {
                    if (!(Boolean)entry.getValue()) {
                        deniedMap.put(entry.getKey(), entry.getValue());
                    }
                }
                 // The result code of the ActivityResult is ignored here; only the live permission
                 // state decides the value.
                 Boolean value = deniedMap.isEmpty();
                block.invoke(value);
                return Unit.INSTANCE;
            }
            default: {
                // Here target is the fragment, extra is the page url and data is the chosen file
                // name.
                WebViewFragment fragment = (WebViewFragment)target;
                String url = (String)extra;
                String fileName = (String)data;
                 ActivityResult it = (ActivityResult)input;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(url, "$url");
                Intrinsics.checkNotNullParameter(it, "activityResult");
                // A cancelled result, a missing intent or a missing uri leaves the page unchanged.
                if (it.getResultCode() == Activity.RESULT_OK) {
                    Intent resultIntent = it.getData();
                    if (resultIntent != null) {
                        Uri uri = resultIntent.getData();
                        if (uri != null) {
                            // The binding must still be set when a successful result arrives;
                            // checkNotNull throws otherwise.
                            FragmentWebBinding binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            WebViewDownloadHandler webViewDownloadManager = fragment.webViewDownloadManager;
                            // An uninitialized download handler throws
                            // UninitializedPropertyAccessException instead of skipping the script.
                            if (webViewDownloadManager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("webViewDownloadManager");
                                throw null;
                            }
                            // fileName must be non-null for a successful pick, although it is
                            // never checked earlier.
                            Intrinsics.checkNotNull(fileName);
                            String javascriptScript = webViewDownloadManager.buildBlobScript(url, uri, fileName);
                            WebView webView = binding.webview;
                            // The script runs in the current page, and no callback is passed for
                            // its result.
                            webView.evaluateJavascript(javascriptScript, null);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
        
    }
}
