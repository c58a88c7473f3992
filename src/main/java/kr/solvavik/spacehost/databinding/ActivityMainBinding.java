/*
 * Holds the main layout's root and its FrameLayout container, both handed in once through the
 * constructor; getRoot returns the root layout.
 */
package kr.solvavik.spacehost.databinding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout container;

    public ActivityMainBinding(ConstraintLayout rootView, FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
