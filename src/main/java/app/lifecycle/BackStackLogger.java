package app.lifecycle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Logs the name of every entry on this manager's back stack each time the stack changes.
 */
public final class BackStackLogger implements FragmentManager.OnBackStackChangedListener {
    public final FragmentManager fragmentManager;

    public BackStackLogger(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
    @Override // androidx.fragment.app.FragmentManager.OnBackStackChangedListener
    public final void a() {
        FragmentManager fragmentManager = this.fragmentManager;
        p3.k_2.e(fragmentManager, "$this_autoBackStackTracking");
        ArrayList<BackStackRecord> arrayList = fragmentManager.d;
        // A null record list counts as an empty stack, so nothing is logged.
        int count = arrayList != null ? arrayList.size() : 0;
        for (int i = 0; i < count; i++) {
            String stringBuilder = "Found fragment: " +
                    ((FragmentManager.BackStackEntry) fragmentManager.d.get(i)).a();
            p3.k_2.e( stringBuilder, "log");
        }
    }
}
