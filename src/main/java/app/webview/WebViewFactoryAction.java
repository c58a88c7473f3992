/*
 * Runs one of three deferred actions chosen by kind, with target cast to the type that kind needs.
 * Kind 0 builds a SpaceJsInterface bound to the fragment's web view, and 1 loads the fragment's
 * stored URL into that web view. Any other kind reads the error text extra from an ErrorActivity.
 * A kind paired with the wrong target type fails with ClassCastException.
 */
package app.webview;

import kr.solvavik.appbase.ui.error.ErrorActivity;
import kr.solvavik.spacehost.ui.webview.SpaceJsInterface;
import kr.solvavik.spacehost.ui.webview.SpaceWebView;

import kr.solvavik.spacehost.databinding.FragmentWebBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class WebViewFactoryAction implements Function0 {
    public final int kind;
    public final Object target;

    public WebViewFactoryAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                WebViewFragment fragment = (WebViewFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The binding must exist, so this kind only works while the fragment's view is
                // alive.
                FragmentWebBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                SpaceWebView webview = binding.webview;
                Intrinsics.checkNotNullExpressionValue(webview, "webview");
                SpaceJsInterface jsInterface = new SpaceJsInterface();
                jsInterface.webView = webview;
                // The JS interface is wired to this web view, with ActionHandler(11) as its
                // callback.
                jsInterface.callback = new ActionHandler(11);
                return jsInterface;
            }
            case 1: {
                WebViewFragment fragment = (WebViewFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Metadata of the first delegated property, needed to read urlState through its
                // delegate.
                KProperty<?> property = WebViewFragment.delegatedProperties[0];
                String url = (String) fragment.urlState.getValue(fragment, property);
                // With no stored URL nothing is loaded, and Unit is still returned.
                if (url != null) {
                    FragmentWebBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    binding.webview.loadUrl(url);
                }
                return Unit.INSTANCE;
            }
            default: {
                ErrorActivity activity = (ErrorActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Returns null when the intent carries no such extra.
                return activity.getIntent().getStringExtra("EXTRA_ERROR_TEXT");
            }
        }
    }
}
