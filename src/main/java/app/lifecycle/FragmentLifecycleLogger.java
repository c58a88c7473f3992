package app.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;

/**
 * Logs each fragment lifecycle callback as "[SimpleName(hex)] Event". The event word is the only
 * label that says which step each single-letter callback handles.
 */
public final class FragmentLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public final void a(FragmentManager fm, Fragment f, Context context) {
        p3.k_2.e(fm, "fm");
        p3.k_2.e(f, "f");
        p3.k_2.e(context, "context");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Attached";
        p3.k_2.e(msg, "log");
    }

    @Override
    public final void b(FragmentManager fm, Fragment f) {
        p3.k_2.e(fm, "fm");
        p3.k_2.e(f, "f");
        // Every create callback adds one more back stack listener to the fragment's manager.
        // Nothing here removes it.
        BackStackLogger listener = new BackStackLogger(fm);
        // The listener list starts null and is created on first use, so the add below always has a
        // list.
        if (fm.l== null) {
            fm.l = new ArrayList<FragmentManager.OnBackStackChangedListener>();
        }
        fm.l.add(listener);
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Created";
        p3.k_2.e(msg, "log");
    }

    @Override
    public final void c(FragmentManager fm, Fragment f) {
        p3.k_2.e(fm, "fm");
        p3.k_2.e(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Destroyed";
        p3.k_2.e(msg, "log");
    }

    @Override
    public final void d(FragmentManager fm, Fragment f) {
        p3.k_2.e(fm, "fm");
        p3.k_2.e(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Detached";
        p3.k_2.e(msg, "log");
    }

    @Override
    public final void e(FragmentManager fm, Fragment f) {
        p3.k_2.e(fm, "fm");
        p3.k_2.e(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Paused";
        p3.k_2.e(msg, "log");
    }

    @Override
    public final void f(FragmentManager fm, Fragment f) {
        p3.k_2.e(fm, "fm");
        p3.k_2.e(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Resumed";
        p3.k_2.e(msg, "log");
    }

    @Override
    public final void g(FragmentManager fm, Fragment f, Bundle bundle) {
        p3.k_2.e(fm, "fm");
        p3.k_2.e(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] SaveInstanceState";
        p3.k_2.e(msg, "log");
    }

    @Override
    public final void h(FragmentManager fm, Fragment f) {
        p3.k_2.e(fm, "fm");
        p3.k_2.e(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Started";
        p3.k_2.e(msg, "log");
    }

    @Override
    public final void i(FragmentManager fm, Fragment f) {
        p3.k_2.e(fm, "fm");
        p3.k_2.e(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] Stopped";
        p3.k_2.e(msg, "log");
    }

    @Override
    public final void j(FragmentManager fm, Fragment f, View v) {
        p3.k_2.e(fm, "fm");
        p3.k_2.e(f, "f");
        p3.k_2.e(v, "v");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] ViewCreated";
        p3.k_2.e(msg, "log");
    }

    @Override
    public final void k(FragmentManager fm, Fragment f) {
        p3.k_2.e(fm, "fm");
        p3.k_2.e(f, "f");
        String msg = "[" + f.getClass().getSimpleName() + "(" + Integer.toHexString(
            hashCode()) + ")] ViewDestroyed";
        p3.k_2.e(msg, "log");
    }

}
