package app.lifecycle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class PermissionUtils {
    public static final void registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        p3.k_2.e(context, "<this>");
        A.b_2.e(context, receiver, filter, 2);
    }

    public static final void requestPermissions( FragmentActivity activity, String[] permissions, o3.a_2 onSuccess, o3.l_2 onDeniedList) {
        p3.k_2.e(permissions, "permissions");
        // No permissions means nothing to check, so onSuccess runs at once.
        if (permissions.length == 0) {
            onSuccess.p();
            return;
        }
        ArrayList result = new ArrayList();
        int count = permissions.length;
        int index = 0;
        int processed = 0;
        // Index and processed advance together, so every entry is visited exactly once.
        while (processed < count) {
            String permission = permissions[index];
            // Any check result other than 0 counts as not granted.
            if (A.b_2.a(activity, permission) != 0) {
                result.add(permission);
            }
            processed++;
            index = index + 1;
        }
        if (result.isEmpty()) {
            onSuccess.p();
        } else {
            // Denied permissions are passed on in input order, with duplicates kept.
            onDeniedList.n(result.toArray(new String[0]));
        }
    }
}
