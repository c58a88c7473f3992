package fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Adds a fragment to the activity's container (id 0x7f090076).
 */
public final class FragmentExtensions {
    private FragmentExtensions() {
    }

    public static final void addFragment(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(2131296374, fragment).commit();
    }
}
