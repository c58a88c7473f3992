/*
 * Writes one log line per activity lifecycle event, in the form "[SimpleName] Event", through
 * LogUtils.log. When a FragmentActivity is created, it also hooks that activity's support
 * FragmentManager in two ways: a new FragmentLifecycleLogger for fragment events and a new
 * BackStackLogger for back stack changes. The hooks are installed only in onActivityCreated, so an
 * activity created before this callback was registered with the Application gets neither.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import util.LogUtils;

public final class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Each callback fails at once on a null activity, before anything is logged.
        Intrinsics.checkNotNullParameter(activity, "activity");
        String msg = "[" + activity.getClass().getSimpleName() + "] Created";
        LogUtils.log(msg);
        // Plain Activity subclasses have no support FragmentManager, so only FragmentActivity
        // instances get fragment and back stack logging.
        if (activity instanceof FragmentActivity) {
           FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager(); 
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
            FragmentLifecycleLogger callback = new FragmentLifecycleLogger();
            // With recursive set to false, fragments nested inside other fragments do not report
            // to this logger; only fragments held directly by the activity's manager do.
            fragmentManager.registerFragmentLifecycleCallbacks(callback, false);
            // The manager is fetched again for the back stack listener; both listeners are created
            // per activity and neither is removed in onActivityDestroyed.
            FragmentManager fm =  ((FragmentActivity) activity).getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fm, "getSupportFragmentManager(...)");
            BackStackLogger listener = new BackStackLogger(fm);
            fm.addOnBackStackChangedListener(listener);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String msg = "[" + activity.getClass().getSimpleName() + "] Started";
        LogUtils.log(msg);
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String msg = "[" + activity.getClass().getSimpleName() + "] Resumed";
        LogUtils.log(msg);
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String msg = "[" + activity.getClass().getSimpleName() + "] Paused";
        LogUtils.log(msg);
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String msg = "[" + activity.getClass().getSimpleName() + "] Stopped";
        LogUtils.log(msg);
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // outState is also required to be non-null, although it is not read.
        Intrinsics.checkNotNullParameter(outState, "outState");
        String msg = "[" + activity.getClass().getSimpleName() + "] SaveInstanceState";
        LogUtils.log(msg);
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        String msg = "[" + activity.getClass().getSimpleName() + "] Destroyed";
        LogUtils.log(msg);
    }

}
