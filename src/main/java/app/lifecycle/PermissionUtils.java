/*
 * Holds two context helpers. One registers a broadcast receiver through ContextCompat with the
 * exported flag. The other checks which permissions are already held, without prompting, and
 * reports either success or the missing names.
 */
package app.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionUtils {
    public static final void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // The exported flag lets broadcasts sent from outside the app reach the receiver as well.
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    public static final void requestPermissions( FragmentActivity activity, String[] permissions, Function0 onSuccess, Function1 onDeniedList) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        // An empty array succeeds at once, without consulting the activity.
        if (permissions.length == 0) {
            onSuccess.invoke();
            return;
        }
        ArrayList result = new ArrayList();
        int count = permissions.length;
        int index = 0;
        // index and processed advance together, so each permission is visited exactly once in
        // array order.
        int processed = 0;
        while (processed < count) {
            String permission = permissions[index];
            // Any check result other than granted counts as not granted.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
            processed++;
            index = index + 1;
        }
        // For example, [CAMERA, RECORD_AUDIO] with only CAMERA granted calls onDeniedList with
        // [RECORD_AUDIO].
        if (result.isEmpty()) {
            onSuccess.invoke();
        } else {
            onDeniedList.invoke(result.toArray(new String[0]));
        }
    }
}
