package scripts;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kr.solvavik.spacehost.ui.webview.SpaceWebView;

/**
 * Calls a page function with one string: kind 0 hands the login token to setLoginTokenToWeb, kind
 * 1 a picked image's Base64 to setImageToWeb. The string is passed as a quoted JavaScript literal.
 */
public final class JsMessage implements Function1<SpaceWebView, Unit> {
    public final int kind;
    public final String value;

    public JsMessage(int kind, String value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Unit invoke(SpaceWebView webView) {
        String function = kind == 0 ? "setLoginTokenToWeb" : "setImageToWeb";
        webView.loadUrl("javascript:" + function + "(" + JSONObject.quote(value) + ")");
        return Unit.INSTANCE;
    }
}
