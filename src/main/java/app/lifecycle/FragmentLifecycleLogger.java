/*
 * Writes one log line per fragment lifecycle callback through LogUtils.log. On each fragment
 * creation it also adds a BackStackLogger to that fragment's child FragmentManager.
 * ActivityLifecycleLogger registers one instance per FragmentActivity, non-recursively, so only
 * fragments held directly by that activity's manager pass through here. Apart from
 * onFragmentCreated, every callback only logs.
 */
package app.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.internal.Intrinsics;

import util.LogUtils;

/**
 * Logs each fragment lifecycle callback as "[SimpleName(hex)] Event".
 */
public final class FragmentLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks {
    /**
     * This is the first event a fragment reports here; the context it attaches to is required to
     * be non-null but is not read.
     */
    @Override
    public final void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        Intrinsics.checkNotNullParameter(context, "context");
        // The hex value comes from this callback object's hashCode(), not the fragment's, so every
        // fragment reported through the same logger shows the same value.
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Attached";
        LogUtils.log(msg);
    }

    /**
     * savedInstanceState is left unchecked, since it is null on a first creation.
     */
    @Override
    public final void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        // The fragment's own child manager gets the back stack listener, which ends with the
        // fragment; the activity's manager has one already from ActivityLifecycleLogger.
        BackStackLogger listener = new BackStackLogger(f.getChildFragmentManager());
        // The child manager is fetched a second time to register the listener; the listener itself
        // holds the manager it reports on.
        f.getChildFragmentManager().addOnBackStackChangedListener(listener);
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Created";
        LogUtils.log(msg);
    }

    /**
     * In the fragment lifecycle, Destroyed arrives before Detached, so this line precedes the
     * Detached line for the same fragment.
     */
    @Override
    public final void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Destroyed";
        LogUtils.log(msg);
    }

    @Override
    public final void onFragmentDetached(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Detached";
        LogUtils.log(msg);
    }

    @Override
    public final void onFragmentPaused(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Paused";
        LogUtils.log(msg);
    }

    @Override
    public final void onFragmentResumed(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Resumed";
        LogUtils.log(msg);
    }

    /**
     * bundle is passed unchecked and never read; only the event is logged.
     */
    @Override
    public final void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle bundle) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] SaveInstanceState";
        LogUtils.log(msg);
    }

    @Override
    public final void onFragmentStarted(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Started";
        LogUtils.log(msg);
    }

    @Override
    public final void onFragmentStopped(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Stopped";
        LogUtils.log(msg);
    }

    /**
     * The view is required to be non-null, unlike savedInstanceState, which may be null.
     */
    @Override
    public final void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        Intrinsics.checkNotNullParameter(v, "v");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] ViewCreated";
        LogUtils.log(msg);
    }

    /**
     * Logged when the fragment's view is torn down; the fragment itself can live on and later
     * report ViewCreated again.
     */
    @Override
    public final void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        Intrinsics.checkNotNullParameter(fm, "fm");
        Intrinsics.checkNotNullParameter(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] ViewDestroyed";
        LogUtils.log(msg);
    }

}
