package app.webview3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import util.LogUtils;

public class AppWebChromeClient extends WebChromeClient {
    public final Context context;
    public ValueCallback<Uri[]> filePathCallback;

    public AppWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // A 10x10 ARGB_8888 bitmap replaces the default poster shown before a video starts.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    @Override
    public final boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        LogUtils.log("onShowFileChooser: " + fileChooserParams + " null");
        // Only one chooser callback is held at a time. An earlier one is answered with null before
        // it is replaced, so it does not stay unanswered.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;

        if (fileChooserParams != null) {
            fileChooserParams.createIntent();
        }

        return true;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {


        boolean isFinish = false;
        if (context instanceof Activity) {
            isFinish = ((Activity) context).isFinishing();
        }
        // A dialog is not shown for an activity that is finishing, and the alert is reported as
        // handled.
        if (isFinish) return true;

        // Because the dialog is not cancelable, the two buttons are the user's only way to close
        // it, and each one answers the JsResult.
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
