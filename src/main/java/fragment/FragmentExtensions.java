/*
 * Commits a transaction that adds the fragment to the R.id.container view, with no tag and no back
 * stack entry, so back does not remove it.
 */
package fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kr.solvavik.spacehost.R;

/**
 * Adds a fragment to the activity's container.
 */
public final class FragmentExtensions {
    private FragmentExtensions() {
    }

    public static final void addFragment(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
    }
}
