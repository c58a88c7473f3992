package result;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

/**
 * Starts activities and permission requests for a fragment at any time, also after it started:
 * each launcher is registered on the activity's result registry under a key of its own and gives
 * its result to the block.
 */
public final class ResultActivityDelegate {
    private static final AtomicInteger nextKey = new AtomicInteger();

    public final Fragment fragment;

    public ResultActivityDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    public final FragmentActivity getActivity() {
        return fragment.requireActivity();
    }

    public final Context getContext() {
        return fragment.requireContext();
    }

    public final ActivityResultLauncher<Intent> register(Function1<? super ActivityResult, ?> block) {
        return getActivity().getActivityResultRegistry().register("result_" + nextKey.getAndIncrement(),
                new ActivityResultContracts.StartActivityForResult(), block::invoke);
    }

    public final ActivityResultLauncher<String[]> createPermissionLauncher(Function1<? super Map<String, Boolean>, ?> block) {
        return getActivity().getActivityResultRegistry().register("permissions_" + nextKey.getAndIncrement(),
                new ActivityResultContracts.RequestMultiplePermissions(), block::invoke);
    }
}
