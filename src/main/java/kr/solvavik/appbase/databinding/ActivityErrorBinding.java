/*
 * Holds the crash screen's views, handed in once through the constructor: the root layout, an exit
 * button, a restart button and the error text. ErrorActivity exposes this object as binding, and
 * getRoot returns the root layout.
 */
package kr.solvavik.appbase.databinding;

import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of layout activity_error.
 */
public final class ActivityErrorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton btnExit;
    public final Button btnRestart;
    public final TextView tvError;

    public ActivityErrorBinding(ConstraintLayout rootView, MaterialButton btnExit, Button btnRestart, TextView tvError) {
        this.rootView = rootView;
        this.btnExit = btnExit;
        this.btnRestart = btnRestart;
        this.tvError = tvError;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return rootView;
    }
}
