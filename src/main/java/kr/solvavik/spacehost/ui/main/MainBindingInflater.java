package kr.solvavik.spacehost.ui.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import collections.FunctionReference;
import collections.Intrinsics;

import functions.Function1;

import hostbinding.ActivityMainBinding;

import util.AppUtils;

public final class MainBindingInflater extends FunctionReference implements Function1 {
    public static final MainBindingInflater INSTANCE = new MainBindingInflater(1, ActivityMainBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;)Lkr/solvavik/spacehost/databinding/ActivityMainBinding;", 0);

    @Override
    public final Object invoke(Object o) {
        LayoutInflater layoutInflater = (LayoutInflater) o;
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        View view = layoutInflater.inflate(2131492893, null, false);
        FrameLayout container = (FrameLayout) AppUtils.findChildViewById(view, 2131296374);
        if (container == null) {
            String resourceName = view.getResources().getResourceName(2131296374);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ActivityMainBinding((ConstraintLayout) view, container, 0);
    }

    public MainBindingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
