/*
 * Inflater for ActivityMainBinding: invoke inflates activity_main without attaching it and
 * requires a FrameLayout named container. That FrameLayout and the root go into the binding.
 * MainActivity's base constructor receives the shared INSTANCE.
 */
package kr.solvavik.spacehost.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kr.solvavik.spacehost.databinding.ActivityMainBinding;

import androidx.viewbinding.ViewBindings;

import kr.solvavik.spacehost.R;

public final class MainBindingInflater extends FunctionReferenceImpl implements Function1 {
    public static final MainBindingInflater INSTANCE = new MainBindingInflater(1, ActivityMainBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lkr/solvavik/spacehost/databinding/ActivityMainBinding;", 0);

    @Override
    public final Object invoke(Object o) {
        LayoutInflater layoutInflater = (LayoutInflater) o;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        View view = layoutInflater.inflate(R.layout.activity_main, null, false);
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container);
        // A missing container fails at once with a NullPointerException naming the resource,
        // instead of a null binding field.
        if (container == null) {
            String resourceName = view.getResources().getResourceName(R.id.container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The layout root must be a ConstraintLayout, or this cast throws.
        return new ActivityMainBinding((ConstraintLayout) view, container);
    }

    public MainBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
