/*
 * Callback run after permissions are granted for a RequestPermissions web view event. invoke
 * null-checks the fragment and the options string, then calls the fragment's onPermissionsGranted
 * and returns Unit.
 */
package app.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Both kinds call onPermissionsGranted. options is checked for null and otherwise unused, so a
 * null options throws before the call.
 */
public final class ReloadAction implements Function0 {
    public final int kind;
    public final WebViewFragment fragment;
    public final String options;

    public ReloadAction(WebViewFragment fragment, String options, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public final Object invoke() {
        // Every kind value ends in the same call, so kind does not change what happens.
        switch (this.kind) {
            case 0 -> {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(options, "$options");
                // WebViewResultHandler kind 4 builds this with kind 0 as the action to run on a
                // grant.
                fragment.onPermissionsGranted();
                return Unit.INSTANCE;
            }
            default -> {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(options, "$options");
                fragment.onPermissionsGranted();
                return Unit.INSTANCE;
            }
        }
    }
}
