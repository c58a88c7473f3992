/*
 * A WebChromeClient bound to one Context that answers a page's file inputs and JavaScript alerts
 * with native UI. onShowFileChooser stores the page's callback in filePathCallback and, when the
 * Context is a ComponentActivity, launches the system chooser through that activity's result
 * registry with this object as the receiver. onActivityResult then answers that stored callback
 * and clears it. onJsAlert shows a non-cancelable dialog whose two buttons confirm or cancel the
 * JsResult through DialogClickListener.
 */
package app.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContracts;

import util.LogUtils;

public class AppWebChromeClient extends WebChromeClient implements ActivityResultCallback<ActivityResult> {
    public final Context context;
    /**
     * Holds at most one pending chooser request, and is null when none is waiting.
     */
    public ValueCallback<Uri[]> filePathCallback;

    public AppWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // Returns a blank 10 by 10 bitmap in place of WebView's default video poster. A newly
        // created ARGB_8888 bitmap starts fully transparent.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        LogUtils.log("onShowFileChooser: " + fileChooserParams + " null");
        if (this.filePathCallback != null) {
            // An older request that is still waiting is answered with null, which tells WebView it
            // was cancelled, before the new callback replaces it.
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;

        // The chooser's result answers the callback in onActivityResult.
        if (fileChooserParams != null && context instanceof ComponentActivity) {
            ((ComponentActivity) context).getActivityResultRegistry()
                    .register("file_chooser", new ActivityResultContracts.StartActivityForResult(), this)
                    .launch(fileChooserParams.createIntent());
        }

        // Returning true tells WebView that this client owns the request and will answer the
        // callback itself.
        return true;
    }

    /**
     * Answers the held chooser callback with the picked file, or null when nothing was picked.
     */
    @Override
    public final void onActivityResult(ActivityResult result) {
        Uri picked = result.getResultCode() == Activity.RESULT_OK && result.getData() != null ? result.getData().getData() : null;
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(picked != null ? new Uri[] {picked} : null);
            this.filePathCallback = null;
        }
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {


        boolean isFinish = false;
        if (context instanceof Activity) {
            isFinish = ((Activity) context).isFinishing();
        }
        // No dialog is shown while the activity is finishing.
        if (isFinish) return true;

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("예", new DialogClickListener(0, result))

                .setNegativeButton("아니오", new DialogClickListener(1, result))
                .create();
        dialog.show();
        return true;
    }

}
