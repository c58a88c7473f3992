/*
 * Handles permission results in two ways, chosen by kind. Kind 0 turns a map of permission name to
 * granted flag into a call: onSuccess when nothing is denied, otherwise onDeniedList with the
 * denied names as an array. Other kinds take such a denied array for a WebViewFragment, store it
 * in the fragment's deniedPermissions list and request those permissions again through
 * PermissionRequester, which wraps its own callbacks in a kind-0 instance of this class.
 */
package app.lifecycle;

import app.webview.ReloadAction;
import app.webview.WebViewFragment;
import app.webview.WebViewResultHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import result.ResultActivityDelegate;

public final class PermissionResultHandler implements Function1 {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PermissionResultHandler(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object rawInput) {
        String[] values;
        switch (kind) {
            case 0: {
                Function0 onSuccess = (Function0)target;
                Function1 onDeniedList = (Function1)payload;
                Map map = (Map)rawInput;
                Intrinsics.checkNotNullParameter(onSuccess, "$onSuccess");
                Intrinsics.checkNotNullParameter(onDeniedList, "$onDeniedList");
                Intrinsics.checkNotNullParameter(map, "map");
                // LinkedHashMap keeps the denied names in the order of the incoming map.
                LinkedHashMap deniedMap = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (!(Boolean)entry.getValue()) {
                        deniedMap.put(entry.getKey(), entry.getValue());
                    }
                }
                // An empty input map also counts as all granted.
                if (deniedMap.isEmpty()) {
                    onSuccess.invoke();
                } else {
                    // For example, {CAMERA: true, RECORD_AUDIO: false} yields the array
                    // [RECORD_AUDIO].
                    values = (String[]) deniedMap.keySet().toArray(new String[0]);
                    onDeniedList.invoke(values);
                }
                return Unit.INSTANCE;
            }
            default: {
                WebViewFragment webFragment = (WebViewFragment)target;
                String options = (String)payload;
                String[] denied = (String[])rawInput;
                Intrinsics.checkNotNullParameter(webFragment, "this$0");
                Intrinsics.checkNotNullParameter(options, "$options");
                Intrinsics.checkNotNullParameter(denied, "denied");
                ArrayList pendingPermissions = webFragment.deniedPermissions;
                // The list is cleared first, so it holds only the latest denied set rather than a
                // union across rounds.
                pendingPermissions.clear();
                CollectionsKt.addAll(pendingPermissions, denied);
                 ResultActivityDelegate delegate = webFragment.resultActivityDelegate;
                // A lateinit delegate that was never set throws here, before any request is made.
                if (delegate == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resultActivityDelegate");
                    throw null;
                }
                // The re-request covers exactly the names just stored; success goes to a kind-1
                // ReloadAction carrying the options string, and denial goes to a kind-9
                // WebViewResultHandler.
                values = (String[]) pendingPermissions.toArray(new String[0]);
                PermissionRequester.requestPermissions(delegate, values, new ReloadAction(webFragment, options, 1), new WebViewResultHandler(webFragment, 9));
                return Unit.INSTANCE;
            }
        }
        
    }
}
