/*
 * A dialog button listener that completes a JavaScript dialog or runs a callback, depending on
 * kind. Kind 0 confirms the JsResult, kind 1 cancels it, and any other kind invokes a Function0.
 */
package app.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object arg;

    public DialogClickListener(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                JsResult confirmResult = (JsResult) arg;
                // When the result is null, clicking the button does nothing.
                if (confirmResult != null) {
                    confirmResult.confirm();
                    return;
                }
                return;
            case 1:
                JsResult cancelResult = (JsResult) arg;
                if (cancelResult != null) {
                    cancelResult.cancel();
                    return;
                }
                return;
            default:
                kotlin.jvm.functions.Function0 onSetting = (kotlin.jvm.functions.Function0) arg;
                // Any other kind needs a non-null Function0. A null one throws
                // NullPointerException before anything runs.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onSetting, "$onSetting");
                onSetting.invoke();
                return;
        }
    }
}
