/*
 * Lets one class stand in for three different Kotlin lambdas. The constructor captures a kind code
 * and a receiver object, and invoke casts both that receiver and its own argument to the types the
 * chosen branch needs. The casts are unchecked, so a kind paired with the wrong receiver or
 * argument type fails with ClassCastException only when invoke runs.
 */
package app.webview;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.solvavik.common.ui.webview.BaseWebView;

import fragment.FragmentExtensions;

import util.LogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kr.solvavik.appbase.ui.error.ErrorActivity;
import kr.solvavik.spacehost.ui.main.MainActivity;

/**
 * Function1 bound to a captured arg. kind 0 forwards an HTTP status to a BaseWebView's error
 * callback, 1 opens ErrorActivity with error text, and any other value opens a WebViewFragment for
 * a URL.
 */
public final class ActionCallback implements Function1 {

    public final int kind;
    public final Object arg;

    public ActionCallback(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                BaseWebView baseWebView = (BaseWebView) arg;
                // The argument must be a non-null Integer, because unboxing null throws
                // NullPointerException.
                int intValue = ((Integer) obj).intValue();
                Intrinsics.checkNotNullParameter(baseWebView, "$this_apply");
                LogUtils.log(String.valueOf(intValue));
                // The status is logged as text and then passed on unchanged. For example, 404 is
                // logged as "404" and handed to the view's onHttpError function as Integer 404.
                baseWebView.getOnHttpError().invoke(Integer.valueOf(intValue));
                return Unit.INSTANCE;
            case 1:
                Application application = (Application) arg;
                String errorText = (String) obj;
                Intrinsics.checkNotNullParameter(application, "$this_run");
                Intrinsics.checkNotNullParameter(errorText, "it");
                Intent intent = new Intent(application, ErrorActivity.class);
                intent.putExtra("EXTRA_ERROR_TEXT", errorText);
                // NEW_TASK is required when starting an activity from an Application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                application.startActivity(intent);
                return Unit.INSTANCE;
            default:
                String url = (String) obj;
                MainActivity mainActivity = (MainActivity) arg;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // A null URL throws NullPointerException here, before any fragment is created.
                Intrinsics.checkNotNull(url);
                WebViewFragment webFragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                // The URL travels in the fragment's arguments bundle under the key "url", and
                // those arguments are kept when the system recreates the fragment.
                bundle.putString("url", url);
                webFragment.setArguments(bundle);
                FragmentExtensions.addFragment(mainActivity, webFragment);
                return Unit.INSTANCE;
        }
    }
}
