package app.webview3;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.webview2.WebViewFragment;

import com.solvavik.common.ui.webview.BaseWebView;

import fragment.FragmentExtensions;

import util.LogUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kr.solvavik.appbase.exception.GCUncaughtExceptionHandlerContentProvider;
import kr.solvavik.appbase.ui.error.ErrorActivity;
import kr.solvavik.spacehost.ui.main.MainActivity;

/**
 * Function1 bound to a captured arg. kind 0 forwards an HTTP status to a BaseWebView's error
 * callback, 1 opens ErrorActivity with error text, and any other value opens a WebFragment for a
 * URL.
 */
public final class ActionCallback implements Function1 {

    public final int kind;
    public final Object arg;

    public ActionCallback(int i, Object obj) {
        this.kind = i;
        this.arg = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int kind = this.kind;
        Object captured = this.arg;
        switch (kind) {
            case 0:
                BaseWebView baseWebView = (BaseWebView) captured;
                int intValue = ((Integer) obj).intValue();
                int defaultStyle = BaseWebView.DEFAULT_STYLE;
                Intrinsics.checkNotNullParameter(baseWebView, "$this_apply");
                LogUtils.log(String.valueOf(intValue));
                baseWebView.getOnHttpError().invoke(Integer.valueOf(intValue));
                return unit;
            case 1:
                Application application = (Application) captured;
                String errorText = (String) obj;
                int defaultFlag = GCUncaughtExceptionHandlerContentProvider.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(application, "$this_run");
                Intrinsics.checkNotNullParameter(errorText, "it");
                int initialValue = ErrorActivity.INITIAL_VALUE;
                Intent intent = new Intent(application, (Class<?>) ErrorActivity.class);
                intent.putExtra("EXTRA_ERROR_TEXT", errorText);
                // 268468224 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK (0x10000000 |
                // 0x8000). NEW_TASK is required when starting an activity from an Application
                // context.
                intent.addFlags(268468224);
                application.startActivity(intent);
                return unit;
            default:
                String url = (String) obj;
                MainActivity mainActivity = (MainActivity) captured;
                int initialFlag = MainActivity.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                WebViewFragment.Companion companion = WebViewFragment.Companion;
                Intrinsics.checkNotNull(url);
                companion.getClass();
                WebViewFragment webFragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                // The URL reaches the fragment through its arguments Bundle under the key "url".
                bundle.putString("url", url);
                webFragment.setArguments(bundle);
                FragmentExtensions.addFragment(mainActivity, webFragment);
                return unit;
        }
    }
}
