/*
 * Logs the name of every entry on one FragmentManager's back stack each time that stack changes,
 * starting from the bottom entry, so a single change reprints the whole stack.
 */
package app.lifecycle;

import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import util.LogUtils;

public final class BackStackLogger implements FragmentManager.OnBackStackChangedListener {
    public final FragmentManager fragmentManager;

    public BackStackLogger(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
    @Override
    public final void onBackStackChanged() {
        Intrinsics.checkNotNullParameter(fragmentManager, "$this_autoBackStackTracking");
        // An emptied stack logs nothing, and an entry added without a name logs "null".
        int count = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < count; i++) {
            String stringBuilder = "Found fragment: " +
                    fragmentManager.getBackStackEntryAt(i).getName();
            LogUtils.log(stringBuilder);
        }
    }
}
